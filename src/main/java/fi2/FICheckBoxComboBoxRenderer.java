package fi2;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer of the Library and Filter combos. Each item is drawn as a check box, ticked when its
 * label is marked check by FIStack.getLibraries or getFilters. While no value is selected, the
 * combo's own box (index -1) shows the none-selected string.
 */
public class FICheckBoxComboBoxRenderer extends JCheckBox implements ListCellRenderer {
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
    String label = (value == null) ? "" : value.toString();
    if (index == -1 && !asValueSelected) label = noneSelectedString;
    this.setText(label);
    this.setSelected(label.endsWith("check"));
    this.setFont(list.getFont());
    this.setEnabled(list.isEnabled());
    this.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    this.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }
}
