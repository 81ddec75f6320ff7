package unnamed;

public enum ProductType {
    TS3500, TS4500
}
