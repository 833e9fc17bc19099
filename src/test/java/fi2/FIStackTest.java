/*
 * Drives FIStack by setting register values, then calling check, skip, growStackFromPointer or
 * addComment, and asserts on the returned codes, on getFilters and getLibraries, or on the text of
 * getEntry and getResults. The sorted-list test builds its stack as a sequence of logged entries.
 */
package fi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules under the jobs: filter and library marks, clone IDs, comments and the sorted lists.
 */
public class FIStackTest {
  /**
   * JUnit 4 creates a new instance for each test method, so every test starts from an empty stack.
   */
  FIStack fi = new FIStack();

  /** Sets the registers at the pointer and logs them, as FIMainPanel.addEntry does. */
  void log(int library, int filter, int panel, int row, int column, int vector) {
    int[] values = { library, filter, panel, row, column, vector };
    // Register index follows the parameter order, library at 0 through vector at 5.
    for (int i = 0; i < values.length; i++) fi.setRegister(i, (short) values[i]);
    fi.growStackFromPointer();
  }

  @Test
  public void checkAndSkipMarkFiltersAndLibraries() {
    // With no library set, check returns -1; with a library but no filter, skip returns -2.
    assertEquals(-1, fi.check());
    fi.setRegister(fi.LIBRARY, (short) 0);
    assertEquals(-2, fi.skip());
    fi.setRegister(fi.FILTER, (short) 0);
    assertEquals(0, fi.check());
    assertEquals(1, fi.check());
    // On a filter already checked, a second check and a skip both return 1, and the filter list
    // below shows the mark unchanged.
    assertEquals(1, fi.skip());
    assertEquals("[1: check, 2, 3]", fi.getFilters().toString());
    assertEquals("Alpha BAC(Mus musculus)", fi.getLibraries().get(0));

    fi.setRegister(fi.FILTER, (short) 1);
    assertEquals(0, fi.skip());
    // Skipping a filter tags its library with ":skip", and a later check on another filter leaves
    // that tag.
    assertEquals("Alpha BAC(Mus musculus):skip", fi.getLibraries().get(0));
    fi.setRegister(fi.FILTER, (short) 2);
    assertEquals(0, fi.check());
    assertEquals("[1: check, 2: skip, 3: check]", fi.getFilters().toString());
    assertEquals("Alpha BAC(Mus musculus):skip", fi.getLibraries().get(0));
  }

  @Test
  public void entryShowsTheCloneIdAndOneCommentByPrecedence() {
    FIToken token = new FIToken();
    token.setRegister(token.LIBRARY, (short) 0);
    assertEquals("2. ALB-??? <br>", fi.getEntry(2, token));
    short[] spot = { 0, 2, 5, 15, 23, 7 };
    for (int i = 0; i < spot.length; i++) token.setRegister(i, spot[i]);
    assertEquals("<br>6. ALB-144P24 <br>", fi.getEntry(6, token));
    token.addAction("lc", "library note");
    assertEquals("1. ALB library: library note<br>", fi.getEntry(1, token).substring(4));
    token.addAction("fc", "filter note");
    // Only one comment is shown: a filter comment wins over a library comment, and a clone comment
    // wins over both.
    assertEquals("3. ALB filter 3: filter note<br>", fi.getEntry(3, token));
    token.addAction("cc", "clone note");
    assertEquals("3. ALB filter 3: clone note<br>", fi.getEntry(3, token));
  }

  @Test
  public void sortedClonesGoByLibraryPlateRowAndColumnAndLeaveOutLibraryAndFilterComments() {
    log(1, 0, 0, 0, 0, 0);
    // The sorted output puts this comment on ALB-1B4, the entry logged next, not on the clone just
    // logged.
    fi.addComment(fi.CLONECOMMENT, "faint");
    log(0, 0, 0, 1, 3, 0);
    log(0, 0, 0, 1, 0, 0);
    log(0, 1, 0, 0, 0, 0);
    log(0, 0, 0, 0, 5, 0);
    fi.addComment(fi.LIBRARYCOMMENT, "old batch");
    // This all -1 entry must not appear as a sixth clone.
    log(0, 0, 0, -1, -1, -1);

    String clones = fi.getResults(fi.SORTEDENTRIES);
    String[] order = { "Sorted Clones", "1. ALB-1A6", "2. ALB-1B1", "3. ALB-1B4: faint", "4. ALB-49A1",
                       "5. BTP-1A1" };
    for (int i = 1; i < order.length; i++)
      assertTrue(clones, clones.indexOf(order[i - 1]) < clones.indexOf(order[i]));
    assertTrue(clones, !clones.contains("old batch") && !clones.contains("6."));

    String comments = fi.getResults(fi.SORTEDCOMMENTS);
    // Sorted comments include the library comment and list it before the clone comment.
    assertTrue(comments, comments.contains("1. ALB library: old batch<br>2. ALB-1B4: faint<br>"));
    assertTrue(comments, !comments.contains("3."));
  }
}
