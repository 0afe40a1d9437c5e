package com.telvizo.ui.listener;

import com.telvizo.genepanel.ui.utils.AgilentSwingUtil;
import com.telvizo.ui.BookmarkTreeNode;
import com.telvizo.ui.MBPanel;
import com.telvizo.ui.utility.MBUtility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MBMouseListener extends MouseAdapter
{
	private final MBPanel mbPanel;
	
	public MBMouseListener(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A right click first selects the row nearest the pointer, so the chosen popup action
		// works on that node.
		if (AgilentSwingUtil.isMouseRightClickButton(e)) {
			int row = getMbPanel().getBookmarkTree().getClosestRowForLocation(e.getX(), e.getY());
			
			getMbPanel().getBookmarkTree().setSelectionRow(row);
			Object lastBookmarkNode = getMbPanel().getBookmarkTree().getLastSelectedPathComponent();
			// The cast assumes every node in the bookmark tree is a BookmarkTreeNode.
			BookmarkTreeNode bookmarkTreeNode = (BookmarkTreeNode) lastBookmarkNode;

			// Pop up menu for individual bookmark to chose an action.
			if (MBUtility.isBookMark(bookmarkTreeNode)) {
				// Checks run in this order: single bookmark, user group, groups root (no menu on
				// purpose), then the all-bookmarks root.
				getMbPanel().getEachBookmarkPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			}
			/*
			 * Pop up menu for an individual sub(user defined) Group.
			 */
			else if (MBUtility.isSubBookMarkGroup(bookmarkTreeNode)) {
				getMbPanel().getEachGroupPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			}

			/*
			 * No pop up menu for the bookmark groups root node.
			 */
			else if (MBUtility.isBookMarkGroupsNode(lastBookmarkNode)) {
			}
			/*
			 * Pop up menu for the all bookmarks root node.
			 */
			else if (MBUtility.isAllBookMarksNode(lastBookmarkNode)) {
				getMbPanel().getBookmarksPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			}

		}

	}
	public MBPanel getMbPanel()
	{
		return mbPanel;
	}

	
	
}
