/*
 * Base class for the GUI tests. Before each test it starts the program on the event thread, finds
 * the showing main frame and reads its panel and its private FIStack field. It then waits for the
 * start focus to settle. After each test it disposes every window. The helpers reach private
 * components by field name and touch them only on the event thread through onEdt. Replies runs on
 * its own thread and answers the dialogs that a job opens, while the test thread waits inside
 * onEdt for the job to finish.
 */
package fi2;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as FIApplication does and drives it as a user would: menus, buttons, combos,
 * typed keys, and the dialogs that a job opens. Needs a display (xvfb-run where there is none).
 */
public abstract class FIGuiTestCase {
  protected FIMainFrame frame;
  protected FIMainPanel panel;
  protected FIStack fi;

  interface Job { void run() throws Exception; }
  interface Answer { void on(JDialog dialog) throws Exception; }

  @Before
  public void startProgram() throws Exception {
    // main builds and shows Swing components, so it runs on the event thread; since it returns
    // nothing, the frame is then found among all frames.
    onEdt(() -> FIApplication.main(new String[0]));
    for (Frame f : Frame.getFrames())
      if (f instanceof FIMainFrame && f.isShowing()) frame = (FIMainFrame) f;
    panel = frame.fiMainPanel;
    // Tests read and check the same FIStack instance that the window works on.
    fi = (FIStack) field(frame, "fi");
    // Waits until start_Focus reports that it is no longer running, and only then requires the
    // focus to be on jComboBoxW1.
    waitFor("the start focus is set", () -> !panel.start_Focus.isRunning());
    assertFocus("jComboBoxW1");
  }

  @After
  public void stopProgram() throws Exception {
    // Disposing every window, dialogs included, keeps one test's frame from being found by the
    // next test's frame search.
    onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  static void onEdt(Job job) throws Exception {
    // On the event thread the job runs directly, because invokeAndWait called from that thread
    // throws an Error.
    if (SwingUtilities.isEventDispatchThread()) {
      job.run();
      return;
    }
    // A Runnable cannot throw checked exceptions, so the job's exception is caught into this slot
    // and rethrown unchanged on the calling thread.
    Exception[] thrown = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try { job.run(); } catch (Exception e) { thrown[0] = e; }
    });
    if (thrown[0] != null) throw thrown[0];
  }

  static <T> T onEdt(Callable<T> value) throws Exception {
    // The one-slot array carries the value out of the lambda, since captured locals must be
    // effectively final.
    Object[] result = new Object[1];
    onEdt(() -> { result[0] = value.call(); });
    return (T) result[0];
  }

  static Object field(Object owner, String name) throws Exception {
    // getDeclaredField searches only the owner's own class, so the field must be declared there
    // and not in a superclass.
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  JComboBox combo(String name) throws Exception {
    return (JComboBox) field(panel, name);
  }

  void select(String comboName, int index) throws Exception {
    JComboBox c = combo(comboName);
    onEdt(() -> c.setSelectedIndex(index));
  }

  void click(String buttonName) throws Exception {
    AbstractButton b = (AbstractButton) field(panel, buttonName);
    // doClick(0) fires the button's listeners at once, with no pressed-look delay.
    onEdt(() -> b.doClick(0));
  }

  void menu(String menuText, String itemText) throws Exception {
    onEdt(() -> {
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
        JMenu m = frame.getJMenuBar().getMenu(i);
        // The loop condition skips menus whose text differs; the first matching item is clicked
        // and the method returns, and if none matches the test fails.
        for (int j = 0; m.getText().equals(menuText) && j < m.getItemCount(); j++)
          if (m.getItem(j).getText().equals(itemText)) { m.getItem(j).doClick(0); return; }
      }
      fail("no menu item " + menuText + " > " + itemText);
    });
  }

  /** Types the keys into whatever holds the focus, as the keyboard does. */
  void type(String keys) throws Exception {
    for (char c : keys.toCharArray()) {
      // The focus owner is looked up again for each key, because one key can move the focus to the
      // next combo.
      Component owner = onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
      int code = KeyEvent.getExtendedKeyCodeForChar(c);
      EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
      // Posting to the system queue, instead of calling listeners, sends each key through normal
      // event dispatch as a real keystroke would be.
      queue.postEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
      queue.postEvent(new KeyEvent(owner, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
      queue.postEvent(new KeyEvent(owner, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
      // The empty job is queued behind the three key events, so it returns only after they are
      // dispatched and before the next key is posted.
      onEdt(() -> { });
    }
  }

  void assertFocus(String componentName) throws Exception {
    Component c = (Component) field(panel, componentName);
    waitFor(componentName + " has the focus", () -> c.isFocusOwner());
  }

  static void waitFor(String what, Callable<Boolean> condition) throws Exception {
    // Polls up to 100 times, 50 ms apart, so about five seconds, then checks once more so that a
    // timeout fails with the message.
    for (int i = 0; i < 100 && !onEdt(condition); i++) Thread.sleep(50);
    assertTrue(what, onEdt(condition));
  }

  void showTab(int index) throws Exception {
    JTabbedPane tabs = ((FITabbedPanePanel) field(panel, "jPanelC")).jTabbedPane;
    onEdt(() -> tabs.setSelectedIndex(index));
  }

  /** Text of the Entry Log, Clones or Comments pane, as Save writes it. */
  String pane(String paneName) throws Exception {
    FIHTMLTextPane p = (FIHTMLTextPane) field(panel, paneName);
    return onEdt(() -> p.getPlainText());
  }

  /**
   * Picks library, filter, panel button, row, column and vector, each by its index, waiting as a
   * user does for the focus to move on after each.
   */
  void enterSpot(int library, int filter, String panelButton, int row, int column, String vectorButton)
      throws Exception {
    // The library is selected, and the filter combo awaited, only when the register does not
    // already hold it; otherwise the focus is not expected to move there.
    if (fi.getRegister(fi.LIBRARY) != library) {
      select("jComboBoxW1", library);
      assertFocus("jComboBoxW2");
    }
    if (fi.getRegister(fi.FILTER) != filter) select("jComboBoxW2", filter);
    // Either way, the focus must reach the panel combo before the panel button is clicked.
    assertFocus("jComboBoxW4a");
    click(panelButton);
    assertFocus("jComboBoxW5a");
    select("jComboBoxW5a", row);
    assertFocus("jComboBoxW5b");
    select("jComboBoxW5b", column);
    assertFocus("jComboBoxW6a");
    click(vectorButton);
    assertFocus("jButtonS1");
  }

  static Answer button(String text) {
    // A missing button fails with the dialog's title instead of a null pointer.
    return d -> {
      AbstractButton b = find(d, AbstractButton.class, text);
      if (b == null) fail("no button " + text + " in " + d.getTitle());
      b.doClick(0);
    };
  }

  static Answer input(String text) {
    return d -> {
      // Fills the first text field found in the dialog, then presses its OK button.
      find(d, JTextField.class, null).setText(text);
      button("OK").on(d);
    };
  }

  static Answer chooseFile(File file) {
    return d -> {
      JFileChooser chooser = find(d, JFileChooser.class, null);
      chooser.setSelectedFile(file);
      // approveSelection closes the chooser as if its approve button had been pressed.
      chooser.approveSelection();
    };
  }

  static Answer closeWindow() {
    // WINDOW_CLOSING acts like the title-bar close button, so the dialog's own close handling
    // runs.
    return d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
  }

  static <T extends Component> T find(Container in, Class<T> type, String text) {
    for (Component c : in.getComponents()) {
      // When text is given, the component is cast to AbstractButton, so text may be passed only
      // when type is a button class.
      if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
        return type.cast(c);
      // The search is depth-first, so the first match in component order wins, such as the first
      // text field in a dialog.
      if (c instanceof Container) {
        T inner = find((Container) c, type, text);
        if (inner != null) return inner;
      }
    }
    return null;
  }

  static void collectText(Container in, StringBuilder text) {
    for (Component c : in.getComponents()) {
      // Labels and text components each add their text on its own line, and every container is
      // searched below; callers check this text with contains.
      if (c instanceof JLabel) text.append(((JLabel) c).getText()).append('\n');
      if (c instanceof JTextComponent) text.append(((JTextComponent) c).getText()).append('\n');
      if (c instanceof Container) collectText((Container) c, text);
    }
  }

  static JDialog showing(String title) {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
        return (JDialog) w;
    return null;
  }

  /**
   * Answers, in order, the dialogs that a job opens. Each step waits for the dialog with its title
   * and answers it on the event thread; a dialog that never shows, or one more than expected, fails
   * the job and is closed so that the program does not hang.
   */
  static class Replies extends Thread {
    private final List<String> titles = new ArrayList<>();
    private final List<Answer> answers = new ArrayList<>();
    /** The text that each answered dialog showed. */
    final List<String> texts = new ArrayList<>();
    /**
     * Set by during once the job returns; until then, run keeps closing stray dialogs.
     */
    private volatile boolean jobDone = false;
    /**
     * Holds the first failure found; it is written on this thread and read by during on the test
     * thread.
     */
    private volatile String failure = null;

    Replies to(String title, Answer answer) {
      titles.add(title);
      answers.add(answer);
      return this;
    }

    public void run() {
      try {
        // Stops at the first failure; any dialogs left over are then closed by the stray-dialog
        // loop below.
        for (int i = 0; i < titles.size() && failure == null; i++) {
          JDialog d = null;
          // Waits up to 200 polls of 50 ms, about ten seconds, for a showing dialog with this
          // step's title.
          for (int t = 0; t < 200 && (d = showing(titles.get(i))) == null; t++) Thread.sleep(50);
          if (d == null) { failure = "no dialog " + titles.get(i); break; }
          JDialog dialog = d;
          Answer answer = answers.get(i);
          // The text is read before the answer is given, so texts.get(i) holds what the i-th
          // dialog showed.
          onEdt(() -> {
            StringBuilder text = new StringBuilder();
            collectText(dialog.getContentPane(), text);
            texts.add(text.toString());
            answer.on(dialog);
          });
          // Waits for the answered dialog to close, so that a following step with the same title,
          // such as a second Exit Query, does not find this dialog again.
          for (int t = 0; t < 200 && dialog.isShowing(); t++) Thread.sleep(50);
        }
        // Until the job returns, any dialog still showing was not expected: it is recorded as the
        // failure and closed so that the job can finish.
        while (!jobDone) {
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
              if (failure == null) failure = "unexpected dialog " + ((JDialog) w).getTitle();
              onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
          Thread.sleep(50);
        }
      } catch (Exception e) {
        failure = e.toString();
      }
    }

    /** Runs the job on the event thread while the dialogs are answered. */
    List<String> during(Job job) throws Exception {
      // The answering thread starts before the job, so it is already polling when the first dialog
      // opens.
      start();
      try {
        onEdt(job);
      } finally {
        // The job is marked done even when it throws, so run leaves its loop and join returns.
        jobDone = true;
        join();
      }
      // A failure on the answering thread is raised only after the job returns normally; an
      // exception from the job propagates first.
      if (failure != null) fail(failure);
      return texts;
    }
  }
}
