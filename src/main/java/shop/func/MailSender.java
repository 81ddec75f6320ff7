package shop.func;

import app.AppLogger;
import app.Startup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import shop.DateFormats;

import tobject.TObject;

/**
 * Utility class for sending emails through JavaMail.
 * Supports authentication, plain text and typed content messages, and file attachments.
 */
public class MailSender {
    private final StringBuilder log = new StringBuilder(); // Accumulates log messages during sending

    // Mail configuration fields
    private final String host;
    private final String username;
    private final String password;
    private final String from;
    private final boolean requireAuth;
    private final boolean useSsl;
    private boolean plainText = false;

    /**
     * Constructs a MailSender with configuration loaded from a TObject.
     * @param obj Configuration object containing the mail settings
     */
    public MailSender(TObject obj) {
        host = obj.get(strings[6]);
        from = obj.get(strings[30]);
        username = obj.get(strings[23]);
        password = DateFormats.decode(obj.get(strings[26]));
        requireAuth = obj.getBool(strings[4]);
        useSsl = obj.getBool(strings[19]);
        if (obj.containsKey(strings[20]))
            plainText = obj.getBool(strings[5]);
    }

    public StringBuilder getLog() {
        return log;
    }

    /**
     * Internal method to send an email, optionally with an attachment.
     * Handles both plain text and typed content messages.
     * @param to Recipient address
     * @param from Sender address
     * @param subject Email subject
     * @param message Email body
     * @param attach_filename Path to attachment file (or null)
     * @return true if sent successfully, false on error
     */
    private boolean doSend(String to, String from, String subject, StringBuilder message, String attach_filename) {
        if (host.isEmpty() || to.isEmpty())
            return false;

        try {
            java.io.ByteArrayOutputStream mailLog = new ByteArrayOutputStream();
            Properties props = new Properties();
            props.put(strings[15], host);
            props.put(strings[12], Startup.getLocalHostName());
            props.put(strings[11], strings[7]);
            props.put(strings[9], this.from);
            props.put(strings[22], strings[27]);
            props.put(strings[28], 10000);

            if (!username.isEmpty()) {
                props.put(strings[1], strings[8]);
                props.put(strings[0], username);
                props.put(strings[18], (useSsl) ? strings[8] : strings[29]);

                if (requireAuth) {
                    props.put(strings[13], strings[8]);
                    props.put(strings[3], this.from);
                    props.put(strings[16], strings[2]);
                    props.put(strings[17], strings[14]);
                    props.put(strings[25], strings[14]);
                }
            }

            Session s;
            if (!username.isEmpty()) {
                s = Session.getInstance(props, new SmtpAuthenticator(username, password));
            } else {
                s = Session.getInstance(props);
            }

            s.setDebug(true);
            s.setDebugOut(new PrintStream(mailLog));

            MimeMessage msg = new MimeMessage(s);
            msg.setFrom(new InternetAddress(from));
            msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            msg.setSubject(subject);

            if (plainText) {
                msg.setText(message.toString());
            }

            // Plain text messages are sent as set, without attachment
            if (!plainText) {
                msg.setContent(message.toString(), strings[24]);

                if (attach_filename != null) {
                    if (!attach_filename.isEmpty()) {
                        MimeBodyPart bodyPart = new MimeBodyPart();
                        bodyPart.setText(message.toString());
                        Multipart multipart = new MimeMultipart();
                        multipart.addBodyPart(bodyPart);
                        bodyPart = new MimeBodyPart();
                        File file = new File(attach_filename);
                        FileDataSource source = new FileDataSource(attach_filename);
                        bodyPart.setDataHandler(new DataHandler(source));
                        bodyPart.setFileName(file.getName());
                        multipart.addBodyPart(bodyPart);
                        msg.setContent(multipart);
                    }
                }
            }

            Transport.send(msg);

            log.append(mailLog);
            return true;
        } catch (Exception e) {
            log.append(e.getMessage());
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, strings[21] + log + strings[10] + to);
            return false;
        }
    }

    /**
     * Sends an email without attachment.
     * @param to Recipient address
     * @param from Sender address
     * @param subject Email subject
     * @param message Email body
     * @return true if sent successfully, false on error
     */
    public boolean send(String to, String from, String subject, StringBuilder message) {
        return doSend(to, from, subject, message, null);
    }

    /**
     * Sends an email with a file attachment.
     * @param to Recipient address
     * @param from Sender address
     * @param subject Email subject
     * @param message Email body
     * @param attach_filename Path to attachment file
     * @return true if sent successfully, false on error
     */
    public boolean sendWithAttachment(String to, String from, String subject, StringBuilder message, String attach_filename) {
        return doSend(to, from, subject, message, attach_filename);
    }

    private static final String[] strings;
    static {
        // Decodes the string table from two encoded parts with different keys
        final String[] stringsArray = new String[31];
        int decryptPos = 0;
        String encodedString = "";
        int l = encodedString.length();
        char partLength = '\t';
        int i = -1;
        int key = 92;
        boolean secondPart = false;
        while (true) {
            i++;
            final char[] chars = encodedString.substring(i, i + partLength).toCharArray();
            int charPos = 0;
            do {
                int bitFlip;
                switch (charPos % 7) {
                    case 0:
                        bitFlip = 65;
                        break;
                    case 1:
                        bitFlip = 14;
                        break;
                    case 2:
                        bitFlip = 54;
                        break;
                    case 3:
                        bitFlip = 15;
                        break;
                    case 4:
                        bitFlip = 31;
                        break;
                    case 5:
                        bitFlip = 11;
                        break;
                    default:
                        bitFlip = 47;
                        break;
                }
                chars[charPos] = (char) (chars[charPos] ^ (key ^ bitFlip));
                charPos++;
            } while (charPos < chars.length);

            stringsArray[decryptPos++] = new String(chars).intern();
            if ((i += partLength) < l) {
                partLength = encodedString.charAt(i);
                continue;
            }
            if (secondPart)
                break;

            secondPart = true;
            encodedString = "";
            l = encodedString.length();
            partLength = '\u0005';
            i = -1;
            key = 17;
        }

        strings = stringsArray;
    }

}
