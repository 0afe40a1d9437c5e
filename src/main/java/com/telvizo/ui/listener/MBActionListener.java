/*
 * Sends button clicks and popup-menu selections from the bookmark panel to the matching panel
 * operations. The event source is compared with each panel button in turn. For a menu item, its
 * text is matched against the BookmarkKeys labels, so a menu item acts only if its text equals one
 * of those constants. A toolbar button and the menu entry for the same action call the same panel
 * method.
 */
package com.telvizo.ui.listener;

import com.telvizo.ui.MBPanel;
import com.telvizo.ui.utility.BookmarkKeys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class MBActionListener implements ActionListener
{
	
	private final MBPanel mbPanel;
	
	public MBActionListener(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel; 
	}
	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Buttons are checked before the menu-item branch. A source that matches no button and is
		// not a JMenuItem is ignored.
		if (actionEvent.getSource().equals(getMbPanel().getShowLocationButton())) {

			getMbPanel().showLocation();

		} else if (actionEvent.getSource().equals(getMbPanel().getSaveButton())) {

			getMbPanel().updateBookMarks(getMbPanel().getBookmarkTree());

		} else if (actionEvent.getSource().equals(getMbPanel().getAddBookmarkButton())) {

			getMbPanel().addBookmark(getMbPanel().getBookmarkTree());

		} else if (actionEvent.getSource().equals(getMbPanel().getAddGroupButton())) {

			getMbPanel().addBookmarkGroup(getMbPanel().getBookmarkRootNode());

		} else if (actionEvent.getSource().equals(getMbPanel().getDeleteButton())) {

			getMbPanel().deleteAction();

		} else if (actionEvent.getSource().equals(getMbPanel().getEditButton())) {

			getMbPanel().editAction();
		} else if (actionEvent.getSource().equals(getMbPanel().getCancelButton())) {

			getMbPanel().cancelAction();
		} else if (actionEvent.getSource() instanceof JMenuItem) {

			JMenuItem menuItem = (JMenuItem) actionEvent.getSource();
			// Matching is on the visible label, not on the item instance, so two items with the
			// same text trigger the same action.
			if (menuItem.getText().equals(BookmarkKeys.RENAME_TEXT)) {

				getMbPanel().renameAction(getMbPanel().getBookmarkTree());

			} else if (menuItem.getText().equals(BookmarkKeys.EDIT_TEXT)) {

				getMbPanel().editAction();

			} else if (menuItem.getText().equals(BookmarkKeys.ADD_GROUP_TEXT)) {

				getMbPanel().addBookmarkGroup(getMbPanel().getBookmarkRootNode());

			} else if (menuItem.getText().equals(BookmarkKeys.ADD_BOOKMARK_TEXT)) {

				getMbPanel().addBookmark(getMbPanel().getBookmarkTree());
			} else if (menuItem.getText().equals(BookmarkKeys.DELETE_TEXT)) {

				getMbPanel().deleteAction();
			}

		}

	}
	public MBPanel getMbPanel()
	{
		return mbPanel;
	}
	
}
