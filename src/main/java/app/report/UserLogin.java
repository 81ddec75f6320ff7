package app.report;

import app.AppLogger;
import app.AuthType;
import app.Startup;
import app.UserRole;
import shop.func.LdapClient;
import shop.func.PasswordCheck;
import unnamed.AppContext2;
import unnamed.ServiceException;

import java.util.logging.Level;

import org.eclipse.rap.rwt.RWT;

import tobject.TObject;
import tobject.TResult;

public class UserLogin {

    private final String              userName;
    private final String              password;
    public String                     errorMessage = "";
    private AuthType                  userType     = AuthType.NONE;
    private UserRole                  role         = UserRole.CLIENT;
    private TObject                   userRecord;
    private boolean                   spLogin      = false;

    private final String              defaultMessage;

    private static final String[]     strings;

    // Builds the string table from the encoded data
    static {
        String[] table = new String[31];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer: while (true) {
            int key = 54;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyCopy = key;
                int checkDone;
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone != 0) {
                        int remaining = limit;
                        char[] bufferCopy = buffer;
                        int keyAlias = keyCopy;
                        limit = remaining;
                        if (remaining <= index) {
                            String decoded = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (currentMode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(pos);
                                        break;
                                    }
                                    strings = table;
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(pos);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0006';
                                    pos = -1;
                                    break;
                            }
                            key = 81;
                            pos++;
                            chunk = encoded.substring(pos, pos + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int xorKey = keyCopy;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int outKey = xorKey;
                        char original = target[targetIndex];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 125;
                                break;
                            case 1:
                                mask = 107;
                                break;
                            case 2:
                                mask = 88;
                                break;
                            case 3:
                                mask = 80;
                                break;
                            case 4:
                                mask = 46;
                                break;
                            case 5:
                                mask = 58;
                                break;
                            default:
                                mask = 44;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (outKey ^ mask));
                        index++;
                        if (keyCopy != 0) {
                            checkDone = 1;
                            break;
                        }
                        xorKey = keyCopy;
                        target = buffer;
                        targetIndex = keyCopy;
                    }
                }
            }
        }
    }

    public UserLogin(final String userName, final String password)
    {
        this.userName = userName.trim();
        this.password = password.trim();
        defaultMessage = strings[24];
    }

    public boolean authenticate()
    {
        if (userName.isEmpty() || password.isEmpty()) return false;

        userRecord = Startup.monitor.getUser(userName);

        if (loginAsRole(UserRole.SYSTEMADMIN)) {
            AppLogger.LOGGER_MAIN.write(Level.INFO, strings[15]);
            return true;
        }

        if (spLogin && loginAsRole(UserRole.SPADMIN)) {
            AppLogger.LOGGER_MAIN.write(Level.INFO, strings[22]);
            return true;
        }

        if (spLogin && loginAsRole(UserRole.CLIENT)) {
            AppLogger.LOGGER_MAIN.write(Level.INFO, strings[12]);
            return true;
        }

        if (userRecord.isEmpty()) {
            errorMessage = defaultMessage;
            return false;
        }

        role = UserRole.fromCode(userRecord.getInt(strings[16]));
        userType = AuthType.fromCode(userRecord.getInt(strings[5]));

        if (!userRecord.getBool(strings[29])) {
            errorMessage = strings[28];
            return false;
        }

        if (role == UserRole.SYSTEMADMIN || role == UserRole.CLIENT) {

            if (userType == AuthType.LDAPUSER) {
                if (loginLdap()) return true;
            }

            if (userType == AuthType.LOCALUSER) {
                if (loginLocal()) return true;
            }
        }

        if (userRecord.isEmpty()) return false;

        return loginTsmUsers();
    }

    public boolean loginTsmUsers() {
        if (userName.equalsIgnoreCase(strings[19])) return false;

        role = UserRole.SPADMIN;

        userType = AuthType.TSMUSER;

        TResult foundUser = new TResult();
        TResult primary = Startup.servers.clone();

        primary.filter(v -> (v.getInt(strings[4]) != 0));

        for (final TObject server : primary) {
            try {
                final TResult tsmUsers = new AppContext2(server).getUsers();
                if (tsmUsers.contains(strings[30], userName)) {
                    server.put(strings[27], password);
                    server.put(strings[2], userName);
                    server.put(strings[1], server.get(strings[13])
                            .toUpperCase());
                    new AppContext2(server).connect(false, false);
                    foundUser.add(server.clone());
                }
            } catch (ServiceException nf) {
                // skip this server
            }
        }

        if (!foundUser.isBlank()) {

            Session.getInstance()
                    .setCachedResult(foundUser);

            if (userRecord.isEmpty()) {
                userRecord = new TObject();
                userRecord.put(strings[13], userName);
                userRecord.put(strings[3], userName);
                userRecord.put(strings[16], 1);
            }
            Session.getInstance()
                    .login(userRecord);
            return true;
        } else {
            errorMessage = strings[10];
            AppLogger.LOGGER_MAIN.write(Level.INFO,
                    errorMessage + " " + userName + strings[11] + RWT.getRequest().getRemoteAddr());
        }

        AppLogger.LOGGER_MAIN.write(Level.INFO, strings[9]);
        return false;
    }

    private boolean loginLdap() {
        final LdapClient ldapClient = new LdapClient(userName, password);
        ldapClient.close();
        if (ldapClient.isConnected()) {
            Session.getInstance()
                    .login(Startup.monitor.getUser(userName));
            AppLogger.LOGGER_MAIN.write(Level.INFO,
                    strings[7] + userName + strings[11] + RWT.getRequest().getRemoteAddr());
            return true;
        }
        errorMessage = defaultMessage;
        AppLogger.LOGGER_MAIN.write(Level.INFO,
                errorMessage + " " + userName + strings[11] + RWT.getRequest().getRemoteAddr());
        return false;
    }

    private boolean loginAsRole(final UserRole role) {
        final String myBindDN = Startup.monitor.getString(strings[8], "");
        final String myBindPW = Startup.monitor.getSecret(strings[25]);

        if (myBindDN.isEmpty() || myBindPW.isEmpty()) return false;

        final LdapClient ldapClient = new LdapClient(myBindDN, myBindPW);
        final boolean member = ldapClient.isConnected() && ldapClient.checkMembership(userName, Startup.monitor.getRoleGroup(UserRole.toCode(role)));
        ldapClient.close();
        if (member) {

            spLogin = true;

            final LdapClient ldapClientByUser = new LdapClient(userName, password);
            ldapClientByUser.close();
            if (ldapClientByUser.isConnected()) {
                final TObject groupRecord =
                        Startup.monitor.getGroupRecord(ldapClient.group);
                if (!groupRecord.isEmpty()) {
                    groupRecord.put(strings[26], userName);
                    groupRecord.put(strings[18], ldapClient.displayName);
                    groupRecord.put(strings[21], 2);
                    groupRecord.put(strings[20], UserRole.toCode(role));
                } else {
                    errorMessage = defaultMessage;
                    return false;
                }
                Session.getInstance()
                        .login(groupRecord);
                AppLogger.LOGGER_MAIN.write(Level.INFO, strings[17] + userName + strings[0] +
                        ldapClient.group + strings[11] + RWT.getRequest().getRemoteAddr());
                return true;
            }
        } else {
            spLogin = false;
            errorMessage = strings[23];
            return false;
        }
        return false;
    }

    protected boolean loginLocal() {
        try {
            if (PasswordCheck.matches(password, userRecord.get(strings[6]))) {
                Session.getInstance()
                        .login(userRecord);
                AppLogger.LOGGER_MAIN.write(Level.INFO,
                        strings[14] + userName + strings[11] + RWT.getRequest().getRemoteAddr());
                return true;
            }
            errorMessage = defaultMessage;
            return false;
        } catch (final Exception e) {
            errorMessage = defaultMessage;
            return false;
        }
    }
}
