/*
 * Checks through the GUI that Log Comment stores filter and clone comments and that Cancel stores
 * nothing. It also checks where each kind shows: the Entry Log and the Comments tab list both
 * kinds, while the Clones tab lists only clone comments. logComment finds the showing comment
 * window among all frames, because the constructor hands back no reference. It then drives the
 * window's buttons and text pane on the event thread.
 */
package fi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * The Log Comment window, opened with the Log Comment button.
 */
public class FICommentFrameTest extends FIGuiTestCase {

  /** Opens the window, picks the kind, types the comment and presses the button. */
  void logComment(String kind, String comment, String buttonText) throws Exception {
    click("jButtonS4");
    FICommentFrame window = null;
    // The last showing FICommentFrame found is used; windows from earlier calls are disposed and
    // no longer show.
    for (Frame f : Frame.getFrames())
      if (f instanceof FICommentFrame && f.isShowing()) window = (FICommentFrame) f;
    FICommentFrame commentFrame = window;
    onEdt(() -> {
      find(commentFrame.getContentPane(), AbstractButton.class, kind).doClick(0);
      find(commentFrame.getContentPane(), FITextPane.class, null).setText(comment);
      find(commentFrame.getContentPane(), AbstractButton.class, buttonText).doClick(0);
    });
    // Log and Cancel both dispose the window, so it must be gone once the clicks return.
    assertFalse(commentFrame.isShowing());
  }

  @Test
  public void cloneAndFilterCommentsShowInTheCommentsTabAndFilterCommentsStayOutOfTheClones()
      throws Exception {
    enterSpot(0, 0, "jButtonW4c", 3, 4, "jButtonW6b");
    click("jButtonS1");
    logComment("Filter", "filter smeared", "Log");
    enterSpot(0, 0, "jButtonW4b", 1, 1, "jButtonW6a");
    // The dollar sign and backslash must come through verbatim in each pane, as the checks below
    // require.
    logComment("Clone", "weak $2 \\ spot", "Log");
    logComment("Clone", "never logged", "Cancel");

    String log = pane("fiTextPaneC1");
    assertTrue(log, log.contains("2. ALB filter 1: filter smeared\n3. ALB-2B2: weak $2 \\ spot\n>>"));
    showTab(2);
    String comments = pane("fiTextPaneC3");
    assertTrue(comments, comments.contains("1. ALB filter 1: filter smeared\n2. ALB-2B2: weak $2 \\ spot\n>>"));
    showTab(1);
    String clones = pane("fiTextPaneC2");
    assertTrue(clones, clones.contains("1. ALB-2B2: weak $2 \\ spot\n2. ALB-7D5\n>>"));
    assertFalse(clones, clones.contains("smeared"));
    assertEquals("", fi.getComment());
  }
}
