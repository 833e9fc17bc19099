/*
 * Forwards key presses to FIMainPanel.jButtonS5_keyPressed, so Enter clicks the Quit button.
 */
package fi2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JButtonS5KeyAdapter extends KeyAdapter
{ private final FIMainPanel mainPanel;
  
  JButtonS5KeyAdapter(FIMainPanel mainPanel) 
  { this.mainPanel = mainPanel;
  }
  
  public void keyPressed(KeyEvent e) 
  { mainPanel.jButtonS5_keyPressed(e);
  }
}
