package fi2;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends results as a plain-text message through an SMTP server.
 */
public class FIEmail {
  /**
   * The session takes the system properties with mail.smtp.host set to host, so
   * -Dmail.smtp.port=N points it at a server on another port. Returns "" when the message was
   * sent, else the failure's text.
   */
  public static String sendMail(String host, String from, String to, String subject, String body) {
    try {
      Properties props = new Properties(System.getProperties());
      props.put("mail.smtp.host", host);
      MimeMessage message = new MimeMessage(Session.getInstance(props));
      message.setFrom(new InternetAddress(from));
      message.setRecipient(Message.RecipientType.TO, new InternetAddress(to, true));
      message.setSubject(subject);
      message.setSentDate(new Date());
      message.setText(body);
      Transport.send(message);
      return "";
    } catch(Exception e) {
      return e.toString();
    }
  }
}
