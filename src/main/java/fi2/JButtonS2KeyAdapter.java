/*
 * Forwards key presses to FIMainPanel.jButtonS2_keyPressed, so Enter clicks the Get next Filter
 * button.
 */
package fi2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JButtonS2KeyAdapter extends KeyAdapter
{ private final FIMainPanel mainPanel;
  
  JButtonS2KeyAdapter(FIMainPanel mainPanel) 
  { this.mainPanel = mainPanel;
  }
  
  public void keyPressed(KeyEvent e) 
  { mainPanel.jButtonS2_keyPressed(e);
  }
}
