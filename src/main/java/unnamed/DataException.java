package unnamed;

public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
