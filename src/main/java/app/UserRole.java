package app;

import tobject.TResult;

public enum UserRole {
    CLIENT("Client"), SPADMIN("Service provider administrator"), SYSTEMADMIN("System administrator");

    private final String text;

    UserRole(String text) {
        this.text = text;
    }

    public static UserRole fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : CLIENT;
    }

    public static int toCode(UserRole role) {
        return role.ordinal();
    }

    public static TResult defaultRole() {
        TResult result = new TResult();
        for (UserRole role : values()) {
            result.addRow(String.valueOf(toCode(role)), role.text);
        }
        return result;
    }
}
