/*
 * Forwards key presses to FIMainPanel.jButtonS1_keyPressed, so Enter clicks the Get Clone I.D.
 * button.
 */
package fi2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JButtonS1KeyAdapter extends KeyAdapter
{ private final FIMainPanel mainPanel;
  
  JButtonS1KeyAdapter(FIMainPanel mainPanel) 
  { this.mainPanel = mainPanel;
  }
  
  public void keyPressed(KeyEvent e) 
  { mainPanel.jButtonS1_keyPressed(e);
  }
}
