package com.telvizo.ui.listener;

import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.MBPanel;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Selection listener of the bookmark tree.
 * 
 */
public class MBTreeListener implements TreeSelectionListener
{
	private final MBPanel mbPanel;
	/*
	 * Set when this listener restores the last accepted selection path, so the event of that
	 * restore is ignored.
	 */
	boolean restoringSelection = false;

	public MBTreeListener(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel;
	}

	@Override
	public void valueChanged(TreeSelectionEvent tse)
	{
		/*
		 * restoringSelection == false: If this time selection is from a user mouse click.
		 * restoringSelection == true: If this time selection is from function invocation.
		 */
		if (restoringSelection == true) {
			// This event comes from restoring lastSelectionPath below. It is consumed once and
			// ignored.
			restoringSelection = false;
		}

		/*
		 * dirty flag is true: the user is editing the table, so the previous
		 * selection is restored. dirty flag is false: the selection is accepted.
		 */
		else if (getMbPanel().dirtyFlag == true) {
			restoringSelection = true;
			// The flag is set before setSelectionPath because that call fires valueChanged again
			// while this one is still running.
			getMbPanel().getBookmarkTree().setSelectionPath(getMbPanel().lastSelectionPath);
			JOptionPane.showMessageDialog(null, Messages.getMessage(150508),
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
		} else {
			Object eventSource = tse.getSource();
			// Old details are cleared before the new selection is shown.
			getMbPanel().clearFields();

			if (eventSource instanceof JTree) {
				JTree tree = (JTree) eventSource;
				getMbPanel().showBookMarkDetails(tree);
				// Only accepted selections are remembered, so a rejected change can be rolled back
				// to this path.
				getMbPanel().lastSelectionPath = tree.getSelectionPath();
			}

		}
	}

	public MBPanel getMbPanel()
	{
		return mbPanel;
	}


	
	
	

}
