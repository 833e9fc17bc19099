/*
 * A text pane whose text is set by swapping in a new unstyled document and read back trimmed.
 */
package fi2;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;

public class FITextPane extends JTextPane {
  private Graphics2D g2d;
  private PageFormat pf;
  private int pi;
  private String docString = new String();

  public FITextPane(Document document) {
    this.setDocument(document);
  }

  /**
   * Replaces the whole document instead of editing it, so the old document and any styles in it
   * are dropped.
   */
  public void setText(String str) {
    try {
      Document  doc = new DefaultStyledDocument();
      doc.insertString(0, str, null);
      this.setDocument(doc);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leading and trailing whitespace is removed, and a failure returns an empty string.
   */
  public String getText() {
    try {
      Document  doc = this.getDocument();
      return doc.getText(0,doc.getLength()).trim();
    } catch(Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
