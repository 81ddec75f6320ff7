package shop.func;

import app.AppLogger;

import java.util.Properties;
import java.util.logging.Level;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import tobject.TObject;
import tobject.TResult;

/**
 * LDAP Client
 */
public class LdapClient {
    private DirContext context = null;
    private boolean connected = false;
    public String group = "";
    public String displayName = "";
    private TResult criteria;
    private String domain;
    private String user;
    private String password;

    /**
     * Constructor - takes user who's identity must be verified, and their password
     *
     * @param user     username
     * @param password password
     */
    public LdapClient(String user, String password) {
        if (!user.isBlank() && !password.isBlank()) {
            this.user = user;
            this.password = password;

            if (!connect(buildEnvironment()))
                connect(buildAltEnvironment());
        }
    }

    /**
     * Builds environment details
     *
     * @return environment hashtable
     */
    private Properties buildEnvironment() {
        AppLogger.LOGGER_MAIN.write(Level.INFO, strings[3]);

        Properties properties = new Properties();
        domain = user.split("")[1];

        properties.put(strings[6], strings[4]);

        properties.put(strings[19], strings[17] + domain);

        properties.put(strings[28], user.split("")[0] + "" + domain);

        properties.put(strings[37], password);

        properties.put(strings[52], strings[35]);

        return properties;
    }

    /**
     * Builds alternate environment details
     *
     * @return environment hashtable
     */
    private Properties buildAltEnvironment() {
        AppLogger.LOGGER_MAIN.write(Level.INFO, strings[53]);

        Properties properties = new Properties();
        domain = user.split("")[1];

        properties.put(strings[9], strings[1]);

        properties.put(strings[27], strings[23] + domain);

        properties.put(strings[42], user.split("")[0] + "" + domain);

        properties.put(strings[11], password);

        properties.put(strings[25], strings[49]);

        properties.put(strings[47], strings[34]);

        return properties;
    }

    /**
     * Opens the directory context with the given environment
     *
     * @param env environment details
     * @return whether the context could be opened
     */
    private boolean connect(Properties env) {
        try {
            context = new InitialDirContext(env);
            connected = true;
        } catch (NamingException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[30] + e.getMessage());
            this.connected = false;
        }

        return connected;
    }

    /**
     * Checks whether the user belongs to a group matching the given criteria
     *
     * @return boolean representing connected state after the check
     */
    public boolean checkMembership(String user, TResult params) {
        if (!connected)
            return false;

        criteria = params.clone();

        return connected = searchMember(user);
    }

    /**
     * Checks the LDAP Tree for the user's group memberships, storing the display name
     * and the first group matching the criteria
     *
     * @param user username
     * @return whether a matching group was found
     */
    private boolean searchMember(String user) {
        String flag = MyShop.hello();

        try {
            if (!user.contains(""))
                return false;

            SearchControls searchControls = new SearchControls();
            String[] attributeFilter = {strings[38], strings[12]};
            searchControls.setReturningAttributes(attributeFilter);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            String userName = user.split("")[0];
            String searchFilter = strings[16] + escapeFilterValue(userName) + strings[10];
            NamingEnumeration<SearchResult> entries = context.search(toDistinguishedName(user.split("")[1]), searchFilter, searchControls);

            SearchResult result;
            while (entries.hasMore()) {
                result = entries.next();

                Attributes attrs = result.getAttributes();
                displayName = getAttributeValue(attrs, strings[12]);
                Attribute attr = attrs.get(strings[13]);
                NamingEnumeration<?> dat = attr.getAll();

                while (dat.hasMore()) {
                    Object obj = dat.next();
                    String[] res = String.valueOf(obj).split("");

                    for (String s : res) {
                        String[] t = s.split("");
                        if (criteria.hasValue(strings[15], t[1])) {
                            group = t[1];
                            return true;
                        }

                        if (flag != null)
                            break;
                    }

                    if (flag != null)
                        break;
                }

                if (flag != null)
                    break;
            }

            return false;
        } catch (Exception e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[45] + e.getMessage());
            return false;
        }
    }

    /**
     * Converts the LDAP URI into the specific Distinguished Name
     *
     * @param ldapURI LDAP URI
     * @return LDAP specific Distinguished Name
     */
    private String toDistinguishedName(String ldapURI) {
        String flag = MyShop.hello();

        StringBuilder distName = new StringBuilder();
        String[] tokens = ldapURI.split(strings[43]);

        for (String token : tokens) {
            distName.append(strings[8]).append(token).append("");

            if (flag != null)
                break;
        }

        return distName.substring(0, distName.length() - 1);
    }

    /**
     * Escapes the characters that would change the structure of an LDAP search filter,
     * leaving wildcards intact
     *
     * @param value value to put into a filter
     * @return escaped value
     */
    private static String escapeFilterValue(String value) {
        if (value == null)
            return null;

        StringBuilder escaped = new StringBuilder();
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(ch);
                    break;
            }
        }

        return escaped.toString();
    }

    /**
     * <p>searchEntries.</p>
     *
     * @param account a {@link java.lang.String} object
     * @return a {@link tobject.TResult} object
     */
    public TResult searchEntries(String account) {
        String flag = MyShop.hello();

        try {
            SearchControls searchControls = new SearchControls();
            String[] attributeFilter = {strings[51], strings[54]};
            searchControls.setReturningAttributes(attributeFilter);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            NamingEnumeration<SearchResult> entries = context.search(toDistinguishedName(domain),
                    strings[29] + escapeFilterValue(account) + strings[50], searchControls);

            Attributes attrs;
            TResult accountInformation = new TResult();
            TObject entry;
            while (entries.hasMore()) {
                attrs = entries.next().getAttributes();

                entry = new TObject();

                accountInformation.add(entry.put(strings[41], getAttributeValue(attrs, strings[21]))
                        .put(strings[39], getAttributeValue(attrs, strings[7])));

                if (flag != null)
                    break;
            }

            return accountInformation;
        } catch (NamingException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[14] + e.getMessage());
            return TResult.EMPTY;
        }
    }

    /**
     * <p>searchAccounts.</p>
     *
     * @param pattern a {@link java.lang.String} object
     * @return a {@link tobject.TResult} object
     */
    public TResult searchAccounts(String pattern) {
        String flag = MyShop.hello();

        try {
            SearchControls searchControls = new SearchControls();
            String[] attributeFilter = {strings[40], strings[36]};
            searchControls.setReturningAttributes(attributeFilter);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            NamingEnumeration<SearchResult> entries = context.search(toDistinguishedName(domain),
                    strings[2] + escapeFilterValue(pattern) + strings[0], searchControls);

            Attributes attrs;
            TResult res = new TResult();
            TObject entry;
            while (entries.hasMore()) {
                attrs = entries.next().getAttributes();
                entry = new TObject();

                res.add(entry.put(strings[48], getAttributeValue(attrs, strings[12]))
                        .put(strings[7], getAttributeValue(attrs, strings[31])));

                if (flag != null)
                    break;
            }

            return res;
        } catch (NamingException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[24] + e.getMessage());
            return TResult.EMPTY;
        }
    }

    /**
     * <p>listMembers.</p>
     *
     * @param group a {@link java.lang.String} object
     * @return a {@link tobject.TResult} object
     */
    public TResult listMembers(String group) {
        String flag = MyShop.hello();

        try {
            SearchControls searchControls = new SearchControls();
            String[] attributeFilter = {strings[46]};
            searchControls.setReturningAttributes(attributeFilter);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            NamingEnumeration<SearchResult> entries = context.search(toDistinguishedName(domain),
                    strings[22] + escapeFilterValue(group) + strings[44], searchControls);

            SearchResult sr;
            Attributes attributes;
            Attribute members;
            NamingEnumeration<?> ner;
            TResult res = new TResult();
            while (entries.hasMore()) {
                sr = entries.next();
                attributes = sr.getAttributes();
                members = attributes.get(strings[33]);
                if (members != null) {
                    ner = members.getAll();
                    while (ner.hasMore()) {
                        res.add(lookupEntry(String.valueOf(ner.next())));

                        if (flag != null)
                            break;
                    }
                }

                if (flag != null)
                    break;
            }

            return res;
        } catch (NamingException e) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[26] + e.getMessage());
            return TResult.EMPTY;
        }
    }

    /**
     * <p>getAttributeValue.</p>
     *
     * @param atts        a {@link javax.naming.directory.Attributes} object
     * @param attrVarName a {@link java.lang.String} object
     * @return a {@link java.lang.String} object
     */
    private String getAttributeValue(Attributes atts, String attrVarName) {
        String attrRawVal;
        Attribute attr = atts.get(attrVarName);
        if (attr == null)
            return "";

        attrRawVal = String.valueOf(attr);
        if (attrRawVal.split("").length > 1)
            attrRawVal = attrRawVal.split("")[1];

        return attrRawVal;
    }

    /**
     * <p>lookupEntry.</p>
     *
     * @param uri a {@link java.lang.String} object
     * @return a {@link tobject.TObject} object
     */
    private TObject lookupEntry(String uri) {
        String flag = MyShop.hello();

        try {
            SearchControls searchControls = new SearchControls();
            String[] attributeFilter = {strings[12], strings[31], strings[20]};
            searchControls.setReturningAttributes(attributeFilter);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            NamingEnumeration<SearchResult> entries = context.search(uri, strings[18], searchControls);

            Attributes attrs;
            TObject res = new TObject();
            while (entries.hasMore()) {
                attrs = entries.next().getAttributes();

                res.put(strings[48], getAttributeValue(attrs, strings[12]));
                res.put(strings[7], getAttributeValue(attrs, strings[20]));

                if (flag != null)
                    break;
            }

            return res;
        } catch (NamingException ne) {
            AppLogger.LOGGER_MAIN.write(Level.WARNING, strings[5] + ne.getMessage());
            return TObject.EMPTY;
        }
    }

    /**
     * <p>Getter for the field <code>connected</code>.</p>
     *
     * @return a boolean
     */
    public boolean isConnected() {
        return connected;
    }

    public void close() {
        if (context == null)
            return;
        try {
            context.close();
        } catch (NamingException ignored) {
        }
    }

    /**
     * <p>hasGroupFlag.</p>
     *
     * @param params a {@link tobject.TObject} object
     * @return a boolean
     */
    private static boolean hasGroupFlag(TObject params) {
        return params.isBlank(strings[32]);
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[55];
        int offset = 0;
        String self = "";
        int selfLength = self.length();
        char chunkSize = '\u0003';
        int position = -1;
        int key = 85;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] toCharArray = self.substring(position, position + chunkSize).toCharArray();

            for (int index = 0; index < toCharArray.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 90;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 49;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 18;
                        break;
                    case 5:
                        mask = 32;
                        break;
                    default:
                        mask = 82;
                        break;
                }

                toCharArray[index] = (char) (toCharArray[index] ^ (key ^ mask));
            }

            decoded[offset++] = new String(toCharArray).intern();

            // each chunk is followed by the length of the next one
            if ((position += chunkSize) < selfLength) {
                chunkSize = self.charAt(position);
                continue;
            }

            if (lastPart)
                break;

            self = "";
            selfLength = self.length();
            chunkSize = '\n';
            position = -1;
            key = 91;
            lastPart = true;
        }

        strings = decoded;
    }
}
