/*
 * Opens a small window that logs one comment on the entry at the FIStack's pointer. Three radio
 * buttons pick the kind: library, filter or clone, with clone chosen at the start. A styled text
 * pane holds the text, prefilled from the stack's getComment. Log maps the chosen button to one of
 * the stack's comment kinds, replaces that kind's comment and has the main panel add the entry so
 * that its panes redraw. Log and Cancel both dispose the window.
 */
package fi2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultStyledDocument;

/**
 * <p>Description: The Filter Interpreter (FI) Log Comment Frame. It logs a library, filter or
 * clone comment on the entry at the stack's pointer.</p>
 */

public class FICommentFrame extends JFrame
{
	private FIMainFrame fiMainFrame;
	private FIStack fi;

	private JPanel contentPane;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanelN = new JPanel();
	private JPanel jPanelS = new JPanel();
	private FlowLayout flowLayoutN = new FlowLayout();
	private FlowLayout flowLayoutS = new FlowLayout();

	private ButtonGroup buttonGroupType = new ButtonGroup();
	private JRadioButton jRadioButtonLibrary = new JRadioButton();
	private JRadioButton jRadioButtonFilter = new JRadioButton();
	private JRadioButton jRadioButtonClone = new JRadioButton();

	private FITextPane fiTextPane = new FITextPane(new DefaultStyledDocument());
	private JScrollPane jScrollPane = new JScrollPane(fiTextPane);

	private JButton jButtonLog = new JButton();
	private JButton jButtonCancel = new JButton();

	/**
	 * Shows itself; the caller keeps no reference.
	 */
	public FICommentFrame(FIMainFrame fiMainFrame, FIStack fi)
	{
		try
		{
			this.fiMainFrame = fiMainFrame;
			this.fi = fi;
			jbInit();
			this.setVisible(true);
		}
		catch (Exception e)
		{
			// Any exception from building or showing the window is printed, not thrown, so the
			// caller gets no error back.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.contentPane = (JPanel) this.getContentPane();
		this.setTitle("Log Comment");
		// Closing by the title bar only disposes the window and logs nothing, the same as Cancel.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(new Dimension(400, 250));
		// Centres the window over the main frame, so fiMainFrame must already be set, as the
		// constructor does before calling jbInit.
		this.setLocationRelativeTo(fiMainFrame);
		contentPane.setLayout(borderLayout1);

		jRadioButtonLibrary.setText("Library");
		jRadioButtonFilter.setText("Filter");
		jRadioButtonClone.setText("Clone");
		jRadioButtonClone.setSelected(true);
		buttonGroupType.add(jRadioButtonLibrary);
		buttonGroupType.add(jRadioButtonFilter);
		buttonGroupType.add(jRadioButtonClone);

		// The pane starts with the text that the FIStack's getComment returns at the time the
		// window opens.
		fiTextPane.setText(fi.getComment());

		jButtonLog.setText("Log");
		jButtonLog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonLog_actionPerformed(e);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});

		jPanelN.setLayout(flowLayoutN);
		jPanelN.add(jRadioButtonLibrary, 0);
		jPanelN.add(jRadioButtonFilter, 1);
		jPanelN.add(jRadioButtonClone, 2);
		jPanelS.setLayout(flowLayoutS);
		jPanelS.add(jButtonLog, 0);
		jPanelS.add(jButtonCancel, 1);
		contentPane.add(jPanelN, BorderLayout.NORTH);
		contentPane.add(jScrollPane, BorderLayout.CENTER);
		contentPane.add(jPanelS, BorderLayout.SOUTH);
	}

	/**
	 * Replaces the chosen kind's comment on the token at the pointer and logs the entry, so that it
	 * shows at once in the Entry Log and the Comments tab.
	 */
	void jButtonLog_actionPerformed(ActionEvent e)
	{
		// Clone is the fallback when neither of the other buttons is selected, matching the button
		// that starts selected.
		int type = fi.CLONECOMMENT;
		if (jRadioButtonLibrary.isSelected())
		{
			type = fi.LIBRARYCOMMENT;
		}
		else if (jRadioButtonFilter.isSelected())
		{
			type = fi.FILTERCOMMENT;
		}
		fi.removeComment(type);
		fi.addComment(type, fiTextPane.getText());
		// addEntry comes after the stack holds the new comment, so the panes it redraws already
		// include that comment.
		fiMainFrame.fiMainPanel.addEntry();
		this.dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		this.dispose();
	}
}
