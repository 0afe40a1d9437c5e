/*
 * Hosts the bookmark management panel in a modal dialog and will not close while the panel reports
 * unsaved edits. Call setMbPanel before init. init adds the panel, initializes it, wires the close
 * and show-location buttons, and only then shows the dialog. The Close button and the window close
 * box both check the panel's dirty flag. If it is set, an error message appears and the dialog
 * stays open; otherwise the dialog is disposed.
 */
package com.telvizo.ui.dialog;

import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.MBPanel;
import com.telvizo.ui.utility.BookmarkKeys;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class MBDialog extends JDialog
{

	private static final long serialVersionUID = 1L;

	private MBPanel mbPanel;

	public MBDialog(JFrame owner)
	{
		// Passing true makes the dialog modal, so setVisible(true) in init blocks the caller until
		// the dialog goes away.
		super(owner, true);
		setTitle(BookmarkKeys.MANAGE_BOOKMARKS_TITLE);
		this.addWindowListener(new MBDialogWindowListener());

		 setSize(new Dimension(1000, 720));

		this.setLocationRelativeTo(owner);

	}

	public void init()
	{

		add(getMbPanel());
		getMbPanel().init();
		addListener();
		// This must be the last step: the dialog is modal, so setVisible does not return until it
		// closes, and any listener added after it would not be active while the user works.
		setVisible(true);
	}

	private void addListener()
	{
		MBDialogActionListener mbDialogActionListener = new MBDialogActionListener();
		getMbPanel().getCloseButton().addActionListener(mbDialogActionListener);
		getMbPanel().getShowLocationButton().addActionListener(mbDialogActionListener);

	}

	public MBPanel getMbPanel()
	{
		return mbPanel;
	}

	public void setMbPanel(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel;
	}

	private final class MBDialogActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == getMbPanel().getCloseButton()) {
				
				if (getMbPanel().isDirtyFlag()) {
					JOptionPane.showMessageDialog(null, Messages.getMessage(150508),
							Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
				} else {

					dispose();

				}

			} else if (e.getSource() == getMbPanel().getShowLocationButton()) {
				// Show-location goes through the close button, so leaving this way gets the same
				// dirty-flag check as pressing Close.
				getMbPanel().getCloseButton().doClick();

			}
		}
	}

	private final class MBDialogWindowListener extends WindowAdapter
	{
		
		@Override
		public void windowClosing(WindowEvent e) {
		

			if (getMbPanel().isDirtyFlag()) {
				JOptionPane.showMessageDialog(null, Messages.getMessage(150508),
						Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
				// Swing applies the default close operation after windowClosing returns, so
				// setting it here decides whether this close request leaves the window open or
				// disposes it.
				setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			} else {

				setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				super.windowClosed(e);
				getMbPanel().cleanUpOnClosing();
			}

		}

	}

}
