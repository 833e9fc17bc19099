package fi2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of the Panel, Row, Column and Vector combos. While no value is selected, the combo's own
 * box (index -1) shows the none-selected string instead of the item the combo still holds; the
 * popup list always shows the items.
 */
public class FIComboBoxRenderer extends DefaultListCellRenderer {
  private String noneSelectedString = "";
  private boolean asValueSelected = false;

  public void setNoneSelectedString(String noneSelectedString) {
    this.noneSelectedString = noneSelectedString;
  }

  public void setAsValueSelected(boolean asValueSelected) {
    this.asValueSelected = asValueSelected;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    if (index == -1 && !asValueSelected) value = noneSelectedString;
    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
