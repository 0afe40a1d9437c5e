/*
 * After a window has closed, reloads bookmark data from Bookmarks and rebuilds the panel's tree.
 * If the panel still reports edits in progress, it only shows an error message.
 */
package com.telvizo.ui.listener;

import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.MBPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class MBWindowListener extends WindowAdapter
{
	private MBPanel mbPanel;
	public MBWindowListener(MBPanel mbPanel)
	{
		setMbPanel(mbPanel);
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		// windowClosed runs after the window is already closed, so this message cannot keep it
		// open; it only skips the reload.
		if (isInEditMode()) {
			JOptionPane.showMessageDialog(null, Messages.getMessage(150508), Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
		} else {
			super.windowClosed(e);
			Bookmarks.getInstance().reloadData();
			getMbPanel().reloadBookMarkTree();
		}
	}

	/**
	 * Validation check.
	 * 
	 * @return true: User are editing the table. false: User finish table editing.
	 */

	private boolean isInEditMode()
	{
		return mbPanel.isDirtyFlag();
	}
	public void setMbPanel(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel;
	}
	public MBPanel getMbPanel()
	{
		return mbPanel;
	}
	

}
