package fi2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTextPane;
import javax.swing.RepaintManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 *
 * A read-only HTML <code>JTextPane</code> which implements the
 * <code>Printable</code> interface so its contents can be printed.
 */
public class FIHTMLTextPane extends JTextPane implements Printable
{
    private HTMLEditorKit   kit = new HTMLEditorKit();
    private Graphics2D      g2d;
    private PageFormat      pf;
    private int             pi;
    private String          text = "";

    public FIHTMLTextPane (HTMLDocument doc)
    {
        super();
        kit.createCaret();
        setEditorKit(kit);          // assign kit to this text pane
        setEditable(true);
        setDocument(doc);          // assign the document to this kit.
        setEditable(false);         // now we cannot edit the text.
    }

    public void setText (final String text)
    {
        this.text = text;
        resetDocument();
    }   // End setText()


    public void addText (final String text)
    {
        this.text += text;
        resetDocument();
    }   // End addText()
    
    public void resetDocument ()
    {
	try
	{
            HTMLDocument doc = (HTMLDocument)getDocument();
            doc.remove(0, doc.getLength());
            kit.insertHTML(doc, 0, text, 3, 3, null);
            setDocument(doc);
	}
	catch (Exception ex)
	{
            ex.printStackTrace();
	}
    }   // End resetDocument()

    public String getPlainText ()
    {
        // Source newlines are dropped before whitespace is collapsed, so only <br> tags produce
        // line breaks in the result; all other tags are then stripped.
        return getText().trim().replaceAll("\\n+", "").replaceAll("\\s+", " ").replaceAll("<br>", "\n").replaceAll("&gt;", ">").replaceAll("<[^>]*>", "").trim();
    }   // End getPlainText()
    
    public String getSelectedPlainText ()
    {
        return (getSelectedText() == null) ? null : correctText(getSelectedText());
    }   // End getSelectedPlainText()

    public String correctText (final String string)
    {
	try
	{
            HTMLDocument doc = new HTMLDocument();
            kit.insertHTML(doc, doc.getLength(), string, 3, 3, null);
            // Parsing into a fresh document turns the HTML into plain text. Section headings then
            // get blank lines around them, and each "N. " starts a line. Numbers ending in 1 or 6
            // get an extra blank line, so "x 16. y" becomes "x\n\n16. y".
            return doc.getText(0, doc.getLength()).trim().replaceAll("<br>", " ").trim().replaceAll("\\s+", " ").replaceAll("\\s*(Entries:|Sorted Clones:|Sorted Comments:)\\s*", "\n\n$1\n\n").replaceAll("\\s+(\\d+\\.) ", "\n$1 ").replaceAll("\\s+(\\d*(1|6)\\.) ", "\n\n$1 ").replaceAll("\\s*>>", "");
	}
	catch (Exception ex)
	{
            ex.printStackTrace();
	}
        // Reached only when parsing fails.
        return "";
    }

    public void cursor()
    {
	kit.createCaret();
    }   // End cursor()

    public int print (final Graphics g, final PageFormat pf, final int pi)
    {
        // The arguments are kept in fields because printPage() reads them from there, so it only
        // works after print() has been called.
        g2d = (Graphics2D)g;
        this.pf = pf;
        this.pi = pi;
        int result = printPage();
        RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
        return result;
    }   // End print()

    public int printPage ()
    {
        double      scale;
        double      height;
        double      width;
        double      printHeight;
        double      printWidth;
        int         totalPages;
       
        // Lets paint() draw straight into the printer Graphics rather than through an off-screen
        // buffer; print() turns double buffering back on.
        RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
        
        height       = getHeight();
        width        = 500.0;

        // first page 0, second page 1, etc.

        printHeight  = pf.getImageableHeight();
        printWidth   = pf.getImageableWidth();
        scale        = printWidth / width;
        // With an imageable width of 468, scale is 0.936, so a pane 1000 high takes
        // ceil(936 / 648) = 2 pages of imageable height 648.
        totalPages   = (int)Math.ceil(height * scale / printHeight);

        if ( pi >= totalPages )
            return Printable.NO_SUCH_PAGE;

        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // This shift is applied before scaling, so it is in page units and moves page pi's slice
        // to the top.
        g2d.translate(0.0, - pi * printHeight);
        g2d.scale(scale, scale);
        paint(g2d);
        return Printable.PAGE_EXISTS;
    }   // End printPage()
};
