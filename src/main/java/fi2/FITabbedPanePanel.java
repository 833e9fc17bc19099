/*
 * A 310 by 600 panel showing one tab per scroll pane, each labelled from the same index of the
 * labels array, with a GridLayout so the single tabbed pane fills the panel.
 */
package fi2;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class FITabbedPanePanel extends JPanel {
  private int selectedIndex = 0;
  public JTabbedPane jTabbedPane = new JTabbedPane();
  private String[] tabLabels = new String[0];
  private JScrollPane[] jScrollPanes = new JScrollPane[0];
  private GridLayout gridLayout1 = new GridLayout();

  public FITabbedPanePanel() {
    this(new String[0], new JScrollPane[0]);
  }

  public FITabbedPanePanel(String[] tabLabels,JScrollPane[] jScrollPanes) {
    this.tabLabels = tabLabels;
    this.jScrollPanes = jScrollPanes;
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // tabLabels needs at least as many entries as jScrollPanes; otherwise the index error is
    // caught in the constructor and the panel is left without its size and layout.
    for(int i=0; i<jScrollPanes.length; i++)
      jTabbedPane.addTab(tabLabels[i],jScrollPanes[i]);
    this.setMinimumSize(new Dimension(310, 600));
    this.setPreferredSize(new Dimension(310, 600));
    this.setLayout(gridLayout1);
    this.add(jTabbedPane, null);
  }

  /**
   * Returns the tabbed pane's selection, which is -1 when it has no tabs.
   */
  public int getSelectedIndex() {
    return this.jTabbedPane.getSelectedIndex();
  }
}
