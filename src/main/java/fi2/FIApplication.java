package fi2;

/**
 * Starts the application: the real FIStack, shown in an FIMainFrame.
 */
public class FIApplication {
  public static void main(String[] args) {
    FIStack fi = new FIStack();
    FIMainFrame frame = new FIMainFrame(fi, "Application");
    frame.setVisible(true);
  }
}
