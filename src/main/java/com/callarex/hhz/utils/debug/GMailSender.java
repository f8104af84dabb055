/*
 * Builds a new JavaMail session for each send from the static server settings and this instance's
 * account, then sends one message and blocks until the server answers. Because host, port and ssl
 * are static, setServer changes them for every sender, including ones built earlier.
 * Transport.send does network work, so on Android it must run off the main thread. Any JavaMail
 * failure reaches the caller as an exception.
 */
package com.callarex.hhz.utils.debug;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail through an SMTP server with the given account. The server is a setting,
 * read at each send: smtp.gmail.com:465 over SSL unless setServer points it elsewhere.
 */
public class GMailSender {
    private static String host = "smtp.gmail.com";
    private static int port = 465;
    private static boolean ssl = true;

    private final String user;
    private final String password;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** Where mail goes from now on; ssl false means plain SMTP. */
    public static void setServer(String smtpHost, int smtpPort, boolean useSsl) {
        host = smtpHost;
        port = smtpPort;
        ssl = useSsl;
    }

    /** recipients may be a comma-separated list. */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        // With auth on, the session asks the Authenticator below, which returns the constructor's
        // user and password.
        props.put("mail.smtp.auth", "true");
        if (ssl) {
            props.put("mail.smtp.socketFactory.port", String.valueOf(port));
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            // With fallback off, a failed SSL connection is not retried in plain text.
            props.put("mail.smtp.socketFactory.fallback", "false");
        }
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        // A malformed address anywhere in the list makes InternetAddress.parse throw before
        // anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        Transport.send(message);
    }
}
