/*
 * Tests the main panel's guided steps through the GUI. It covers the libraries loaded at start,
 * the filters filled for each library, and the override dialog for later library or filter
 * changes. It also covers entering the panel, row, column and vector with the focus moving on
 * after each, logging through jButtonS1, S2 and S3, and the sorted Clones and Comments tabs. items
 * reads a combo's list, while shown asks the combo's renderer what the combo's own box draws,
 * which can differ from the selected item.
 */
package fi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * The jobs of the main window, step by step as FIMainPanel leads the user.
 */
public class FIMainPanelTest extends FIGuiTestCase {

  List<Object> items(String comboName) throws Exception {
    JComboBox c = combo(comboName);
    return onEdt(() -> {
      List<Object> items = new ArrayList<>();
      for (int i = 0; i < c.getItemCount(); i++) items.add(c.getItemAt(i));
      return items;
    });
  }

  /** What the combo's own box shows, as its renderer draws it. */
  String shown(String comboName) throws Exception {
    JComboBox c = combo(comboName);
    return onEdt(() -> {
      // Index -1 asks for the combo's own box, where both renderers show the none-selected string
      // while no value counts as selected; the fresh JList supplies only font and colours.
      Component r = c.getRenderer().getListCellRendererComponent(
          new JList(), c.getSelectedItem(), -1, false, false);
      // FIComboBoxRenderer returns a label and FICheckBoxComboBoxRenderer a check box; both carry
      // the drawn text.
      return (r instanceof JLabel) ? ((JLabel) r).getText() : ((AbstractButton) r).getText();
    });
  }

  @Test
  public void windowOpensWithTheLibrariesOfLibrariesTxt() throws Exception {
    assertEquals("[Alpha BAC(Mus musculus), Beta PAC(Rattus norvegicus)]",
                 items("jComboBoxW1").toString());
    assertEquals("<None Selected>", shown("jComboBoxW1"));
    assertEquals("?", shown("jComboBoxW4a"));
    assertFalse(combo("jComboBoxW2").isEnabled());
    assertTrue(pane("fiTextPaneC1").contains("Entries:"));
  }

  @Test
  public void choosingALibraryFillsItsFiltersAndAChangeOutsideStepOneAsksForTheOverride()
      throws Exception {
    select("jComboBoxW1", 0);
    assertEquals("[1, 2, 3]", items("jComboBoxW2").toString());
    assertFocus("jComboBoxW2");
    select("jComboBoxW2", 2);

    // No and closing the dialog must both leave the library, its filter list and the chosen filter
    // as they were; only Yes switches to library 1, whose two filters show with none selected.
    List<String> asked = new Replies().to("Library Lock Override Confirmation", button("No"))
        .during(() -> combo("jComboBoxW1").setSelectedIndex(1));
    assertTrue(asked.get(0).contains("Do you wish to override?"));
    assertEquals(0, fi.getRegister(fi.LIBRARY));
    assertEquals(0, combo("jComboBoxW1").getSelectedIndex());
    assertEquals("[1, 2, 3]", items("jComboBoxW2").toString());
    assertEquals(2, combo("jComboBoxW2").getSelectedIndex());

    new Replies().to("Library Lock Override Confirmation", closeWindow())
        .during(() -> combo("jComboBoxW1").setSelectedIndex(1));
    assertEquals(0, fi.getRegister(fi.LIBRARY));
    assertEquals(2, fi.getRegister(fi.FILTER));
    assertEquals(0, combo("jComboBoxW1").getSelectedIndex());
    assertEquals(2, combo("jComboBoxW2").getSelectedIndex());

    new Replies().to("Library Lock Override Confirmation", button("Yes"))
        .during(() -> combo("jComboBoxW1").setSelectedIndex(1));
    assertEquals(1, fi.getRegister(fi.LIBRARY));
    assertEquals("[1, 2]", items("jComboBoxW2").toString());
    assertEquals("<None Selected>", shown("jComboBoxW2"));
  }

  @Test
  public void enteringPanelRowTypedColumnAndVectorMovesTheFocusOn() throws Exception {
    select("jComboBoxW1", 0);
    assertFocus("jComboBoxW2");
    select("jComboBoxW2", 1);
    assertFocus("jComboBoxW4a");
    click("jButtonW4f");
    assertEquals("3", shown("jComboBoxW4a"));
    assertFocus("jComboBoxW5a");
    // Typing the row's letter, here c, sets the row register to 2 and moves the focus on to the
    // column combo.
    type("c");
    assertEquals(2, fi.getRegister(fi.ROW));
    assertFocus("jComboBoxW5b");
    // After 1 the focus stays on the column combo because a second digit may follow; 5 then
    // completes 15, stored as index 14.
    type("1");
    assertFocus("jComboBoxW5b");
    type("5");
    assertEquals(14, fi.getRegister(fi.COLUMN));
    assertFocus("jComboBoxW6a");
    click("jButtonW6b");
    assertFocus("jButtonS1");

    click("jButtonS1");
    click("jButtonW4c");
    assertFocus("jComboBoxW5a");
    select("jComboBoxW5a", 0);
    assertFocus("jComboBoxW5b");
    // 1 followed by Enter takes column 1 alone, index 0.
    type("1\n");
    assertEquals(0, fi.getRegister(fi.COLUMN));
    assertFocus("jComboBoxW6a");
    click("jButtonW6a");
    click("jButtonS1");
    click("jButtonW4c");
    assertFocus("jComboBoxW5a");
    select("jComboBoxW5a", 1);
    assertFocus("jComboBoxW5b");
    // 7 is taken at once as index 6, and the focus moves on without waiting for a second digit.
    type("7");
    assertEquals(6, fi.getRegister(fi.COLUMN));
    assertFocus("jComboBoxW6a");
  }

  @Test
  public void columnKeysFollowTheTwoDigitRules() throws Exception {
    // The manager is an inner class, so it is created on the panel. Two keys in a row can combine:
    // 2 then 4 selects index 23, while 3 then 0, and 2 then 5, select nothing and clear gotKey.
    FIMainPanel.BufferedKeySelectionManager keys = panel.new BufferedKeySelectionManager();
    assertEquals(2, keys.selectionForKey('3', null));
    assertTrue(keys.gotKey);
    assertEquals(-1, keys.selectionForKey('0', null));
    assertFalse(keys.gotKey);
    assertEquals(6, keys.selectionForKey('7', null));
    assertEquals(1, keys.selectionForKey('2', null));
    assertEquals(23, keys.selectionForKey('4', null));
    keys.selectionForKey('2', null);
    assertEquals(-1, keys.selectionForKey('5', null));
    assertFalse(keys.gotKey);
    assertEquals(-1, keys.selectionForKey('x', null));
  }

  @Test
  public void getCloneIdLogsACompleteEntryAndAsksBeforeAPartialOne() throws Exception {
    // After a complete entry is logged, the panel resets to -1 while the filter stays at 1, ready
    // for the next clone on the same filter.
    enterSpot(0, 1, "jButtonW4f", 2, 11, "jButtonW6b");
    click("jButtonS1");
    assertTrue(pane("fiTextPaneC1"), pane("fiTextPaneC1").contains("1. ALB-57C12"));
    assertEquals(-1, fi.getRegister(fi.PANEL));
    assertEquals(1, fi.getRegister(fi.FILTER));
    assertEquals("?", shown("jComboBoxW5b"));
    assertFocus("jComboBoxW4a");

    // With the panel unset the entry is partial, so jButtonS1 asks first. No and closing both log
    // nothing; only Yes logs it, shown with ??? in the clone id.
    new Replies().to("Partial Clone Entry Query", button("No")).during(() -> panel.jButtonS1.doClick(0));
    assertFalse(pane("fiTextPaneC1").contains("2."));
    new Replies().to("Partial Clone Entry Query", closeWindow()).during(() -> panel.jButtonS1.doClick(0));
    assertFalse(pane("fiTextPaneC1").contains("2."));
    new Replies().to("Partial Clone Entry Query", button("Yes")).during(() -> panel.jButtonS1.doClick(0));
    assertTrue(pane("fiTextPaneC1"), pane("fiTextPaneC1").contains("2. ALB-???"));
  }

  @Test
  public void getNextFilterMarksTheFilterCheckedAndMovesToTheNextUncheckedOne() throws Exception {
    enterSpot(0, 0, "jButtonW4c", 0, 0, "jButtonW6a");
    // jButtonS2 logs the entry, marks filter 1 as checked and moves the filter register to index
    // 1, the next filter not checked.
    click("jButtonS2");
    assertTrue(pane("fiTextPaneC1").contains("1. ALB-1A1"));
    assertEquals("[1: check, 2, 3]", items("jComboBoxW2").toString());
    assertEquals(1, fi.getRegister(fi.FILTER));
    assertFocus("jComboBoxW4a");

    new Replies().to("Filter Lock Override Confirmation", closeWindow())
        .during(() -> combo("jComboBoxW2").setSelectedIndex(2));
    assertEquals(1, fi.getRegister(fi.FILTER));
    assertEquals(1, combo("jComboBoxW2").getSelectedIndex());
    // After moving to filter 3, jButtonS2 with no spot entered marks filter 3 as checked and logs
    // nothing; the register returns to index 1, the only filter left unchecked.
    new Replies().to("Filter Lock Override Confirmation", button("Yes"))
        .during(() -> combo("jComboBoxW2").setSelectedIndex(2));
    click("jButtonS2");
    assertEquals("[1: check, 2, 3: check]", items("jComboBoxW2").toString());
    assertEquals(1, fi.getRegister(fi.FILTER));
    assertFalse(pane("fiTextPaneC1").contains("2."));
  }

  @Test
  public void skipThisFilterMarksItSkipped() throws Exception {
    select("jComboBoxW1", 1);
    assertFocus("jComboBoxW2");
    select("jComboBoxW2", 1);
    // Skip marks filter 2 of the second library as skipped and moves to index 0, the only filter
    // left unmarked.
    click("jButtonS3");
    assertEquals("[1, 2: skip]", items("jComboBoxW2").toString());
    assertEquals(0, fi.getRegister(fi.FILTER));
    assertEquals("1", shown("jComboBoxW2"));
  }

  @Test
  public void clonesAndCommentsTabsShowSortedLists() throws Exception {
    enterSpot(0, 0, "jButtonW4c", 3, 4, "jButtonW6b");
    click("jButtonS1");
    enterSpot(0, 0, "jButtonW4b", 1, 1, "jButtonW6a");
    click("jButtonS1");
    enterSpot(0, 0, "jButtonW4c", 5, 2, "jButtonW6a");
    click("jButtonS1");
    showTab(1);
    String clones = pane("fiTextPaneC2");
    // The clones are logged in the order 7D5, 2B2, 1F3 but listed sorted, 1F3 first.
    assertTrue(clones, clones.contains("Sorted Clones:\n\n1. ALB-1F3\n2. ALB-2B2\n3. ALB-7D5"));
    showTab(2);
    String comments = pane("fiTextPaneC3");
    assertTrue(comments, comments.contains("Sorted Comments:"));
    // No comments were logged, so no numbered line appears under the heading.
    assertFalse(comments, comments.contains("1."));
  }
}
