package unnamed;

/** The models of tape library that DeviceCommands tells apart by the library's description. */
public enum ProductType {
    TS3500, TS4500
}
