package unnamed;

/** A failure to read or write the data a page shows. */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
