/*
 * Drives File > Email against a GreenMail SMTP server run in this process. The first run answers
 * the three dialogs with Ordered Clones, a valid recipient and OK. It then checks that exactly one
 * message arrived, with the subject naming the pane and the pane's text as its body. The second
 * run gives a malformed address and expects the error dialog, with no further message delivered.
 */
package fi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * File > Email, through an SMTP server run in this process on a free port of localhost, where
 * email.txt points.
 */
public class FIEmailTest extends FIGuiTestCase {
  @Rule
  public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

  @After
  public void forgetPort() {
    // FIEmail.sendMail builds its session from the system properties, so the port is cleared after
    // each test to keep it out of later ones.
    System.clearProperty("mail.smtp.port");
  }

  @Test
  public void emailDeliversTheChosenPaneWithItsSubjectAndReportsABadRecipient() throws Exception {
    System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    enterSpot(0, 1, "jButtonW4f", 2, 11, "jButtonW6b");
    click("jButtonS1");

    Replies replies = new Replies()
        .to("Email Options", button("Ordered Clones"))
        .to("Email Recipient Query", input("lab@localhost"))
        .to("Email Confirmation message", button("OK"));
    replies.during(() -> menu("File", "Email"));
    assertTrue(replies.texts.get(2).contains("Results Emailed to lab@localhost"));
    MimeMessage[] sent = smtp.getReceivedMessages();
    assertEquals(1, sent.length);
    assertEquals("Filter Interpretation Results: Ordered Clones", sent[0].getSubject());
    assertEquals("lab@localhost", sent[0].getAllRecipients()[0].toString());
    // Message lines come back with CRLF endings; turning them into LF lets the body be compared
    // with the pane's plain text.
    String body = GreenMailUtil.getBody(sent[0]).replace("\r\n", "\n");
    assertEquals(pane("fiTextPaneC2"), body);
    assertTrue(body, body.contains("Sorted Clones:\n\n1. ALB-57C12"));

    replies = new Replies()
        .to("Email Options", button("Entry Log"))
        .to("Email Recipient Query", input("not an address"))
        .to("Email Error", button("OK"));
    replies.during(() -> menu("File", "Email"));
    assertTrue(replies.texts.get(2), replies.texts.get(2).contains("Email UNSUCCESSFUL: "));
    // The count stays at one: the malformed recipient fails before any message reaches the server.
    assertEquals(1, smtp.getReceivedMessages().length);
  }
}
