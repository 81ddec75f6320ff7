package shop.func;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/** The SMTP login MailSender hands to the mail session. */
class SmtpAuthenticator extends Authenticator {

    private final String username;
    private final String password;

    SmtpAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username, password);
    }
}
