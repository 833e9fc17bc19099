/*
 * Builds the main window of the Filter Interpreter around an FIMainPanel that shows an FIStack,
 * and adds File, Edit and Documentation menus. The constructor stores the stack and builds the
 * panel in fiInit, then jbInit lays out the window and wires every menu item and two panel buttons
 * to handler methods. Undo and redo step the shared stack backward or forward and then ask the
 * panel to redraw from it. Save, print and email first refresh the panels, then act on whichever
 * of the three text panes the user picks. The Exit item, the S5 button, closing the window and the
 * panel turning invisible all lead to exit(), which ends the JVM.
 */
package fi2;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Description: The Filter Interpreter (FI) Frame</p>
 */

public class FIMainFrame extends JFrame
{
	/**
	 * Used by jbInit as the window title; the constructor sets it again to the same text.
	 */
	public String name = "Filter Interpreter";
	public String type = "Application";
	/**
	 * The stack shared with the main panel and with every comment frame this window opens; undo,
	 * redo and reinitialize all move or reset it.
	 */
	private FIStack fi;

	public FIMainPanel fiMainPanel;
	private JPanel contentPane;
	private JMenuBar jMenuBar1 = new JMenuBar();

	private JMenu jMenuFile = new JMenu();
	private JMenu jMenuEdit = new JMenu();
	private JMenu jMenuDocs = new JMenu();

	private JMenuItem jMenuFileReinitialize = new JMenuItem();
	private JMenuItem jMenuFileSave = new JMenuItem();
	private JMenuItem jMenuFilePrint = new JMenuItem();
	private JMenuItem jMenuFileEmail = new JMenuItem();
	private JMenuItem jMenuFileExit = new JMenuItem();

	private JMenuItem jMenuEditUndo = new JMenuItem();
	private JMenuItem jMenuEditRedo = new JMenuItem();
	private JMenuItem jMenuEditCopy = new JMenuItem();
	private JMenuItem jMenuEditPaste = new JMenuItem();

	private JMenuItem jMenuDocsRationale = new JMenuItem();
	private JMenuItem jMenuDocsDisclaimer = new JMenuItem();
	private JMenuItem jMenuDocsInstructions = new JMenuItem();
	private JMenuItem jMenuDocsAcknowledgements = new JMenuItem();

	private GridLayout gridLayout1 = new GridLayout();

	/**
	 * fiInit must run before jbInit, because jbInit dereferences fiMainPanel. Any exception is
	 * only printed, so a failure can leave the frame partly built with no error shown.
	 */
	public FIMainFrame(FIStack fi, String type)
	{
			try
			{
				name = "Filter Interpreter";
				this.type = type;
				fiInit(fi);
				// Without this mask processWindowEvent would not receive WINDOW_CLOSING, and
				// closing the window would not call exit().
				enableEvents(AWTEvent.WINDOW_EVENT_MASK);
				jbInit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}

	/**
	 * Stores the stack and builds the panel over it; fiMainPanel stays null until this runs.
	 */
	public void fiInit(FIStack fi) throws Exception
	{
			this.fi = fi;
			fiMainPanel = new FIMainPanel(fi);
	}

	private void jbInit() throws Exception
	{
		this.contentPane = (JPanel) this.getContentPane();
		this.setTitle(name);
		this.setJMenuBar(jMenuBar1);
		this.setSize(new Dimension(700, 650));
		// The default GridLayout puts one column per component in a single row, so the one panel
		// added below fills the whole content pane.
		contentPane.setLayout(gridLayout1);

		// Any property change fired by the panel leads to a visibility check, and a hidden panel
		// ends the application.
		fiMainPanel.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				fiMainPanel_propertyChange(e);
			}
		});

		fiMainPanel.setMinimumSize(new Dimension(800, 680));
		fiMainPanel.setPreferredSize(new Dimension(800, 680));
		contentPane.setMinimumSize(new Dimension(730, 680));
		contentPane.setPreferredSize(new Dimension(730, 680));
		this.contentPane.add(fiMainPanel, 0);

		// File Menu
		jMenuFile.setText("File");
		jMenuBar1.add(jMenuFile, 0);

		// Edit Menu
		jMenuEdit.setText("Edit");
		// Each time the Edit menu gains focus, the enabled state of Undo and Redo is recomputed
		// from the stack's current position.
		jMenuEdit.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				jMenuEdit_focusGained(e);
			}
		});
		jMenuBar1.add(jMenuEdit, 1);

		// Document Menu
		jMenuDocs.setText("Documentation");
		jMenuBar1.add(jMenuDocs, 2);

		// Reused as the insertion index for each menu and reset to 0 before the next one, so the
		// order of the add calls below gives the top-to-bottom order of the items.
		int i = 0;

		// File Menu Items
		jMenuFileReinitialize.setText("Reinitialize");
		jMenuFileReinitialize.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileReinitialize_actionPerformed(e);
			}
		});

		jMenuFileSave.setText("Save");
		jMenuFileSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileSave_actionPerformed(e);
			}
		});

		jMenuFilePrint.setText("Print");
		jMenuFilePrint.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFilePrint_actionPerformed(e);
			}
		});

		jMenuFileEmail.setText("Email");
		jMenuFileEmail.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileEmail_actionPerformed(e);
			}
		});

		jMenuFileExit.setText("Exit");
		jMenuFileExit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileExit_actionPerformed(e);
			}
		});

		// Reinitialize, Save, Print, Email and Exit land at indexes 0 to 4 in that order.
		jMenuFile.add(jMenuFileReinitialize, i++);
		jMenuFile.add(jMenuFileSave, i++);
		jMenuFile.add(jMenuFilePrint, i++);
		jMenuFile.add(jMenuFileEmail, i++);
		jMenuFile.add(jMenuFileExit, i++);


		// Edit Menu Items
		jMenuEditUndo.setText("Undo");
		jMenuEditUndo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuEditUndo_actionPerformed(e);
			}
		});

		jMenuEditRedo.setText("Redo");
		jMenuEditRedo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuEditRedo_actionPerformed(e);
			}
		});

		jMenuEditCopy.setText("Copy");
		jMenuEditCopy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuEditCopy_actionPerformed(e);
			}
		});

  		// Reset so the Edit items start again at index 0.
  		i = 0;
		jMenuEdit.add(jMenuEditUndo, i++);
		jMenuEdit.add(jMenuEditRedo, i++);
		jMenuEdit.add(jMenuEditCopy, i++);


		// Doc Menu Items
		jMenuDocsRationale.setText("Rationale");
		jMenuDocsRationale.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuDocsRationale_actionPerformed(e);
			}
		});

		jMenuDocsDisclaimer.setText("Disclaimer");
		jMenuDocsDisclaimer.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuDocsDisclaimer_actionPerformed(e);
			}
		});

		jMenuDocsInstructions.setText("Instructions");
		jMenuDocsInstructions.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuDocsInstructions_actionPerformed(e);
			}
		});

		jMenuDocsAcknowledgements.setText("Acknowledgements");
		jMenuDocsAcknowledgements.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuDocsAcknowledgements_actionPerformed(e);
			}
		});

        // Reset so the Documentation items start again at index 0.
        i = 0;
        jMenuDocs.add(jMenuDocsRationale, i++);
        jMenuDocs.add(jMenuDocsDisclaimer, i++);
        jMenuDocs.add(jMenuDocsInstructions, i++);
        jMenuDocs.add(jMenuDocsAcknowledgements, i++);



		// Add Keyboard and Action Listeners for fiMainPanel FIMainFrame
		fiMainPanel.jButtonS4.addActionListener(new ActionListener()
		{
			// Each press builds a new comment frame over the same stack; earlier frames are not
			// reused.
			public void actionPerformed(ActionEvent e)
			{
				getFICommentFrame();
			}
		});

		fiMainPanel.jButtonS4.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Key presses on the S4 button are passed to the panel's own handler rather than
				// handled here.
				fiMainPanel.jButtonS4_keyPressed(e);
			}
		});

		fiMainPanel.jButtonS5.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The panel's S5 button runs the same save-then-exit query as File > Exit.
				jMenuFileExit_actionPerformed(e);
			}
		});
	}

	/**
	 * Reads rationale.txt through getResource, which looks relative to this class's package. If
	 * the resource is missing, u is null and openStream throws; the exception is only printed, and
	 * no dialog appears.
	 */
	void jMenuDocsRationale_actionPerformed(ActionEvent e)
	{
		try
		{
			String filename = new String("rationale.txt");
			java.net.URL u = getClass().getResource(filename);

			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			String rationale = new String();
			while ((line = is.readLine()) != null)
			{
				// Lines are rejoined with "\n" because readLine strips the line endings.
				rationale += line + "\n";
			}
			is.close();
			JOptionPane.showMessageDialog(this, new JLabel(rationale), "Filter Interpreter Rationale", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jMenuDocsDisclaimer_actionPerformed(ActionEvent e)
	{
		try
		{
			String filename = new String("disclaimer.txt");
			java.net.URL u = getClass().getResource(filename);

			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			String disclaimer = new String();
			while ((line = is.readLine()) != null)
			{
				disclaimer += line + "\n";
			}
			is.close();
			JOptionPane.showMessageDialog(this, new JLabel(disclaimer), "Filter Interpreter Disclaimer", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jMenuDocsInstructions_actionPerformed(ActionEvent e)
	{
		try
		{
			String filename = new String("instructions.txt");
			java.net.URL u = getClass().getResource(filename);
			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			String instructions = new String();
			while ((line = is.readLine()) != null)
			{
				instructions += line + "\n";
			}
			is.close();

			// Unlike the other documents, the instructions are placed in a fixed 600 by 400 scroll
			// pane, so long text scrolls instead of growing the dialog.
			JScrollPane js = new JScrollPane();
			Dimension scrollPane = new Dimension(600, 400);
			js.setMinimumSize(scrollPane);
			js.setMaximumSize(scrollPane);
			js.setPreferredSize(scrollPane);
			js.setSize(scrollPane);
			js.getViewport().add(new JLabel(instructions), 0);

			JOptionPane.showMessageDialog(this, js, "Filter Interpreter Instructions", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jMenuDocsAcknowledgements_actionPerformed(ActionEvent e)
	{
		try
		{
			String filename = new String("acknowledgements.txt");
			java.net.URL u = getClass().getResource(filename);
			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			String acknowledgements = new String();
			while ((line = is.readLine()) != null)
			{
				acknowledgements += line + "\n";
			}
			is.close();
			JOptionPane.showMessageDialog(this, new JLabel(acknowledgements), "Filter Interpreter Acknowledgements", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reads jython.txt the same way as the other documentation handlers and shows it under the
	 * title About Jython.
	 */
	void jMenuDocsJython_actionPerformed(ActionEvent e)
	{
		try
		{
			String filename = new String("jython.txt");
			java.net.URL u = getClass().getResource(filename);
			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			String jython = new String();
			while ((line = is.readLine()) != null)
			{
				jython += line + "\n";
			}
			JOptionPane.showMessageDialog(this, new JLabel(jython), "About Jython", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * Constructs a new FICommentFrame from this frame and the shared stack on every call; callers
     * here ignore the returned frame.
     */
    public FICommentFrame getFICommentFrame()
		{
				return new FICommentFrame(this, fi);
		}

    private ActionListener S_4_Listener = new ActionListener()
    {
		    public void actionPerformed(ActionEvent e) { getFICommentFrame(); }
	  };

    /**
     * Probes the history without moving it: a step back that does not return -1 is followed by a
     * step forward, which puts the stack back where it was. Example: with three entries at the
     * middle one, the backward step succeeds, so forward restores it and Undo is enabled; at the
     * first entry, -1 leaves Undo disabled and nothing is restored.
     */
    void jMenuEdit_focusGained(FocusEvent e)
    {
        // Handle Undo Function
        int i = this.fi.iterateBackward();
        if (i == -1)
        {
            jMenuEditUndo.setEnabled(false);
        }
        else
        {
            this.fi.iterateForward();
            jMenuEditUndo.setEnabled(true);
        }

        // Handle Redo Function
        i = this.fi.iterateForward();
        if (i == -1)
        {
            jMenuEditRedo.setEnabled(false);
        }
        else
        {
            this.fi.iterateBackward();
            jMenuEditRedo.setEnabled(true);
        }
    }

	/**
	 * Loops so the user can save several result panes before leaving. YES saves and asks again
	 * with the "further results" wording, NO exits, and Cancel or closing the dialog returns
	 * YES_NO_CANCEL's other codes, which break the loop and keep the application running.
	 */
	void jMenuFileExit_actionPerformed(ActionEvent e)
	{
		int choice;
		boolean firstQuery = true;
		String question;
		while (true)
		{
			if (firstQuery)
			{
				question = "Do you wish to save results to file before exiting?";
			}
            else
            {
                question = "Do you wish to save any further results to file before exiting?";
            }
			choice = JOptionPane.showConfirmDialog(this, question, "Exit Query", JOptionPane.YES_NO_CANCEL_OPTION);
			if (choice == JOptionPane.YES_OPTION)
			{
				// saveToFile shows its own choice and file dialogs; cancelling those returns here
				// and the question is asked again.
				saveToFile();
				firstQuery = false;
			}
			else if (choice == JOptionPane.NO_OPTION)
			{
				exit();
			}
            else
            {
                break;
            }
		}
	}

	void jMenuFileEmail_actionPerformed(ActionEvent e)
	{
		try
		{
			// Panels are refreshed before their text is read below, as in saveToFile.
			fiMainPanel.reInitPanels();
			// The email settings come from the first line of email.txt that is not blank and does
			// not start with "#", split on ":" into host and sender, e.g. "hostname:sender" gives
			// host "hostname" and from "sender".
			String[] entry = new String[2];

			String filename = new String("email.txt");
			java.net.URL u = getClass().getResource(filename);
			InputStreamReader istr = new InputStreamReader(u.openStream());
			BufferedReader is = new BufferedReader(istr);
			String line = new String();
			while ((line = is.readLine()) != null)
			{
				line = line.trim();
				if ( !(line.equals("")) && line != null && !(line.startsWith("#")) )
				{
					entry = line.split(":");
					break;
				}
			}
			is.close();

			// If no such line exists, entry still holds two nulls and trim throws; a line without
			// a colon splits into one element and entry[1] throws. In both cases the exception is
			// only printed and no mail is sent.
			String host = entry[0].trim();
			String from = entry[1].trim();
			String subject = "Filter Interpretation Results";
			String body = "";

			String[] emailOptions = { "Entry Log", "Ordered Clones", "Ordered Comments" };
			// Returns the index of the pressed button, 0 to 2, or JOptionPane.CLOSED_OPTION (-1)
			// when the dialog is closed.
			int resultsIndex = JOptionPane.showOptionDialog(this, "Results to Email?", "Email Options",
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					emailOptions, emailOptions[ 0 ]);
			if (resultsIndex == 0)
			{
				body = fiMainPanel.fiTextPaneC1.getPlainText();
				// The chosen option's label is appended to the subject, e.g. "Filter
				// Interpretation Results: Ordered Clones".
				subject += ": " + emailOptions[ resultsIndex ];
			}
			else if (resultsIndex == 1)
			{
				body = fiMainPanel.fiTextPaneC2.getPlainText();
				subject += ": " + emailOptions[ resultsIndex ];
			}
			else if (resultsIndex == 2)
			{
			    body = fiMainPanel.fiTextPaneC3.getPlainText();
			    subject += ": " + emailOptions[ resultsIndex ];
			}
			else if (resultsIndex == JOptionPane.CLOSED_OPTION)
			{
				return ;
			}

			String to = JOptionPane.showInputDialog(this, "Email address to receive Results?", "Email Recipient Query", JOptionPane.QUESTION_MESSAGE);
            // showInputDialog returns null when the user cancels, so the mail is not sent.
            if (to == null) { return; }

			String result = FIEmail.sendMail(host, from, to, subject, body);
			// sendMail's result is read as a status: an empty string counts as success, and any
			// other text is shown to the user as the error.
			if ( !result.equals("") )
			{
				JOptionPane.showMessageDialog(this, "Email UNSUCCESSFUL: " + result, "Email Error", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Results Emailed to " + to, "Email Confirmation message", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jMenuEditUndo_actionPerformed(ActionEvent e)
	{
		// Moves the stack one entry back, then setFI redraws the panel from the stack's new
		// position.
		this.fi.iterateBackward();
		fiMainPanel.setFI();
	}

	void jMenuEditRedo_actionPerformed(ActionEvent e)
	{
		// Moves the stack one entry forward and redraws, mirroring undo.
		this.fi.iterateForward();
		fiMainPanel.setFI();
	}

    void jMenuEditCopy_actionPerformed(ActionEvent e)
    {
        // Takes the selection from the first pane that has one, checked in the order C1, C2, C3; a
        // pane reports no selection by returning null.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        //The contents of the Clipboard will be the first highlighted text found
        String copyText = null;
        // copyText is still null here, so C1 is always asked first.
        if (copyText == null) { copyText = fiMainPanel.fiTextPaneC1.getSelectedPlainText(); }
        if (copyText == null) { copyText = fiMainPanel.fiTextPaneC2.getSelectedPlainText(); }
        if (copyText == null) { copyText = fiMainPanel.fiTextPaneC3.getSelectedPlainText(); }
        // All three selections are cleared so that a later copy does not pick up stale highlighted
        // text from an earlier pane.
        fiMainPanel.fiTextPaneC1.select(0, 0);
        fiMainPanel.fiTextPaneC2.select(0, 0);
        fiMainPanel.fiTextPaneC3.select(0, 0);
        clipboard.setContents(new StringSelection(copyText), null);
    }

    void jMenuFileReinitialize_actionPerformed(ActionEvent e)
    {
        // Resets the stack, then sets its STATE register to 1 so the interpreter restarts at step
        // one before the panel is redrawn.
        this.fi.reinit();
        this.fi.setRegister(fi.STATE, (short) 1); // Step 1, the library
        fiMainPanel.setFI();
    }

	void jMenuFileSave_actionPerformed(ActionEvent e)
	{
        saveToFile();
	}

    /**
     * Refreshes the panels, asks which pane to save, then asks for a file. Closing either dialog
     * returns without writing. The text is trimmed before it is written.
     */
    public void saveToFile()
    {
        fiMainPanel.reInitPanels();
        String text = new String();
        File f = null;
        String[] saveOptions = { "Entry Log", "Sorted Clones", "Sorted Comments" };
        int resultsIndex = JOptionPane.showOptionDialog(this, "Results to Save to File?", "File Save Options",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                saveOptions, saveOptions[ 0 ]);
        if (resultsIndex == 0)
        {
            text = fiMainPanel.fiTextPaneC1.getPlainText();
        }
        else if (resultsIndex == 1)
        {
            text = fiMainPanel.fiTextPaneC2.getPlainText();
        }
        else if (resultsIndex == 2)
        {
            text = fiMainPanel.fiTextPaneC3.getPlainText();
        }
        else if (resultsIndex == JOptionPane.CLOSED_OPTION)
        {
            return ;
        }

        JFileChooser saveDialog = new JFileChooser();
        if (saveDialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            f = saveDialog.getSelectedFile();
        }
        else
        {
            return;
        }

        PrintWriter writer;
        try
        {
            // The false argument overwrites an existing file instead of appending to it.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(f, false)));
            writer.write(text.trim());
            writer.close();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
            // Write errors are printed and also shown to the user, unlike the other handlers,
            // which only print them.
            JOptionPane.showMessageDialog(this, "Save UNSUCCESSFUL: " + e2.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
        }
    }

	void jMenuFilePrint_actionPerformed(ActionEvent e)
	{
		// Panels are refreshed before one is printed, as in saveToFile.
		fiMainPanel.reInitPanels();
		PrinterJob pj = PrinterJob.getPrinterJob();
		// The printer's default page format is used; the user does not get a page setup dialog.
		PageFormat pf = pj.defaultPage();

		String[] printOptions = { "Entry Log", "Sorted Clones", "Sorted Comments" };
		int resultsIndex = JOptionPane.showOptionDialog(this, "Results to Print?", "Print Options",
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				printOptions, printOptions[ 0 ]);
        if (resultsIndex == 0)
        {
            // The chosen text pane itself is passed as the Printable, so its current content is
            // what prints.
            pj.setPrintable(fiMainPanel.fiTextPaneC1, pf);
        }
        else if (resultsIndex == 1)
        {
            pj.setPrintable(fiMainPanel.fiTextPaneC2, pf);
        }
        else if (resultsIndex == 2)
        {
            pj.setPrintable(fiMainPanel.fiTextPaneC3, pf);
        }
        else if (resultsIndex == JOptionPane.CLOSED_OPTION)
        {
            return ;
        }

		// printDialog returns false when the user cancels, and then nothing is printed.
		if (pj.printDialog())
		{
			try
			{
				pj.print();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Called for every panel property change; only a change that has left the panel hidden ends
	 * the application.
	 */
	void fiMainPanel_propertyChange(PropertyChangeEvent e)
	{
		if ( !(fiMainPanel.isVisible()) )
		{
			exit();
		}
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// The superclass handles the event first, then WINDOW_CLOSING exits without the save query
		// used by the Exit menu.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			exit();
		}
	}

	/**
	 * Hides the window, then System.exit(0) terminates the JVM, so code after a call to exit()
	 * never runs.
	 */
	public void exit()
	{
		this.setVisible(false);
		System.exit(0);
	}
}
