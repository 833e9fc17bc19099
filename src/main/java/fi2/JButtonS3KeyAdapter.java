/*
 * Forwards key presses to FIMainPanel.jButtonS3_keyPressed, so Enter clicks the Skip this Filter
 * button.
 */
package fi2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JButtonS3KeyAdapter extends KeyAdapter
{ private final FIMainPanel mainPanel;
  
  JButtonS3KeyAdapter(FIMainPanel mainPanel) 
  { this.mainPanel = mainPanel;
  }
  
  public void keyPressed(KeyEvent e) 
  { mainPanel.jButtonS3_keyPressed(e);
  }
}
