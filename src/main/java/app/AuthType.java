package app;

import tobject.TResult;

public enum AuthType {
    NONE("None"), LOCALUSER("Local user"), LDAPUSER("LDAP user"), LDAPGROUP("LDAP group"), TSMUSER("Backup server administrator");

    private final String text;

    AuthType(String text) {
        this.text = text;
    }

    public static AuthType fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : NONE;
    }

    private static TResult choices(AuthType... types) {
        TResult result = new TResult();
        for (AuthType type : types) {
            result.addRow(String.valueOf(type.ordinal()), type.text);
        }
        return result;
    }

    public static TResult defaultForClient() {
        return choices(LOCALUSER, LDAPUSER, LDAPGROUP);
    }

    public static TResult defaultForSpAdmin() {
        return choices(TSMUSER, LDAPUSER, LDAPGROUP);
    }

    public static TResult defaultForSystemAdmin() {
        return choices(LOCALUSER, LDAPUSER, LDAPGROUP);
    }
}
