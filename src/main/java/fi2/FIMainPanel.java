/*
 * Builds the Swing entry panel that walks a user through choosing a library, filter, panel (1 to
 * 6), row (A to P), column (1 to 24) and vector (A to H), then grows an FIStack to record an
 * entry. Each choice is written to an FIStack register, where -1 means unset, and a STATE register
 * holds the current step from 1 to 7. Every handler follows the same path: a setter writes the
 * register and updates the matching combo and buttons with its listener detached so no event loops
 * back. Then toNextField or nextField picks the step, moves focus to that step's control and
 * enables only the controls whose codes appear in fi.getFields(). The bottom buttons log an entry,
 * or check or skip the current filter and advance to the next one, and the three tabs show HTML
 * results from fi.getResults, reloaded when a tab is selected.
 */
package fi2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class FIMainPanel extends JPanel 
{
  // Declarations:
  // Register indexes used with fi: 0 library, 1 filter, 2 panel, 3 row,
  // 4 column, 5 vector, 6 active field step.
  private FIStack fi;
  
  /**
   * Main layout of this panel: logos north, selection column west, result tabs in the centre,
   * action buttons south and a thin spacer east.
   */
  private BorderLayout borderLayoutMain = new BorderLayout();
  private FlowLayout flowLayoutN = new FlowLayout();
  private FlowLayout flowLayoutW1 = new FlowLayout();
  private FlowLayout flowLayoutW2 = new FlowLayout();
  private FlowLayout flowLayoutW4 = new FlowLayout();
  private FlowLayout flowLayoutW5 = new FlowLayout();
  private FlowLayout flowLayoutW4a = new FlowLayout();
  private FlowLayout flowLayoutW6 = new FlowLayout();
  private FlowLayout flowLayoutW6a = new FlowLayout();
  private FlowLayout flowLayoutS = new FlowLayout();
  private FlowLayout flowLayoutW = new FlowLayout();
  /**
   * The 3 by 2 grid holds the six panel buttons and the 4 by 2 grid below holds the eight vector
   * buttons; GridLayout fills each row left to right in add order.
   */
  private GridLayout gridLayoutW4b = new GridLayout(3,2);
  private GridLayout gridLayoutW6b = new GridLayout(4,2);
  private GridLayout gridLayout1 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private GridLayout gridLayout4 = new GridLayout();
  /**
   * Read during field initialisation, before any colour is changed, and used by nextField to
   * restore the panel and vector buttons when their group is disabled.
   */
  private Color BackgroundColor = this.getBackground();
  
  private HTMLEditorKit htmlKit = new HTMLEditorKit();
  /**
   * Three read-only HTML panes, one per result tab, each with its own document, text pane and
   * scroll pane.
   */
  private HTMLDocument fiDocumentC1 = new HTMLDocument();
  public FIHTMLTextPane fiTextPaneC1 = new FIHTMLTextPane(fiDocumentC1);
  /**
   * An explicit vertical scroll bar is installed on the scroll pane in jbInit, so code can jump to
   * the end of the results with setValue(getMaximum()).
   */
  private JScrollBar jScrollBarC1 = new JScrollBar(JScrollBar.VERTICAL);
  private JScrollPane jScrollPaneC1 = new JScrollPane(fiTextPaneC1);
  
  private HTMLDocument fiDocumentC2 = new HTMLDocument();
  public FIHTMLTextPane fiTextPaneC2 = new FIHTMLTextPane(fiDocumentC2);
  private JScrollBar jScrollBarC2 = new JScrollBar(JScrollBar.VERTICAL);
  private JScrollPane jScrollPaneC2 = new JScrollPane(fiTextPaneC2);
  
  private HTMLDocument fiDocumentC3 = new HTMLDocument();
  public FIHTMLTextPane fiTextPaneC3 = new FIHTMLTextPane(fiDocumentC3);
  private JScrollBar jScrollBarC3 = new JScrollBar(JScrollBar.VERTICAL);
  private JScrollPane jScrollPaneC3 = new JScrollPane(fiTextPaneC3);
  
  /**
   * The two check-box renderers serve the library and filter combos, and the plain renderers serve
   * the panel, row, column and vector combos; setAsValueSelected tells each one whether its
   * register holds a value.
   */
  private FICheckBoxComboBoxRenderer fiComboBoxRendererW1 = new FICheckBoxComboBoxRenderer();
  private FICheckBoxComboBoxRenderer fiComboBoxRendererW2 = new FICheckBoxComboBoxRenderer();
  private FIComboBoxRenderer fiComboBoxRendererW4a = new FIComboBoxRenderer();
  private FIComboBoxRenderer fiComboBoxRendererW5a = new FIComboBoxRenderer();
  private FIComboBoxRenderer fiComboBoxRendererW5b = new FIComboBoxRenderer();
  private FIComboBoxRenderer fiComboBoxRendererW6a = new FIComboBoxRenderer();

  // Instantiations:
  private JLabel jLabelN1 = new JLabel();
  private JLabel jLabelN2 = new JLabel();
  private JLabel jLabelN3 = new JLabel();
  private JLabel jLabelN4 = new JLabel();
  private JLabel jLabelN5 = new JLabel();
  private JButton jButtonW4a = new JButton();
  private JPanel jPanelW1a = new JPanel();
  private JComboBox jComboBoxW1 = new JComboBox();
  private JPanel jPanelW2a = new JPanel();
  private JComboBox jComboBoxW2 = new JComboBox();
  private JComboBox jComboBoxW4a = new JComboBox();
  private JComboBox jComboBoxW5b = new JComboBox();
  private JComboBox jComboBoxW5a = new JComboBox();
  private JComboBox jComboBoxW6a = new JComboBox();
  private JPanel jPanelN = new JPanel();
  private JPanel jPanelW = new JPanel();
  /**
   * Tab titles pair with the scroll panes by position, so tab 0 is the entry log, tab 1 clones and
   * tab 2 comments, which is the index order TabbedPaneChangeListener relies on.
   */
  private FITabbedPanePanel jPanelC = 
    new FITabbedPanePanel(new String[]{"Entry Log", "Clones", "Comments"},
                          new JScrollPane[] {jScrollPaneC1, jScrollPaneC2, jScrollPaneC3});
  private JPanel jPanelW4a = new JPanel();
  private JPanel jPanelW6 = new JPanel();
  private JLabel jLabelW5b = new JLabel();
  private JPanel jPanelW4 = new JPanel();
  private JLabel jLabelW4a = new JLabel();
  private JPanel jPanelW5 = new JPanel();
  private JLabel jLabelW5a = new JLabel();
  private JPanel jPanelW2 = new JPanel();
  private JLabel jLabelW2 = new JLabel();
  private JPanel jPanelW1 = new JPanel();
  private JLabel jLabelW1 = new JLabel();
  private JPanel jPanelW4b = new JPanel();
  private JPanel jPanelW6a = new JPanel();
  private JLabel jLabelW6a = new JLabel();
  private JPanel jPanelW6b = new JPanel();
  private JButton jButtonW6a = new JButton();
  private JButton jButtonW4b = new JButton();
  private JButton jButtonW4d = new JButton();
  private JButton jButtonW4c = new JButton();
  private JButton jButtonW4f = new JButton();
  private JButton jButtonW4e = new JButton();
  private JButton jButtonW6b = new JButton();
  private JButton jButtonW6d = new JButton();
  private JButton jButtonW6c = new JButton();
  private JButton jButtonW6e = new JButton();
  private JButton jButtonW6f = new JButton();
  private JButton jButtonW6h = new JButton();
  private JButton jButtonW6g = new JButton();
  /**
   * S1 to S3 get action and Enter-key handlers in jbInit, and S5 gets an Enter-key handler.
   */
  public JButton jButtonS1 = new JButton();
  public JButton jButtonS2 = new JButton();
  public JButton jButtonS3 = new JButton();
  public JButton jButtonS4 = new JButton();
  public JButton jButtonS5 = new JButton();
  private JPanel jPanelE = new JPanel();
  private JPanel jPanelS = new JPanel();
  
  // Initializations:
  public FIMainPanel(FIStack fi)
  {
    // fi must be set before jbInit, whose last step, initFI, reads and writes its registers; an
    // exception in jbInit is printed and leaves the panel partly built.
    this.fi = fi;
	  try
    { jbInit();
    }
    catch (Exception e)
    { e.printStackTrace();
    }
  }

  //Component initialization.
  private void jbInit() throws Exception
  {
    // Sizes below pin most groups to fixed boxes; the west column is 310 pixels wide and each of
    // its groups 300, so FlowLayout, with its 5-pixel gaps, puts exactly one group per line.
    this.setLayout(borderLayoutMain);
    jButtonW6a.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6b.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6c.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6d.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6e.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6f.setBorder(BorderFactory.createEtchedBorder());
    jButtonW6g.setBorder(BorderFactory.createEtchedBorder());
    this.setMinimumSize(new Dimension(640, 740));
    this.setPreferredSize(new Dimension(625, 740));
    this.setToolTipText("");
    jPanelC.setMaximumSize(new Dimension(310, 10000));
    jButtonW6h.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6h.setAlignmentY((float) 0.0);
    jButtonW6h.setText("H");
    jButtonW6h.setBorder(BorderFactory.createEtchedBorder());
    jPanelW1.setLayout(flowLayoutW1);
    jLabelW1.setMaximumSize(new Dimension(80, 21));
    jLabelW1.setMinimumSize(new Dimension(80, 21));
    jLabelW1.setPreferredSize(new Dimension(80, 21));
    jLabelW1.setHorizontalAlignment(SwingConstants.CENTER);
    jPanelW.setMaximumSize(new Dimension(310, 10000));
    jPanelW.setMinimumSize(new Dimension(310, 600));
    jPanelW.setPreferredSize(new Dimension(310, 600));
    jComboBoxW1.setMaximumSize(new Dimension(200, 21));
    jComboBoxW1.setMinimumSize(new Dimension(200, 21));
    jComboBoxW1.setPreferredSize(new Dimension(200, 21));
    jComboBoxW1.setToolTipText("");
    jLabelW1.setMaximumSize(new Dimension(80, 21));
    jLabelW1.setMinimumSize(new Dimension(80, 21));
    jLabelW1.setPreferredSize(new Dimension(80, 21));
    jLabelW1.setHorizontalAlignment(SwingConstants.CENTER);
    jComboBoxW2.setMaximumSize(new Dimension(200, 21));
    jComboBoxW2.setMinimumSize(new Dimension(200, 21));
    jComboBoxW2.setPreferredSize(new Dimension(200, 21));
    jLabelW2.setMaximumSize(new Dimension(80, 21));
    jLabelW2.setMinimumSize(new Dimension(80, 21));
    jLabelW2.setPreferredSize(new Dimension(80, 21));
    jLabelW2.setHorizontalAlignment(SwingConstants.CENTER);
    // The panel selector is a 110 by 110 label-and-combo box beside a 110 by 110 button grid, both
    // inside the 300 by 120 group jPanelW4.
    jPanelW4a.setMaximumSize(new Dimension(110, 110));
    jPanelW4a.setMinimumSize(new Dimension(110, 110));
    jPanelW4a.setPreferredSize(new Dimension(110, 110));
    jButtonW4a.setSize(new Dimension(42, 21));
    jButtonW4a.setMaximumSize(new Dimension(42, 21));
    jButtonW4a.setMinimumSize(new Dimension(42, 21));
    jButtonW4a.setPreferredSize(new Dimension(42, 21));
    jLabelW4a.setMaximumSize(new Dimension(110, 21));
    jLabelW4a.setMinimumSize(new Dimension(110, 21));
    jLabelW4a.setPreferredSize(new Dimension(110, 21));
    jLabelW4a.setHorizontalAlignment(SwingConstants.CENTER);
    jPanelW4b.setMaximumSize(new Dimension(110, 110));
    jPanelW4b.setMinimumSize(new Dimension(110, 110));
    jPanelW4b.setPreferredSize(new Dimension(110, 110));
    jLabelW5a.setMaximumSize(new Dimension(60, 21));
    jLabelW5a.setMinimumSize(new Dimension(60, 21));
    jLabelW5a.setPreferredSize(new Dimension(60, 21));
    jLabelW5a.setHorizontalAlignment(SwingConstants.CENTER);
    jPanelW1.setMaximumSize(new Dimension(300, 35));
    jPanelW1.setMinimumSize(new Dimension(300, 35));
    jPanelW1.setPreferredSize(new Dimension(300, 35));
    jPanelW2.setMaximumSize(new Dimension(300, 35));
    jPanelW2.setMinimumSize(new Dimension(300, 35));
    jPanelW2.setPreferredSize(new Dimension(300, 35));
    jPanelW4.setMaximumSize(new Dimension(300, 120));
    jPanelW4.setMinimumSize(new Dimension(300, 120));
    jPanelW4.setPreferredSize(new Dimension(300, 120));
    jPanelW5.setMaximumSize(new Dimension(300, 35));
    jPanelW5.setMinimumSize(new Dimension(300, 35));
    jPanelW5.setPreferredSize(new Dimension(300, 35));
    jLabelW5b.setMaximumSize(new Dimension(85, 21));
    jLabelW5b.setMinimumSize(new Dimension(85, 21));
    jLabelW5b.setPreferredSize(new Dimension(85, 21));
    jLabelW5b.setHorizontalAlignment(SwingConstants.CENTER);
    // The vector group is taller, at 215 pixels, to fit the label-and-combo column jPanelW6a
    // beside the 4 by 2 button grid jPanelW6b.
    jPanelW6.setMaximumSize(new Dimension(300, 215));
    jPanelW6.setMinimumSize(new Dimension(300, 215));
    jPanelW6.setPreferredSize(new Dimension(300, 215));
    jLabelW6a.setMaximumSize(new Dimension(80, 21));
    jLabelW6a.setMinimumSize(new Dimension(80, 21));
    jLabelW6a.setPreferredSize(new Dimension(80, 21));
    jLabelW6a.setHorizontalAlignment(SwingConstants.CENTER);
    jPanelW6a.setName("");
    jPanelW6a.setMaximumSize(new Dimension(90, 215));
    jPanelW6a.setMinimumSize(new Dimension(90, 215));
    jPanelW6a.setPreferredSize(new Dimension(90, 200));
    jPanelW6b.setMaximumSize(new Dimension(170, 200));
    jPanelW6b.setMinimumSize(new Dimension(170, 200));
    jPanelW6b.setPreferredSize(new Dimension(170, 200));
    // All five bottom buttons are 120 by 35 and sit left to right under FlowLayout in the
    // 50-pixel-high south bar.
    jButtonS1.setMaximumSize(new Dimension(120, 35));
    jButtonS1.setMinimumSize(new Dimension(120, 35));
    jButtonS1.setPreferredSize(new Dimension(120, 35));
    jPanelS.setName("");
    jPanelS.setBorder(BorderFactory.createEtchedBorder());
    jPanelS.setMaximumSize(new Dimension(10000, 50));
    jPanelS.setMinimumSize(new Dimension(640, 50));
    jPanelS.setPreferredSize(new Dimension(600, 50));
    jButtonS2.setMaximumSize(new Dimension(120, 35));
    jButtonS2.setMinimumSize(new Dimension(120, 35));
    jButtonS2.setPreferredSize(new Dimension(120, 35));
    jButtonS2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonS2.setText("Get next Filter");
    jButtonS3.setMaximumSize(new Dimension(120, 35));
    jButtonS3.setMinimumSize(new Dimension(120, 35));
    jButtonS3.setPreferredSize(new Dimension(120, 35));
    jButtonS3.setText("Skip this Filter");
    jButtonS3.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonS4.setMaximumSize(new Dimension(120, 35));
    jButtonS4.setMinimumSize(new Dimension(120, 35));
    jButtonS4.setPreferredSize(new Dimension(120, 35));
    jButtonS4.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonS4.setText("Log Comment");
    jButtonS5.setText("Quit");
    jButtonS5.setSize(new Dimension(120, 35));
    jButtonS5.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonS5.setMaximumSize(new Dimension(120, 35));
    jButtonS5.setMinimumSize(new Dimension(120, 35));
    jButtonS5.setPreferredSize(new Dimension(120, 35));
    jPanelC.setLayout(gridLayout1);
    // jPanelE is only a 5-pixel-wide spacer on the east edge.
    jPanelE.setMaximumSize(new Dimension(5, 10000));
    jPanelE.setMinimumSize(new Dimension(5, 5));
    jPanelE.setPreferredSize(new Dimension(5, 5));
    jComboBoxW4a.setMaximumSize(new Dimension(60, 21));
    jComboBoxW4a.setMinimumSize(new Dimension(60, 21));
    jComboBoxW5a.setMaximumSize(new Dimension(60, 21));
    jComboBoxW5a.setMinimumSize(new Dimension(60, 21));
    jComboBoxW5b.setMaximumSize(new Dimension(60, 21));
    jComboBoxW5b.setMinimumSize(new Dimension(60, 21));
    jComboBoxW6a.setMaximumSize(new Dimension(60, 21));
    jComboBoxW6a.setMinimumSize(new Dimension(60, 21));
    
    // Text each renderer uses for the no-value state, set before the renderers are attached to
    // their combos.
    fiComboBoxRendererW1.setNoneSelectedString("<None Selected>");
    fiComboBoxRendererW2.setNoneSelectedString("<None Selected>");
    fiComboBoxRendererW4a.setNoneSelectedString("?");
    fiComboBoxRendererW5a.setNoneSelectedString("?");
    fiComboBoxRendererW5b.setNoneSelectedString("?");
    fiComboBoxRendererW6a.setNoneSelectedString("?");
    jComboBoxW1.setRenderer(fiComboBoxRendererW1);
    jComboBoxW2.setRenderer(fiComboBoxRendererW2);
    jComboBoxW4a.setRenderer(fiComboBoxRendererW4a);
    jComboBoxW5a.setRenderer(fiComboBoxRendererW5a);
    jComboBoxW5b.setRenderer(fiComboBoxRendererW5b);
    jComboBoxW6a.setRenderer(fiComboBoxRendererW6a);
    // With ten rows visible, the 16-row and 24-column lists scroll in their pop-ups, while the
    // six-item panel list is given six rows below.
    jComboBoxW5a.setMaximumRowCount(10);
    jComboBoxW2.setMaximumRowCount(10);
    jComboBoxW5b.setMaximumRowCount(10);
    jComboBoxW1.setMaximumRowCount(10);
    jPanelS.setLayout(flowLayoutS);
    jButtonS1.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonS1.setText("Get Clone I.D.");
    
    // Images are looked up relative to FIStack's class, so they must sit beside it on the class
    // path.
    Image genquebecImage = (new ImageIcon(FIStack.class.getResource("genquebec.jpg"))).getImage();
    // Each logo is scaled into a fixed box no more than 50 pixels high, so all of them fit the
    // 60-pixel-high north bar.
    jLabelN1 = new JLabel(new ImageIcon(genquebecImage.getScaledInstance(125, 40, Image.SCALE_DEFAULT)));
    jLabelN1.setBorder(BorderFactory.createEtchedBorder());
    
    Image mcgillImage = (new ImageIcon(FIStack.class.getResource("mcgill.jpg"))).getImage();
    jLabelN2 = new JLabel(new ImageIcon(mcgillImage.getScaledInstance(150, 40, Image.SCALE_DEFAULT)));
    jLabelN2.setBorder(BorderFactory.createEtchedBorder());
    
    Image bacpacImage = (new ImageIcon(FIStack.class.getResource("bacpac.gif"))).getImage();
    jLabelN3 = new JLabel(new ImageIcon(bacpacImage.getScaledInstance(80, 50, Image.SCALE_DEFAULT)));
    jLabelN3.setBorder(BorderFactory.createEtchedBorder());
    
    Image choriImage = (new ImageIcon(FIStack.class.getResource("chori.jpg"))).getImage();
    jLabelN4 = new JLabel(new ImageIcon(choriImage.getScaledInstance(150, 40, Image.SCALE_DEFAULT)));
    jLabelN4.setBorder(BorderFactory.createEtchedBorder());
    jPanelN.setLayout(flowLayoutN);
    // The panel buttons carry the labels Panel1 to Panel6, and ActionPerformed_a maps each one to
    // the index panel number minus one.
    jButtonW4a.setText("Panel4");
    jButtonW4a.setBorder(BorderFactory.createEtchedBorder());
    jComboBoxW4a.setDoubleBuffered(true);
    jComboBoxW4a.setMaximumRowCount(6);
    jComboBoxW4a.setMaximumSize(new Dimension(60, 21));
    jComboBoxW4a.setMinimumSize(new Dimension(60, 21));
    jComboBoxW4a.setPreferredSize(new Dimension(60, 21));
    jComboBoxW5b.setDoubleBuffered(true);
    jComboBoxW5b.setPreferredSize(new Dimension(60, 21));
    jComboBoxW5b.setRequestFocusEnabled(true);
    jComboBoxW5a.setDoubleBuffered(true);
    jComboBoxW5a.setPreferredSize(new Dimension(60, 21));
    jPanelW4a.setLayout(flowLayoutW4a);
    jPanelW6.setBorder(BorderFactory.createEtchedBorder());
    jPanelW6.setLayout(flowLayoutW6);
    jLabelW5b.setText("Column:");
    jPanelW4.setBorder(BorderFactory.createEtchedBorder());
    jPanelW4.setLayout(flowLayoutW4);
    jLabelW4a.setText("Filter Panel:");
    jPanelW5.setBorder(BorderFactory.createEtchedBorder());
    jPanelW5.setLayout(flowLayoutW5);
    jLabelW5a.setText("Row:");
    jPanelW2.setBorder(BorderFactory.createEtchedBorder());
    jPanelW2.setLayout(flowLayoutW2);
    jLabelW2.setText("Filter ID:");
    jPanelW1.setBorder(BorderFactory.createEtchedBorder());
    jPanelW1.setLayout(flowLayoutW1);
    jLabelW1.setText("Library:");
    jPanelW4b.setLayout(gridLayoutW4b);
    jPanelW.setLayout(flowLayoutW);
    jPanelW6a.setLayout(flowLayoutW6a);
    jComboBoxW6a.setPreferredSize(new Dimension(60, 21));
    jComboBoxW6a.setDoubleBuffered(true);
    // nextField relabels this group to Vector: on every call, so this text shows only before the
    // first call.
    jLabelW6a.setText("Pattern:");
    jPanelW6b.setLayout(gridLayoutW6b);
    jButtonW6a.setName("");
    jButtonW6a.setAlignmentY((float) 0.0);
    jButtonW6a.setToolTipText("");
    jButtonW6a.setHorizontalTextPosition(SwingConstants.TRAILING);
    jButtonW6a.setText("A");
    jButtonW4b.setBorder(BorderFactory.createEtchedBorder());
    jButtonW4b.setText("Panel2");
    jButtonW4d.setText("Panel6");
    jButtonW4d.setBorder(BorderFactory.createEtchedBorder());
    jButtonW4c.setBorder(BorderFactory.createEtchedBorder());
    jButtonW4c.setText("Panel1");
    jButtonW4f.setText("Panel3");
    jButtonW4f.setBorder(BorderFactory.createEtchedBorder());
    jButtonW4e.setBorder(BorderFactory.createEtchedBorder());
    jButtonW4e.setText("Panel5");
    jButtonW6b.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6b.setAlignmentY((float) 0.0);
    jButtonW6b.setText("B");
    jButtonW6d.setText("D");
    jButtonW6d.setAlignmentY((float) 0.0);
    jButtonW6d.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6c.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6c.setAlignmentY((float) 0.0);
    jButtonW6c.setText("C");
    jButtonW6e.setText("E");
    jButtonW6e.setAlignmentY((float) 0.0);
    jButtonW6e.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6f.setText("F");
    jButtonW6f.setAlignmentY((float) 0.0);
    jButtonW6f.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6g.setHorizontalTextPosition(SwingConstants.LEFT);
    jButtonW6g.setAlignmentY((float) 0.0);
    jButtonW6g.setText("G");
    
    jPanelC.setMinimumSize(new Dimension(310, 600));
    jPanelC.setPreferredSize(new Dimension(310, 600));
    jPanelN.setMinimumSize(new Dimension(600, 60));
    jPanelN.setPreferredSize(new Dimension(600, 60));
    jPanelW1a.setMaximumSize(new Dimension(200, 21));
    jPanelW1a.setMinimumSize(new Dimension(200, 21));
    jPanelW1a.setPreferredSize(new Dimension(200, 21));
    jPanelW1a.setLayout(gridLayout2);
    jPanelW2a.setMaximumSize(new Dimension(200, 21));
    jPanelW2a.setMinimumSize(new Dimension(200, 21));
    jPanelW2a.setPreferredSize(new Dimension(200, 21));
    jPanelW2a.setLayout(gridLayout4);
    jPanelW1a.setLayout(gridLayout3);
    
    // Children are added at explicit indexes, which fix their order in each FlowLayout or
    // GridLayout.
    jPanelW6a.add(jLabelW6a, 0);
    jPanelW6a.add(jComboBoxW6a, 1);
    this.add(jPanelS, BorderLayout.SOUTH);
    jPanelW6.add(jPanelW6a, 0);
    jPanelW6.add(jPanelW6b, 1);
    this.add(jPanelE, BorderLayout.EAST);
    jPanelW4a.add(jLabelW4a, 0);
    jPanelW4a.add(jComboBoxW4a, 1);
    jComboBoxW4a.setMaximumSize(new Dimension(60, 21));
    jComboBoxW4a.setMinimumSize(new Dimension(60, 21));
    jComboBoxW4a.setPreferredSize(new Dimension(60, 21));
    // Null constraints append the label-and-combo box and then the button grid to the panel group.
    jPanelW4.add(jPanelW4a, null);
    jPanelW4.add(jPanelW4b, null);
    this.add(jPanelN, BorderLayout.NORTH);
    // jLabelN5 is added as created, with no icon or text, after the four logos.
    jPanelN.add(jLabelN1, 0);
    jPanelN.add(jLabelN2, 1);
    jPanelN.add(jLabelN3, 2);
    jPanelN.add(jLabelN4, 3);
    jPanelN.add(jLabelN5, 4);
    jPanelS.add(jButtonS1, 0);
    jPanelS.add(jButtonS2, 1);
    jPanelS.add(jButtonS3, 2);
    jPanelS.add(jButtonS4, 3);
    jPanelS.add(jButtonS5, 4);
    this.add(jPanelC, BorderLayout.CENTER);
    // Result panes are read-only to the user; this class fills them with setText and addText.
    fiTextPaneC1.setEditable(false);
    fiTextPaneC2.setEditable(false);
    fiTextPaneC3.setEditable(false);
    jScrollPaneC1.getViewport().add(fiTextPaneC1, 0);
    jScrollPaneC1.setVerticalScrollBar(jScrollBarC1);
    jScrollPaneC2.getViewport().add(fiTextPaneC2, 0);
    jScrollPaneC2.setVerticalScrollBar(jScrollBarC2);
    jScrollPaneC3.getViewport().add(fiTextPaneC3, 0);
    jScrollPaneC3.setVerticalScrollBar(jScrollBarC3);
    this.add(jPanelW, BorderLayout.WEST);
    jPanelW5.add(jLabelW5a, 0);
    jPanelW5.add(jComboBoxW5a, 1);
    jPanelW5.add(jLabelW5b, 2);
    jPanelW5.add(jComboBoxW5b, 3);
    jPanelW2.add(jLabelW2, 0);
    jPanelW2.add(jPanelW2a, 1);
    jPanelW2a.add(jComboBoxW2);
    jPanelW1.add(jLabelW1, 0);
    jPanelW1.add(jPanelW1a, 1);
    jPanelW1a.add(jComboBoxW1);
    // Rows of two give A B, C D, E F, G H, so reading order matches vector indexes 0 to 7.
    jPanelW6b.add(jButtonW6a, 0);
    jPanelW6b.add(jButtonW6b, 1);
    jPanelW6b.add(jButtonW6c, 2);
    jPanelW6b.add(jButtonW6d, 3);
    jPanelW6b.add(jButtonW6e, 4);
    jPanelW6b.add(jButtonW6f, 5);
    jPanelW6b.add(jButtonW6g, 6);
    jPanelW6b.add(jButtonW6h, 7);
    // West column order from top to bottom is library, filter, panel, row and column, then vector,
    // the same order as steps 1 to 6.
    jPanelW.add(jPanelW1, 0);
    jPanelW.add(jPanelW2, 1);
    jPanelW.add(jPanelW4, 2);
    jPanelW.add(jPanelW5, 3);
    jPanelW.add(jPanelW6, 4);
    // With three rows of two, the grid reads Panel4 and Panel2 on the first row, Panel1 and Panel6
    // on the second, and Panel5 and Panel3 on the third.
    jPanelW4b.add(jButtonW4a, 0);
    jPanelW4b.add(jButtonW4b, 1);
    jPanelW4b.add(jButtonW4c, 2);
    jPanelW4b.add(jButtonW4d, 3);
    jPanelW4b.add(jButtonW4e, 4);
    jPanelW4b.add(jButtonW4f, 5);
    
    // The panel combo holds 1 to 6, so index n means panel n + 1, the same index the panel buttons
    // give.
    for (int i = 0; i < 6; i++)
    { jComboBoxW4a.addItem(new Integer(i + 1));
    }
    // The row combo holds the letters 'A' to 'P', with index 0 as 'A'.
    for (int i = 0; i < 16; i++)
    { jComboBoxW5a.addItem(new Character((char)('A' + i)));
    }
    // The column combo holds 1 to 24, so index equals column minus 1, which is what
    // BufferedKeySelectionManager returns.
    for (int i = 0; i < 24; i++)
    { jComboBoxW5b.addItem(new Integer(i + 1));
    }
    // The vector combo holds 'A' to 'H' at indexes 0 to 7, one per vector button.
    for (int i = 0; i < 8; i++)
    { jComboBoxW6a.addItem(new Character((char)('A' + i)));
    }
    
    // Typed digits go through BufferedKeySelectionManager, which can hold a first digit so that
    // two-digit columns such as 15 or 24 can be typed.
    jComboBoxW5b.setKeySelectionManager(new BufferedKeySelectionManager());
    // The combo's input map takes Enter before the key selection manager sees it, so hand it on.
    jComboBoxW5b.addKeyListener(new java.awt.event.KeyAdapter()
    { public void keyPressed(KeyEvent e)
      { if (e.getKeyCode() == KeyEvent.VK_ENTER && jComboBoxW5b.selectWithKeyChar('\n')) e.consume();
      }
    });
    
    // Each group's combo and buttons share one listener, and the handler tells the sources apart
    // with equals; the setters detach these same listener objects, so each must stay a single
    // instance held in a field.
    jComboBoxW1.addActionListener(W_1_Listener);
    jComboBoxW2.addActionListener(W_2_Listener);
    jComboBoxW4a.addActionListener(W_a_Listener);
    jButtonW4a.addActionListener(W_a_Listener);
    jButtonW4b.addActionListener(W_a_Listener);
    jButtonW4c.addActionListener(W_a_Listener);
    jButtonW4d.addActionListener(W_a_Listener);
    jButtonW4e.addActionListener(W_a_Listener);
    jButtonW4f.addActionListener(W_a_Listener);
    jComboBoxW5a.addActionListener(W_b_Listener);
    jComboBoxW5b.addActionListener(W_c_Listener);
    jComboBoxW6a.addActionListener(W_d_Listener);
    jButtonW6a.addActionListener(W_d_Listener);
    jButtonW6b.addActionListener(W_d_Listener);
    jButtonW6c.addActionListener(W_d_Listener);
    jButtonW6d.addActionListener(W_d_Listener);
    jButtonW6e.addActionListener(W_d_Listener);
    jButtonW6f.addActionListener(W_d_Listener);
    jButtonW6g.addActionListener(W_d_Listener);
    jButtonW6h.addActionListener(W_d_Listener);
    jButtonS1.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { jButtonS1_actionPerformed(e);
        }
      });
    jButtonS1.addKeyListener(new JButtonS1KeyAdapter(this));
    jButtonS2.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { jButtonS2_actionPerformed(e);
        }
      });
    jButtonS2.addKeyListener(new JButtonS2KeyAdapter(this));
    jButtonS3.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { jButtonS3_actionPerformed(e);
        }
      });
    jButtonS3.addKeyListener(new JButtonS3KeyAdapter(this));
    jButtonS5.addKeyListener(new JButtonS5KeyAdapter(this));
    // Selecting a tab reloads that tab's results.
    jPanelC.jTabbedPane.addChangeListener(new TabbedPaneChangeListener());
    // initFI runs last, once every control and listener exists, because it fills and selects the
    // combos and sets the focus.
    initFI();
  }
  
  /**
   * Starts a fresh session: it clears the library and filter registers, fills the library combo,
   * brings every control in line with the registers, sets step 1 and schedules focus on the
   * library combo.
   */
  public void initFI()
  {
    fi.setRegister(fi.LIBRARY, (short) -1);
    fi.setRegister(fi.FILTER, (short) -1);
    // Adding the first item to an empty combo selects it and fires an action event, so the
    // listener is detached while the list is filled.
    jComboBoxW1.removeActionListener(W_1_Listener);
    for (int i = 0; i < fi.getLibraries().size(); i++)
    { jComboBoxW1.addItem(fi.getLibraries().get(i));
    }
    jComboBoxW1.addActionListener(W_1_Listener);
    setFI();
    // Set after setFI, which restores whatever step it found, so a fresh session starts on the
    // library field.
    nextField(1);
    // start_Focus makes the library focus request again 10 ms later.
    start_Focus.start();
  }
  
  /**
   * Rebuilds every control from the registers and reloads the entry log while keeping the current
   * step.
   */
  public void setFI()
  { short step = fi.getRegister(fi.STATE);
    // Step -1 matches no focus case in nextField, so focus stays where it is while the setters
    // below run.
    nextField(-1);
    setLibrary(fi.getRegister(fi.LIBRARY));
    setFilter(fi.getRegister(fi.FILTER));
    // The four filter fields are taken from the token at the stack pointer, not from the
    // registers.
    setFilterFields();
    try
    { processTimerC1.start();
      String pTC1 = fi.getResults(fi.ENTRIES);
      processTimerC1.stop();
      // Selecting tab 0 fires TabbedPaneChangeListener when another tab was showing, and that
      // listener loads the entries as well.
      jPanelC.jTabbedPane.setSelectedIndex(0);
      blink();
      fiTextPaneC1.setText(pTC1);
    }
    catch(Exception exc)
    { exc.printStackTrace();
    }
    // Restores the step saved at the start, which nextField(-1) had overwritten.
    nextField(step);
  }
  
  /**
   * Clears the panel, row, column and vector registers, refreshes those four controls from the
   * token at the pointer, and focuses the first empty field through toNextField.
   */
  void initFilterFields()
  { fi.setRegister(fi.PANEL, (short) -1);
    fi.setRegister(fi.ROW, (short) -1);
    fi.setRegister(fi.COLUMN, (short) -1);
    fi.setRegister(fi.VECTOR, (short) -1);
    setFilterFields();
    toNextField();
  }
  
  /**
   * Reads the four values from the token at the stack pointer and passes each through its setter
   * so the register, combo and renderer agree, then stores the token back at the pointer.
   */
  void setFilterFields()
  { FIToken fiToken = fi.getFITokenAtPointer();
    this.setPanel(fiToken.getRegister(fiToken.PANEL));
    this.setRow(fiToken.getRegister(fiToken.ROW));
    this.setColumn(fiToken.getRegister(fiToken.COLUMN));
    this.setVector(fiToken.getRegister(fiToken.VECTOR));
    fi.putFITokenAtPointer(fiToken);
  }
  
  /**
   * One-shot: the action stops the timer on its first tick, 10 ms after start, and moves focus to
   * the library combo only when at least one library exists.
   */
  public Timer start_Focus = new Timer(10,
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { if (fi.getLibraries().size() > 0)
        { jComboBoxW1.grabFocus();
        }
        start_Focus.stop();
      }
    });
  
  /**
   * Kept in a field so that setLibrary and initFI can detach and reattach the same instance.
   */
  private ActionListener W_1_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_1(e);
      }
    };
  
  /**
   * Library combo handler. Outside step 1 a change must be confirmed, and No, Cancel or closing
   * the dialog restores the library and filter from registers 0 and 1. An accepted change clears
   * the filter and filter fields and moves to step 2.
   */
  void ActionPerformed_1(ActionEvent e)
  { if (e.getSource().equals(jComboBoxW1))
    { if (fi.getRegister(fi.STATE) != 1)
      { int n = JOptionPane.showConfirmDialog(this,
                                              "Systematic Library incrementation locked in.\n" + 
                                              "Do you wish to override?",
                                              "Library Lock Override Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
        if ((n == JOptionPane.NO_OPTION) || (n == JOptionPane.CANCEL_OPTION) || (n == JOptionPane.CLOSED_OPTION))
        { setLibrary(fi.getRegister(fi.LIBRARY));
          setFilter(fi.getRegister(fi.FILTER));
          return;
        }
      }
      // The combo was filled in fi.getLibraries() order, so its selected index is stored directly
      // as the library register, and setLibrary also reloads the filter list.
      setLibrary(((JComboBox)e.getSource()).getSelectedIndex());
      // initFilterFields ends in toNextField, which picks a step from 3 to 7; the nextField(2)
      // that follows replaces that step so focus lands on the filter combo.
      nextField(-1);
      setFilter(-1);
      initFilterFields();
      nextField(2);
    }
    else
    { System.out.println("Error in FilterInterpreterFrame.ActionPerformed_1(...):ActionEvent parameter not recognized.");
    }
  }
  
  /**
   * Writes the library register and shows it in the combo without firing W_1_Listener, then
   * reloads the filter combo from fi.getFilters(). n = -1 leaves the combo's selection as it is
   * and only marks the renderer as having no value. Every caller here follows with setFilter,
   * which brings the filter combo and its renderer back in line with the filter register.
   */
  void setLibrary(int n)
  { fi.setRegister(fi.LIBRARY, (short) n);
    if (n != -1)
    { jComboBoxW1.removeActionListener(W_1_Listener);
      jComboBoxW1.setSelectedIndex(n);
      jComboBoxW1.addActionListener(W_1_Listener);
      fiComboBoxRendererW1.setAsValueSelected(true);
    }
    else 
    { fiComboBoxRendererW1.setAsValueSelected(false);
    }
    // The filter combo is refilled with its listener detached, because removeAllItems and addItem
    // change the selection and would otherwise fire ActionPerformed_2.
    jComboBoxW2.removeActionListener(W_2_Listener);
    jComboBoxW2.removeAllItems();
    ArrayList filters = fi.getFilters();
    // A null filter list leaves the filter combo empty, which ActionPerformed_2 answers with its
    // warning.
    if (filters != null)
    { for (int i = 0; i < filters.size(); i++)
      { jComboBoxW2.addItem(filters.get(i));
      }
    }
    jComboBoxW2.addActionListener(W_2_Listener);
  }
  
  private ActionListener W_2_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_2(e);
      }
    };
  
  /**
   * Filter combo handler: it refuses when the combo is empty, and outside step 2 it asks for
   * confirmation, where No, Cancel or closing restores the filter from register 1. An accepted
   * choice stores the index, clears the filter fields and moves to step 3.
   */
  void ActionPerformed_2(ActionEvent e)
  { if (e.getSource().equals(jComboBoxW2))
    { if (jComboBoxW2.getItemCount() == 0)
      { JOptionPane.showMessageDialog(this, 
                                      "The Filter field is Empty.\n" +
                                      "Please select a Library to populate the Filter field.",
                                      "Filter Field Locked",
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (fi.getRegister(fi.STATE) != 2)
      { int n = JOptionPane.showConfirmDialog(this,
                                              "Systematic Filter incrementation locked in.\n" + 
                                              "Do you wish to override?",
                                              "Filter Lock Override Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
        if ((n == JOptionPane.NO_OPTION) || (n == JOptionPane.CANCEL_OPTION) || (n == JOptionPane.CLOSED_OPTION))
        { setFilter(fi.getRegister(fi.FILTER));
          return;
        }
      }
      setFilter(((JComboBox)e.getSource()).getSelectedIndex());
      // As in ActionPerformed_1, the step set by toNextField inside initFilterFields is replaced,
      // here by step 3, the panel selector.
      nextField(-1);
      initFilterFields();
      nextField(3);
    }
    else
    { System.out.println("Error in FilterInterpreterFrame.ActionPerformed_3(...):ActionEvent parameter not recognized.");
    }
  }
  
  /**
   * Same pattern as setLibrary for the filter register, without any list reload; n must be -1 or a
   * valid index of the filter combo, since setSelectedIndex throws for any other value.
   */
  void setFilter(int n)
  { fi.setRegister(fi.FILTER, (short) n);
    if (n != -1)
    { jComboBoxW2.removeActionListener(W_2_Listener);
      jComboBoxW2.setSelectedIndex(n);
      jComboBoxW2.addActionListener(W_2_Listener);
      fiComboBoxRendererW2.setAsValueSelected(true);
    }
    else
    { fiComboBoxRendererW2.setAsValueSelected(false);
    }
  }
  
  private ActionListener W_a_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_a(e);
      }
    };
  
  /**
   * Turns the source into a panel index: the combo's selected index, or for a button its label
   * number minus one, so Panel4 gives 3; an unknown source gives -1, which clears the panel.
   */
  void ActionPerformed_a(ActionEvent e)
  { int n = 0;
    if (e.getSource().equals(jComboBoxW4a)) { n = ((JComboBox)e.getSource()).getSelectedIndex(); }
    else if (e.getSource().equals(jButtonW4a)) { n = 3; }
    else if (e.getSource().equals(jButtonW4b)) { n = 1; }
    else if (e.getSource().equals(jButtonW4c)) { n = 0; }
    else if (e.getSource().equals(jButtonW4d)) { n = 5; }
    else if (e.getSource().equals(jButtonW4e)) { n = 4; }
    else if (e.getSource().equals(jButtonW4f)) { n = 2; }
    else { n = -1; }
    // setPanel brings the combo and buttons in line, and toNextField then moves to the first field
    // still empty, the row if it is unset.
    setPanel(n);
    toNextField();
  }
    
  /**
   * Writes the panel register, then selects the combo item and clicks the matching button, each
   * with W_a_Listener detached so the change made in code does not re-enter ActionPerformed_a. n
   * must be -1 to 5, the range of the six-item combo.
   */
  void setPanel(int n)
  { fi.setRegister(fi.PANEL, (short) n);
    if (n != -1)
    { jComboBoxW4a.removeActionListener(W_a_Listener);
      jComboBoxW4a.setSelectedIndex(n);
      jComboBoxW4a.addActionListener(W_a_Listener);
      switch (n)
      { case 0:
          jButtonW4c.removeActionListener(W_a_Listener);
          // doClick gives the button its pressed look; the shared listener is detached, so the
          // click does not call back into ActionPerformed_a.
          jButtonW4c.doClick();
          jButtonW4c.addActionListener(W_a_Listener);
          break;
        case 1:
          jButtonW4b.removeActionListener(W_a_Listener);
          jButtonW4b.doClick();
          jButtonW4b.addActionListener(W_a_Listener);
          break;
        case 2:
          jButtonW4f.removeActionListener(W_a_Listener);
          jButtonW4f.doClick();
          jButtonW4f.addActionListener(W_a_Listener);
          break;
        case 3:
          jButtonW4a.removeActionListener(W_a_Listener);
          jButtonW4a.doClick();
          jButtonW4a.addActionListener(W_a_Listener);
          break;
        case 4:
          jButtonW4e.removeActionListener(W_a_Listener);
          jButtonW4e.doClick();
          jButtonW4e.addActionListener(W_a_Listener);
          break;
        case 5:
          jButtonW4d.removeActionListener(W_a_Listener);
          jButtonW4d.doClick();
          jButtonW4d.addActionListener(W_a_Listener);
          break;
        default: System.out.println("jComboBoxW4a_actionPerformed(...) error.");
      }
      fiComboBoxRendererW4a.setAsValueSelected(true);
    }
    else
    { fiComboBoxRendererW4a.setAsValueSelected(false);
    }
  }
  
  private ActionListener W_b_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_b(e);
      }
    };
  
  /**
   * Row combo handler: the selected index, 0 for 'A' up to 15 for 'P', becomes the row register,
   * and focus then moves to the first empty field.
   */
  void ActionPerformed_b(ActionEvent e)
  { setRow(((JComboBox)e.getSource()).getSelectedIndex());
    toNextField();
  }
  
  /**
   * Writes the row register and shows it in the row combo with W_b_Listener detached; -1 only
   * marks the renderer as empty.
   */
  void setRow(int n)
  { fi.setRegister(fi.ROW, (short) n);
    if (n != -1)
    { jComboBoxW5a.removeActionListener(W_b_Listener);
      jComboBoxW5a.setSelectedIndex(n);
      jComboBoxW5a.addActionListener(W_b_Listener);
      fiComboBoxRendererW5a.setAsValueSelected(true);
    }
    else
    { fiComboBoxRendererW5a.setAsValueSelected(false);
    }
  }
  
  private ActionListener W_c_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_c(e);
      }
    };
  
  /**
   * Column combo handler. Once a typed column is complete (gotKey), it jumps to step 7, the Get
   * Clone I.D. button, when all six registers are set, and otherwise to step 6, the vector field;
   * typing 7 with the panel still unset therefore goes to the vector step, not back to the panel.
   * Without a complete key it advances through toNextField only when the key manager has handled
   * no key, as with a mouse pick. While a first digit is held, neither branch runs and focus stays
   * on the column field.
   */
  void ActionPerformed_c(ActionEvent e)
  { setColumn(((JComboBox)e.getSource()).getSelectedIndex());
    if (((BufferedKeySelectionManager)jComboBoxW5b.getKeySelectionManager()).gotKey)
    { if (fi.getRegister(fi.LIBRARY) != -1 && fi.getRegister(fi.FILTER) != -1 && fi.getRegister(fi.PANEL) != -1 &&  
          fi.getRegister(fi.ROW) != -1 && fi.getRegister(fi.COLUMN) != -1 && fi.getRegister(fi.VECTOR) != -1) 
      { nextField(7); 
      }
      else
      { nextField(6);
      }
    }
    else if (!((BufferedKeySelectionManager)jComboBoxW5b.getKeySelectionManager()).isKeySelected) 
    { toNextField();
    }
  }
  
  /**
   * Same pattern for the column register; indexes 0 to 23 stand for columns 1 to 24.
   */
  void setColumn(int n)
  { fi.setRegister(fi.COLUMN, (short) n);
    if (n != -1)
    { jComboBoxW5b.removeActionListener(W_c_Listener);
      jComboBoxW5b.setSelectedIndex(n);
      jComboBoxW5b.addActionListener(W_c_Listener);
      fiComboBoxRendererW5b.setAsValueSelected(true);
    }
    else
    { fiComboBoxRendererW5b.setAsValueSelected(false);
    }
  }
  
  private ActionListener W_d_Listener = 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { ActionPerformed_d(e);
      }
    };
  
  /**
   * Turns the source into a vector index: the combo's selected index, or the button's letter with
   * A as 0 up to H as 7; an unknown source gives -1.
   */
  void ActionPerformed_d(ActionEvent e)
  { int n = 0;
    if (e.getSource().equals(jComboBoxW6a)) { n = ((JComboBox)e.getSource()).getSelectedIndex(); }
    else if (e.getSource().equals(jButtonW6a)) { n = 0; }
    else if (e.getSource().equals(jButtonW6b)) { n = 1; }
    else if (e.getSource().equals(jButtonW6c)) { n = 2; }
    else if (e.getSource().equals(jButtonW6d)) { n = 3; }
    else if (e.getSource().equals(jButtonW6e)) { n = 4; }
    else if (e.getSource().equals(jButtonW6f)) { n = 5; }
    else if (e.getSource().equals(jButtonW6g)) { n = 6; }
    else if (e.getSource().equals(jButtonW6h)) { n = 7; }
    else { n = -1; }
    setVector(n);
    toNextField();
  }
  
  /**
   * Writes the vector register and, as setPanel does, selects the combo item and clicks the button
   * with W_d_Listener detached; n must be -1 to 7.
   */
  void setVector(int n)
  { fi.setRegister(fi.VECTOR, (short) n);
    if (n != -1)
    { jComboBoxW6a.removeActionListener(W_d_Listener);
      jComboBoxW6a.setSelectedIndex(n);
      jComboBoxW6a.addActionListener(W_d_Listener);
      switch (n)
      { case 0:
          jButtonW6a.removeActionListener(W_d_Listener);
          jButtonW6a.doClick();
          jButtonW6a.addActionListener(W_d_Listener);
          break;
        case 1:
          jButtonW6b.removeActionListener(W_d_Listener);
          jButtonW6b.doClick();
          jButtonW6b.addActionListener(W_d_Listener);
          break;
        case 2:
          jButtonW6c.removeActionListener(W_d_Listener);
          jButtonW6c.doClick();
          jButtonW6c.addActionListener(W_d_Listener);
          break;
        case 3:
          jButtonW6d.removeActionListener(W_d_Listener);
          jButtonW6d.doClick();
          jButtonW6d.addActionListener(W_d_Listener);
          break;
        case 4:
          jButtonW6e.removeActionListener(W_d_Listener);
          jButtonW6e.doClick();
          jButtonW6e.addActionListener(W_d_Listener);
          break;
        case 5:
          jButtonW6f.removeActionListener(W_d_Listener);
          jButtonW6f.doClick();
          jButtonW6f.addActionListener(W_d_Listener);
          break;
        case 6:
          jButtonW6g.removeActionListener(W_d_Listener);
          jButtonW6g.doClick();
          jButtonW6g.addActionListener(W_d_Listener);
          break;
        case 7:
          jButtonW6h.removeActionListener(W_d_Listener);
          jButtonW6h.doClick();
          jButtonW6h.addActionListener(W_d_Listener);
          break;
        default: System.out.println("ActionPerformed_d(...) error.");
      }
      fiComboBoxRendererW6a.setAsValueSelected(true);
    }
    else
    { fiComboBoxRendererW6a.setAsValueSelected(false);
    }
  }
  
  /**
   * Get Clone I.D. logs at once when all six registers are set. Otherwise it asks whether to log a
   * partial entry, and No, Cancel or closing the dialog logs nothing.
   */
  void jButtonS1_actionPerformed(ActionEvent e)
  { if (fi.getRegister(fi.LIBRARY) != -1 && fi.getRegister(fi.FILTER) != -1 && fi.getRegister(fi.PANEL) != -1 &&
        fi.getRegister(fi.ROW) != -1 && fi.getRegister(fi.COLUMN) != -1 && fi.getRegister(fi.VECTOR) != -1) 
    { addEntry();
    }
    else
    { int n = JOptionPane.showConfirmDialog(this,
                                            "Information required to determine Clone identity is missing.\n" + 
                                            "Do you wish to Log a Partial Set of Clone information?",
                                            "Partial Clone Entry Query", JOptionPane.YES_NO_CANCEL_OPTION);
      if ((n == JOptionPane.NO_OPTION) || (n == JOptionPane.CANCEL_OPTION) || (n == JOptionPane.CLOSED_OPTION)) 
      { return;
      }
      addEntry();
    }
  }
  
  /**
   * Records the current state as a new stack entry, reloads the entry log and scrolls it to the
   * end, then keeps the library and filter and clears the filter fields for the next entry.
   */
  void addEntry()
  { try
    { short libraryRegister = fi.getRegister(fi.LIBRARY);
      short filterRegister  = fi.getRegister(fi.FILTER);
      fi.growStackFromPointer();
      // Showing tab 0 first may itself reload the entries through TabbedPaneChangeListener if
      // another tab was open.
      jPanelC.jTabbedPane.setSelectedIndex(0);
      processTimerC1.start();
      String pTC1 = fi.getResults(fi.ENTRIES);
      processTimerC1.stop();
      blink();
      fiTextPaneC1.setText(pTC1);
      // Scrolls the entry log to its end.
      jScrollBarC1.setValue(jScrollBarC1.getMaximum());
      setLibrary(libraryRegister);
      setFilter(filterRegister);
      initFilterFields();
      toNextField();
    }
    catch (Exception addEntryExc)
    { addEntryExc.printStackTrace();
    }
  }
  
  /**
   * Get next Filter: it calls fi.check() first, logs an entry only when all six registers are set,
   * then selects the next filter and clears the filter fields. Unlike Get Clone I.D., an
   * incomplete entry is dropped here without asking.
   */
  void jButtonS2_actionPerformed(ActionEvent e)
  { fi.check();
    if (fi.getRegister(fi.LIBRARY) != -1 && fi.getRegister(fi.FILTER) != -1 && fi.getRegister(fi.PANEL) != -1 &&
        fi.getRegister(fi.ROW) != -1 && fi.getRegister(fi.COLUMN) != -1 && fi.getRegister(fi.VECTOR) != -1) 
    { addEntry();
    }
    incrementFilter();
    initFilterFields();
    toNextField();
  }
  
  /**
   * Skip this Filter: it calls fi.skip() and moves to the next filter without logging anything.
   */
  void jButtonS3_actionPerformed(ActionEvent e)
  { fi.skip();
    incrementFilter();
    initFilterFields();
    toNextField();
  }
  
  /**
   * Selects the next filter after the current one whose name does not end in ': check', keeping
   * the library and the current step.
   */
  void incrementFilter()
  { short step = fi.getRegister(fi.STATE);
    short libraryRegister = fi.getRegister(fi.LIBRARY);
    short filterRegister  = fi.getRegister(fi.FILTER);
    nextField(-1);
    ArrayList filterArrayList = fi.getFilters();
    int f = -1;
    int next = -1;
    // Find the next filter, wrapping around, that is not marked as checked.
    for (int m = 1; m < filterArrayList.size(); m++)
    { f = (filterRegister + m) % filterArrayList.size();
      String filterName = (String) filterArrayList.get(f);
      boolean isActive   = !filterName.endsWith(": check"); 
      if (isActive)
      { next = f;
        break;
      }
    }
    // When every other filter is checked, the selection still moves one place on, for example from
    // 3 to 4 of 5, or from 4 back to 0; with a single filter the result is 0.
    if (next == -1)
    { f = (filterRegister + 1) % filterArrayList.size();
      next = f;
    }
    // Running setLibrary again with the same library refills the filter combo from fi.getFilters()
    // before the new filter is selected in it.
    setLibrary(libraryRegister);
    setFilter(next);
    // Restores the step saved at the start; the nextField(-1) above kept focus from moving during
    // the update.
    nextField(step);
  }
  
  /**
   * Chooses the step of the first unset field in panel, row, column, vector order, or step 7, the
   * Get Clone I.D. button, when all four are set; the library and filter are not checked. With the
   * panel and row set but the column unset, for example, it goes to step 5.
   */
  void toNextField()
  { if (fi.getRegister(fi.PANEL) == -1)
    { nextField(3);
    }
    else if (fi.getRegister(fi.ROW) == -1)
    { nextField(4);
    }
    else if (fi.getRegister(fi.COLUMN) == -1)
    { nextField(5);
    }
    else if (fi.getRegister(fi.VECTOR) == -1)
    { nextField(6);
    }
    else
    { nextField(7);
    }
  }
  
  /**
   * Sets the step register, moves focus to that step's control and enables each control group
   * whose code is in fi.getFields(): l for library, f filter, p panel, r row, c column, v vector,
   * and add, ch, sk and cmnt for the first four bottom buttons. A step outside 1 to 7 moves no
   * focus. Any exception is printed and stops the update part way.
   */
  void nextField(int n)
  { try
    { fi.setRegister(fi.STATE, (short) n);
      String[] fields = fi.getFields();
      // Arrays.binarySearch below needs the array sorted.
      Arrays.sort(fields);
      ArrayList vectorSet = fi.getVectorSet();
      // vectorSet must name at least eight image resources, looked up beside FIStack; with fewer,
      // get throws, and the catch then skips all the enabling below.
      ImageIcon i0icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(0)));
      ImageIcon i1icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(1)));
      ImageIcon i2icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(2)));
      ImageIcon i3icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(3)));
      ImageIcon i4icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(4)));
      ImageIcon i5icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(5)));
      ImageIcon i6icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(6)));
      ImageIcon i7icon = new ImageIcon(FIStack.class.getResource((String)vectorSet.get(7)));
      // Move the focus to the field of the given step:
      switch (n)
      { case 1:
          jComboBoxW1.grabFocus();
          break;
        case 2:
          jComboBoxW2.grabFocus();
          break;
        case 3:
          jComboBoxW4a.grabFocus();
          break;
        case 4:
          jComboBoxW5a.grabFocus();
          break;
        case 5:
          jComboBoxW5b.grabFocus();
          break;
        case 6:
          jComboBoxW6a.grabFocus();
          break;
        case 7:
          jButtonS1.grabFocus();
      }
      // For Library combobox of Filter Interpreter Frame:
      if (Arrays.binarySearch(fields, "l") >= 0)
      { jComboBoxW1.setEnabled(true);
      }
      else
      { jComboBoxW1.setEnabled(false);
      }
      // For Filter combobox of Filter Interpreter Frame:
      if (Arrays.binarySearch(fields, "f") >= 0)
      { jComboBoxW2.setEnabled(true);
      }
      else
      { jComboBoxW2.setEnabled(false);
      }
      // For the 'Panel' combobox of Filter Interpreter Frame:
      if (Arrays.binarySearch(fields, "p") >= 0)
      { jButtonW4a.setBackground(SystemColor.inactiveCaptionText);
        jButtonW4b.setBackground(SystemColor.inactiveCaptionText);
        jButtonW4c.setBackground(SystemColor.inactiveCaptionText);
        jButtonW4d.setBackground(SystemColor.inactiveCaptionText);
        jButtonW4e.setBackground(SystemColor.inactiveCaptionText);
        jButtonW4f.setBackground(SystemColor.inactiveCaptionText);
        // The selected panel is highlighted cyan over the others; the case numbers follow the same
        // button mapping as ActionPerformed_a, and -1 highlights none.
        switch (fi.getRegister(fi.PANEL))
        { case 0: jButtonW4c.setBackground(Color.cyan); break;
          case 1: jButtonW4b.setBackground(Color.cyan); break;
          case 2: jButtonW4f.setBackground(Color.cyan); break;
          case 3: jButtonW4a.setBackground(Color.cyan); break;
          case 4: jButtonW4e.setBackground(Color.cyan); break;
          case 5: jButtonW4d.setBackground(Color.cyan); break;
        }
        jComboBoxW4a.setEnabled(true);
        jButtonW4a.setEnabled(true);
        jButtonW4b.setEnabled(true);
        jButtonW4c.setEnabled(true);
        jButtonW4d.setEnabled(true);
        jButtonW4e.setEnabled(true);
        jButtonW4f.setEnabled(true);
      }
      else
      { jButtonW4a.setBackground(BackgroundColor);
        jButtonW4b.setBackground(BackgroundColor);
        jButtonW4c.setBackground(BackgroundColor);
        jButtonW4d.setBackground(BackgroundColor);
        jButtonW4e.setBackground(BackgroundColor);
        jButtonW4f.setBackground(BackgroundColor);
        jComboBoxW4a.setEnabled(false);
        jButtonW4a.setEnabled(false);
        jButtonW4b.setEnabled(false);
        jButtonW4c.setEnabled(false);
        jButtonW4d.setEnabled(false);
        jButtonW4e.setEnabled(false);
        jButtonW4f.setEnabled(false);
      }
      // For the 'Row' combobox of Filter Interpreter Frame:
      if(Arrays.binarySearch(fields, "r") >= 0)
      { jComboBoxW5a.setEnabled(true);
      }
      else
      { jComboBoxW5a.setEnabled(false);
      }
      // For the 'Column' combobox of Filter Intepreter Frame:
      if(Arrays.binarySearch(fields, "c") >= 0)
      { jComboBoxW5b.setEnabled(true);
      }
      else
      { jComboBoxW5b.setEnabled(false);
      }
      // Vector buttons are enabled and given their icons by default:
      jButtonW6a.setEnabled(true);
      jButtonW6b.setEnabled(true);
      jButtonW6c.setEnabled(true);
      jButtonW6d.setEnabled(true);
      jButtonW6e.setEnabled(true);
      jButtonW6f.setEnabled(true);
      jButtonW6g.setEnabled(true);
      jButtonW6h.setEnabled(true);
      // Relabels the group on every call, replacing the Pattern: text set in jbInit.
      jLabelW6a.setText("Vector:");
      jButtonW6a.setDisabledIcon(i0icon);
      jButtonW6b.setDisabledIcon(i1icon);
      jButtonW6c.setDisabledIcon(i2icon);
      jButtonW6d.setDisabledIcon(i3icon);
      jButtonW6e.setDisabledIcon(i4icon);
      jButtonW6f.setDisabledIcon(i5icon);
      jButtonW6g.setDisabledIcon(i6icon);
      jButtonW6h.setDisabledIcon(i7icon);
      jButtonW6a.setDisabledIcon(null);
      jButtonW6b.setDisabledIcon(null);
      jButtonW6c.setDisabledIcon(null);
      jButtonW6d.setDisabledIcon(null);
      jButtonW6e.setDisabledIcon(null);
      jButtonW6f.setDisabledIcon(null);
      jButtonW6g.setDisabledIcon(null);
      jButtonW6h.setDisabledIcon(null);
      // Icons are set from the current vectorSet on every call, so a changed vector set shows at
      // the next step change.
      jButtonW6a.setIcon(i0icon);
      jButtonW6b.setIcon(i1icon);
      jButtonW6c.setIcon(i2icon);
      jButtonW6d.setIcon(i3icon);
      jButtonW6e.setIcon(i4icon);
      jButtonW6f.setIcon(i5icon);
      jButtonW6g.setIcon(i6icon);
      jButtonW6h.setIcon(i7icon);
      if (Arrays.binarySearch(fields, "v") >= 0)
      { jComboBoxW6a.setEnabled(true);
        jButtonW6a.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6b.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6c.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6d.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6e.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6f.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6g.setBackground(SystemColor.inactiveCaptionText);
        jButtonW6h.setBackground(SystemColor.inactiveCaptionText);
        // Highlights the selected vector button cyan; -1 highlights none.
        switch (fi.getRegister(fi.VECTOR))
        { case 0: jButtonW6a.setBackground(Color.cyan); break;
          case 1: jButtonW6b.setBackground(Color.cyan); break;
          case 2: jButtonW6c.setBackground(Color.cyan); break;
          case 3: jButtonW6d.setBackground(Color.cyan); break;
          case 4: jButtonW6e.setBackground(Color.cyan); break;
          case 5: jButtonW6f.setBackground(Color.cyan); break;
          case 6: jButtonW6g.setBackground(Color.cyan); break;
          case 7: jButtonW6h.setBackground(Color.cyan); break;
        }
      }
      else
      { jComboBoxW6a.setEnabled(false);
        jButtonW6a.setBackground(BackgroundColor);
        jButtonW6b.setBackground(BackgroundColor);
        jButtonW6c.setBackground(BackgroundColor);
        jButtonW6d.setBackground(BackgroundColor);
        jButtonW6e.setBackground(BackgroundColor);
        jButtonW6f.setBackground(BackgroundColor);
        jButtonW6g.setBackground(BackgroundColor);
        jButtonW6h.setBackground(BackgroundColor);
        jButtonW6a.setEnabled(false);
        jButtonW6b.setEnabled(false);
        jButtonW6c.setEnabled(false);
        jButtonW6d.setEnabled(false);
        jButtonW6e.setEnabled(false);
        jButtonW6f.setEnabled(false);
        jButtonW6g.setEnabled(false);
        jButtonW6h.setEnabled(false);
      }
      // For the "Add Entry" button of Filter Interpreter Frame.
      if (Arrays.binarySearch(fields, "add") >= 0)
      { jButtonS1.setEnabled(true);
      }
      else
      { jButtonS1.setEnabled(false);
      }
      // For the 'Check' button of Filter Interpreter Frame.
      if (Arrays.binarySearch(fields, "ch") >= 0)
      { jButtonS2.setEnabled(true);
      }
      else
      { jButtonS2.setEnabled(false);
      }
      // For the 'Skip' button of Filter Interpreter Frame.
      if (Arrays.binarySearch(fields, "sk") >= 0)
      { jButtonS3.setEnabled(true);
      }
      else
      { jButtonS3.setEnabled(false);
      }
      // For the 'Comment' button of Filter Interpreter Frame.
      if (Arrays.binarySearch(fields, "cmnt") >= 0)
      { jButtonS4.setEnabled(true);
      }
      else
      { jButtonS4.setEnabled(false);
      }
    }
    catch (Exception nexexc)
    { System.out.println("Exception error in FilterInterpreterFrame.nextField() method.");
      nexexc.printStackTrace();
    }
  }
  
  /**
   * Fires once per blink: its action sets the panes back to white and stops the timer, so the cyan
   * lasts about 50 ms.
   */
  Timer blinkTimer = new Timer(50, 
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) {
         ActionPerformed_timer(e); } 
    });
    
  /**
   * Flashes all three result panes cyan whenever results are reloaded; blinkTimer then restores
   * white.
   */
  void blink()
  { fiTextPaneC1.setBackground(Color.cyan);
    fiTextPaneC2.setBackground(Color.cyan);
    fiTextPaneC3.setBackground(Color.cyan);
    blinkTimer.start();
  }
  
  void ActionPerformed_timer(ActionEvent e)
  { fiTextPaneC1.setBackground(Color.white);
    fiTextPaneC2.setBackground(Color.white);
    fiTextPaneC3.setBackground(Color.white);
    blinkTimer.stop();
  }
  
  /**
   * Dot count for the entry pane's wait message, kept across ticks: it runs from 0 to 10 dots and
   * then returns to 0, so the tick at 10 writes ten dots and resets the count.
   */
  int counterC1 = 0;
  /**
   * While running, each second it replaces the entry pane's text with fi.getWaitMessage and
   * appends the dots in bold.
   */
  Timer processTimerC1 = new Timer(1000,
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { fiTextPaneC1.setText(fi.getWaitMessage("Updating entries"));
        String pTC1 = "<b>";
        for (int i = 0; i < counterC1; i++)
        { pTC1 += ".";
        }  
        pTC1 += "</b>";
        if (counterC1 >= 10) { counterC1 = 0; } else { counterC1++; }
        fiTextPaneC1.addText(pTC1);
      }
    });
  
  /**
   * Same as processTimerC1 for the clones pane, with its own counter.
   */
  int counterC2 = 0;
  Timer processTimerC2 = new Timer(1000,
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { fiTextPaneC2.setText(fi.getWaitMessage("Sorting clones"));
        String pTC2 = "<b>";
        for (int i = 0; i < counterC2; i++)
        { pTC2 += ".";
        }  
        pTC2 += "</b>";
        if (counterC2 >= 10) { counterC2 = 0; } else { counterC2++; }
        fiTextPaneC2.addText(pTC2);
      }
    });
  
  /**
   * Same as processTimerC1 for the comments pane, with its own counter.
   */
  int counterC3 = 0;
  Timer processTimerC3 = new Timer(1000,
    new java.awt.event.ActionListener() 
    { public void actionPerformed(ActionEvent e) 
      { fiTextPaneC3.setText(fi.getWaitMessage("Sorting comments"));
        String pTC3 = "<b>";
        for (int i = 0; i < counterC3; i++)
        { pTC3 += ".";
        }  
        pTC3 += "</b>";
        if (counterC3 >= 10) { counterC3 = 0; } else { counterC3++; }
        fiTextPaneC3.addText(pTC3);
      }
    });
  
  /**
   * Reloads the newly selected tab, with tab 0 getting the entries, tab 1 the sorted entries in
   * the clones pane and tab 2 the sorted comments, each with its wait timer, a blink and a scroll
   * to the end.
   */
  class TabbedPaneChangeListener implements ChangeListener
  { public void stateChanged(ChangeEvent e) 
    { int tabN = ((JTabbedPane)e.getSource()).getSelectedIndex();
      if (tabN == 0)
      { processTimerC1.start();
        String pTC1 = fi.getResults(fi.ENTRIES);
        processTimerC1.stop();
        blink();
        fiTextPaneC1.setText(pTC1);
        jScrollBarC1.setValue(jScrollBarC1.getMaximum());
      }
      else if (tabN == 1)
      { processTimerC2.start();
        String pTC2 = fi.getResults(fi.SORTEDENTRIES);
        processTimerC2.stop();
        blink();
        fiTextPaneC2.setText(pTC2);
        jScrollBarC2.setValue(jScrollBarC2.getMaximum());
      }
      else if (tabN == 2)
      { processTimerC3.start();
        String pTC3 = fi.getResults(fi.SORTEDCOMMENTS);
        processTimerC3.stop();
        blink();
        fiTextPaneC3.setText(pTC3);
        jScrollBarC3.setValue(jScrollBarC3.getMaximum());
      }
   }
  }
  
  /**
   * Enter produces the key char '\n', so Enter on a focused button acts as a click.
   */
  void jButtonS1_keyPressed(KeyEvent e)
  { if (e.getKeyChar() == '\n')
    { jButtonS1.doClick();
    }
  }
  
  /**
   * Enter on Get next Filter clicks it, as jButtonS1_keyPressed does for its own button.
   */
  void jButtonS2_keyPressed(KeyEvent e)
  { if (e.getKeyChar() == '\n')
    { jButtonS2.doClick();
    }
  }
  
  /**
   * Same Enter-to-click handling for Skip this Filter.
   */
  void jButtonS3_keyPressed(KeyEvent e)
  { if (e.getKeyChar() == '\n')
    { jButtonS3.doClick();
    }
  }
  /**
   * Same Enter-to-click handling for the Log Comment button.
   */
  void jButtonS4_keyPressed(KeyEvent e)
  { if (e.getKeyChar() == '\n')
    { jButtonS4.doClick();
    }
  }
  
  /**
   * Same Enter-to-click handling for Quit.
   */
  void jButtonS5_keyPressed(KeyEvent e)
  { if (e.getKeyChar() == '\n')
    { jButtonS5.doClick();
    }
  }
  
  /**
   * Sets all three panes at once, with no wait timer, blink or scrolling, unlike the tab listener.
   */
  void reInitPanels()
  { // Reload all three result panes.
    fiTextPaneC1.setText(fi.getResults(fi.ENTRIES));
    fiTextPaneC2.setText(fi.getResults(fi.SORTEDENTRIES));
    fiTextPaneC3.setText(fi.getResults(fi.SORTEDCOMMENTS));
  }
  
  /**
   * Lets the column combo take one- or two-digit column numbers from 1 to 24 as typed keys. A key
   * from 3 to 9 selects that column at once, while 0, 1 or 2 is held as a first digit. The next
   * key then completes a two-digit number, confirms the held digit with Enter, or is rejected.
   */
  public class BufferedKeySelectionManager implements JComboBox.KeySelectionManager 
  { public boolean isKeySelected = false; // Set once a key has been handled
    public boolean gotKey = false; // Set when a complete column number has been entered
    /**
     * ' ' means no digit is held; any other value is the held first digit.
     */
    private char firstChar = ' ';
    private char copyChar;
    /**
     * Returns the combo index to select, or -1, which JComboBox.selectWithKeyChar treats as no
     * change, and sets gotKey when a column is complete.
     */
    public int selectionForKey(char key, ComboBoxModel model)
    { isKeySelected = true;
      // A key that is not a digit, such as 'x', falls into the first branch and returns -1 without
      // being held.
      if (firstChar == ' ')
      { if ((key < '3') || (key > '9'))
        { // Wait for the second digit.
          if ((key != '0') && (key != '1') && (key != '2')) { return -1; }
          firstChar = key;
          gotKey = false;
          // Subtracting '1' turns '1' into index 0. The held digit is selected
          // provisionally, so '2' shows column 2 until the second key arrives; '0' gives -1, which
          // selects nothing.
          return key - '1';
        }
        else
        { gotKey = true;
          // For example '3' - '1' = 2, which is column 3.
          return key - '1';
        }
      }
      else
      { copyChar = firstChar;
        // The held digit is used once: whatever the second key is, the manager returns to holding
        // no digit.
        firstChar = ' ';
        // Enter confirms the held digit alone, so a held '2' followed by Enter gives index 1,
        // which is column 2.
        if (key == '\n')
        { gotKey = true;
          return copyChar - '1';
        }
        // After 0 or 1, any digit completes the number: 1 then 5 gives 15 - 1 = 14, column 15, and
        // 0 then 7 gives index 6.
        if ((copyChar == '0') || (copyChar == '1'))
        { if ((key >= '0') && (key <= '9'))
          { gotKey = true;
            return Integer.parseInt(""+copyChar+key) - 1;
          }
        }
        else if (copyChar == '2')
        { if ((key >= '0') && (key <= '4'))
          { gotKey = true;
            // After 2, only the digits 0 to 4 are accepted, giving columns 20 to 24, so 2 then 4
            // gives index 23.
            return Integer.parseInt(""+copyChar+key) - 1;
          }
        }
        // Any other second key, such as 5 after 2, selects nothing and drops the held digit.
        gotKey = false;
        return -1;
      }
    }
  }
  
}
