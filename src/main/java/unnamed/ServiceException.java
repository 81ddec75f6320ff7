package unnamed;

public class ServiceException extends DataException {

    private final String customer;
    private final String mode;

    public ServiceException(String message, String customer, String mode) {
        super(message);
        this.customer = customer == null ? "" : customer;
        this.mode = mode == null ? "" : mode;
    }

    public String getCustomer() {
        return customer;
    }

    public String getMode() {
        return mode;
    }
}
