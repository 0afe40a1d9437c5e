/*
 * A lazily created singleton that sets a bookmark's group, saves it through MBUtility, and opens
 * the add-bookmark dialog prefilled from an existing bookmark. Group names for the dialog are
 * fetched from Bookmarks on first use and then cached.
 */
package com.telvizo.ui.utility;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.ui.dialog.AddBookmarkDialog;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkAdaptor
{

	private static BookmarkAdaptor instance;
	private ArrayList<String> groupNameList;

	
	public ArrayList<String> getGroupNameList()
	{
		// An empty cached list counts as unset, so it is fetched again on each call until
		// Bookmarks returns a non-empty list.
		if (groupNameList == null ||groupNameList.size() ==0) {
			setGroupNameList(Bookmarks.getInstance().getAllBookMarkGroupsNameList());
		}
		return groupNameList;
	}

	public void setGroupNameList(ArrayList<String> groupNameList)
	{
		this.groupNameList = groupNameList;
	}

	/**
	 * Synchronized so that simultaneous first calls create only one instance.
	 */
	public static synchronized BookmarkAdaptor getInstance()
	{
		
		if (instance == null) {
			
			instance = new BookmarkAdaptor();
			
		}
		return instance;

	}

	private BookmarkAdaptor()
	{
	}

	public void addBookmark(Bookmark bookmark)
	{
		// A bookmark added without a group goes into the DEFAULT_BOOKMARKS group.
		addBookmark(bookmark, BookmarkKeys.DEFAULT_BOOKMARKS);
	}

	public void addBookmark(Bookmark bookmark, String groupId)
	{
		// Replaces any group id the bookmark already had before it is saved.
		bookmark.setGroupID(groupId);
		MBUtility.saveBookMarkAndAddInList(bookmark);
	}

	public void showAddLocationDialog(Bookmark bookmark)
	{
		
		AddBookmarkDialog addLocationDialog = new AddBookmarkDialog(BookmarkKeys.ADD_NEW_LOCATION_TITLE, false, "");

		addLocationDialog.setGroupList(getGroupNameList());
		

		// With a bookmark, the dialog is prefilled with its chromosome, start and stop and shown
		// here. With null, only init(true) is called.
		if (bookmark != null) {
			addLocationDialog.init(false);
			addLocationDialog.getChrComboBox().setSelectedItem(bookmark.getChrName());

			addLocationDialog.getStartTextField().setText(String.valueOf(bookmark.getStart()));

			addLocationDialog.getStopTextField().setText(String.valueOf(bookmark.getStop()));
			addLocationDialog.setVisible(true);
		} else {
			addLocationDialog.init(true);

			}

	}
	public void addBookmarks(List<Bookmark> bookmarks)
	{
		for (Bookmark bookmark : bookmarks) {
			addBookmark(bookmark);
		}
	}

	public void removeBookmark()
	{
		
	}
}
