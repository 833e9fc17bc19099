/*
 * Tests the main frame's menus and the Quit button through the GUI: the Documentation items, Undo
 * and Redo, Reinitialize, Save, Print, Exit and Copy. Most of the tests start with logTwoEntries,
 * which logs ALB-57C12 and then ALB-49A1. The dialogs a menu opens are answered with Replies. Save
 * and Exit write into a temporary folder. Print needs a default printer that writes PDFs under the
 * home folder, plus the pdftotext command.
 */
package fi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File, Edit and Documentation menus, and the Quit button.
 */
public class FIMainFrameTest extends FIGuiTestCase {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  void logTwoEntries() throws Exception {
    enterSpot(0, 1, "jButtonW4f", 2, 11, "jButtonW6b");
    click("jButtonS1");
    enterSpot(0, 1, "jButtonW4c", 0, 0, "jButtonW6a");
    click("jButtonS1");
  }

  @Test
  public void documentationItemsShowTheirFiles() throws Exception {
    for (String doc : Arrays.asList("Rationale", "Disclaimer", "Instructions", "Acknowledgements")) {
      // Each item's file is a resource beside FIMainFrame, named after the item in lower case, for
      // example rationale.txt; the dialog must show the whole text.
      String file = new String(
          FIMainFrame.class.getResourceAsStream(doc.toLowerCase() + ".txt").readAllBytes());
      List<String> shown = new Replies().to("Filter Interpreter " + doc, button("OK"))
          .during(() -> menu("Documentation", doc));
      assertTrue(doc, file.startsWith("<html>"));
      assertTrue(doc, shown.get(0).contains(file));
    }
  }

  @Test
  public void undoAndRedoStepThroughTheEntriesAndANewEntryDropsTheRedo() throws Exception {
    logTwoEntries();
    menu("Edit", "Undo");
    // Undo returns to the second entry as it stood before it was logged: the panel register reads
    // 0, the row combo is at index 0, and the log holds only entry 1.
    assertEquals(0, fi.getRegister(fi.PANEL));
    assertEquals(0, combo("jComboBoxW5a").getSelectedIndex());
    String log = pane("fiTextPaneC1");
    assertTrue(log, log.contains("1. ALB-57C12") && !log.contains("2."));
    menu("Edit", "Redo");
    // Redo returns to the state after the log, where the panel is cleared to -1.
    assertEquals(-1, fi.getRegister(fi.PANEL));
    assertTrue(pane("fiTextPaneC1").contains("1. ALB-57C12\n2. ALB-49A1\n>>"));

    menu("Edit", "Undo");
    // Logging a changed row after an Undo makes a new entry, so the following Redo has nothing to
    // restore: entry 2 becomes 49C1 and the stack size is 3.
    select("jComboBoxW5a", 2);
    click("jButtonS1");
    menu("Edit", "Redo");
    log = pane("fiTextPaneC1");
    assertTrue(log, log.contains("1. ALB-57C12\n2. ALB-49C1\n>>"));
    assertEquals(3, fi.size());
  }

  @Test
  public void reinitializeEmptiesTheLogAndBringsBackStepOne() throws Exception {
    logTwoEntries();
    menu("File", "Reinitialize");
    assertFalse(pane("fiTextPaneC1").contains("1."));
    assertEquals(1, fi.size());
    assertEquals(-1, fi.getRegister(fi.LIBRARY));
    assertEquals(0, combo("jComboBoxW2").getItemCount());
    assertFalse(combo("jComboBoxW2").isEnabled());
    assertFocus("jComboBoxW1");
  }

  @Test
  public void saveWritesTheChosenPaneOverTheFileClosingTheOptionsWritesNothingAndAFailureIsShown()
      throws Exception {
    logTwoEntries();
    File file = folder.newFile("results.txt");
    // The file is first filled with longer text, so the equality check below shows that Save
    // leaves none of the old text behind.
    Files.writeString(file.toPath(), "an older and much longer text that is to be replaced entirely\n".repeat(20));
    new Replies().to("File Save Options", button("Sorted Clones"))
        .to("Save", chooseFile(file))
        .during(() -> menu("File", "Save"));
    String saved = Files.readString(file.toPath());
    assertEquals(pane("fiTextPaneC2"), saved);
    assertTrue(saved, saved.contains("Sorted Clones:\n\n1. ALB-49A1\n2. ALB-57C12\n>>"));

    // Closing the options dialog without a choice must leave the file unchanged.
    new Replies().to("File Save Options", closeWindow()).during(() -> menu("File", "Save"));
    assertEquals(saved, Files.readString(file.toPath()));

    // A path inside a folder that does not exist makes the save fail; the third reply's text is
    // that of the Save Error dialog.
    List<String> told = new Replies().to("File Save Options", button("Entry Log"))
        .to("Save", chooseFile(new File(folder.getRoot(), "missing/results.txt")))
        .to("Save Error", button("OK"))
        .during(() -> menu("File", "Save"));
    assertTrue(told.get(2), told.get(2).contains("Save UNSUCCESSFUL"));
  }

  /** Prints the chosen pane on the default printer, a PDF printer; gives each page's text, unspaced. */
  List<String> print(String option) throws Exception {
    // Counts the files in the home PDF folder before printing; a new file appearing there marks
    // the print as done.
    File pdfs = new File(System.getProperty("user.home"), "PDF");
    int before = pdfs.exists() ? pdfs.list().length : 0;
    new Replies().to("Print Options", button(option))
        .to("Print", button("Print"))
        .during(() -> menu("File", "Print"));
    // Waits up to 600 polls of 100 ms, about a minute, for the file count to change.
    for (int i = 0; i < 600 && (!pdfs.exists() || pdfs.list().length == before); i++) Thread.sleep(100);
    File[] printed = pdfs.listFiles();
    // Sorted newest first by modification time, so printed[0] is the file just printed.
    Arrays.sort(printed, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    // The extra second gives the printer time to finish writing the file before pdftotext reads
    // it.
    Thread.sleep(1000);
    Process text = new ProcessBuilder("pdftotext", printed[0].getPath(), "-").start();
    // Spaces and newlines are removed, then the text is split on the form feeds that pdftotext
    // puts between pages; "1. ALB-57C12" becomes "1.ALB-57C12", and "Sorted Clones:" becomes
    // "SortedClones:".
    return Arrays.asList(new String(text.getInputStream().readAllBytes()).replaceAll("[ \\n]", "").split("\f"));
  }

  @Test
  public void printHandsTheChosenPaneToThePrinterAndALongLogGoesOnMorePages() throws Exception {
    logTwoEntries();
    List<String> pages = print("Sorted Clones");
    assertEquals(1, pages.size());
    assertTrue(pages.get(0), pages.get(0).contains("SortedClones:"));
    assertTrue(pages.get(0), pages.get(0).contains("49A1") && pages.get(0).contains("57C12"));

    // Logs entries 3 to 50 with the same panel, row, column and vector, enough to run the Entry
    // Log past one page; the last page must end with 54B4 and then >>.
    for (int i = 3; i <= 50; i++) {
      click("jButtonW4d");
      select("jComboBoxW5a", 1);
      select("jComboBoxW5b", 3);
      click("jButtonW6a");
      click("jButtonS1");
    }
    pages = print("Entry Log");
    assertTrue(pages.toString(), pages.size() > 1);
    for (int i = 1; i <= 50; i++) assertTrue(i + ". is on no page", String.join("", pages).contains(i + ".ALB"));
    assertTrue(pages.toString(), pages.get(pages.size() - 1).endsWith("54B4>>"));
  }

  @Test
  public void exitAndQuitAskToSaveFirstCancelStaysAndYesSavesThenAsksAgain() throws Exception {
    logTwoEntries();
    // Cancel on the exit query keeps the frame open.
    new Replies().to("Exit Query", button("Cancel")).during(() -> menu("File", "Exit"));
    assertTrue(frame.isShowing());

    File file = new File(folder.getRoot(), "log.txt");
    // Quit asks the same exit query. Yes runs Save, then the query comes again with different
    // wording and is answered with Cancel, so four dialogs are answered in order.
    List<String> asked = new Replies().to("Exit Query", button("Yes"))
        .to("File Save Options", button("Entry Log"))
        .to("Save", chooseFile(file))
        .to("Exit Query", button("Cancel"))
        .during(() -> panel.jButtonS5.doClick(0));
    assertTrue(asked.get(0).contains("Do you wish to save results to file before exiting?"));
    assertTrue(asked.get(3).contains("Do you wish to save any further results to file before exiting?"));
    assertTrue(Files.readString(file.toPath()).contains("Entries:\n\n1. ALB-57C12\n2. ALB-49A1"));
    assertTrue(frame.isShowing());
  }

  @Test
  public void copyPutsTheSelectionOfTheClonesTabUnderItsHeadingOnTheClipboard() throws Exception {
    logTwoEntries();
    showTab(1);
    // Copy must take the Clones tab's selection together with its heading, leave out the Entry
    // Log, and clear the selection afterwards.
    onEdt(() -> panel.fiTextPaneC2.selectAll());
    menu("Edit", "Copy");
    String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    assertTrue(copied, copied.contains("\n\nSorted Clones:\n\n1. ALB-49A1\n2. ALB-57C12"));
    assertFalse(copied, copied.contains("Entries:"));
    assertEquals(null, panel.fiTextPaneC2.getSelectedText());
  }
}
