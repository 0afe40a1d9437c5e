/*
 * A singleton built on AbstractBookmarkManager that turns savant bookmarks into the application's
 * own Bookmark entities and saves them through MBUtility. The addBookmark overloads either open
 * the add-bookmark dialog prefilled from the bookmark or save it directly. When not given, the
 * group defaults to DEFAULT_GROUP and the dialog is shown. Group names for the dialog come from
 * Bookmarks and are cached once a non-empty list is fetched.
 */
package com.telvizo.ui.utility;

import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.ui.dialog.AddBookmarkDialog;

import java.util.ArrayList;
import java.util.List;

import savant.selection.AbstractBookmarkManager;
import savant.util.Bookmark;

public final class BookmarkManager extends AbstractBookmarkManager
{
	
	private ArrayList<String> groupNameList;

	
	/**
	 * The instance field is inherited from AbstractBookmarkManager; the cast assumes it holds a
	 * BookmarkManager.
	 */
	public static synchronized BookmarkManager getInstance()
	{
		
		if (instance == null) {
			
			instance = new BookmarkManager();
			
		}
		return (BookmarkManager) instance;

	}

	private BookmarkManager()
	{
	}

	public void addBookmark(Bookmark bookmark)
	{
		// A single-argument call always opens the dialog rather than saving directly.
		addBookmark(bookmark, true, BookmarkKeys.DEFAULT_GROUP);
	}

	public void addBookmark(Bookmark bookmark, boolean showDialog)
	{
		addBookmark(bookmark, showDialog, BookmarkKeys.DEFAULT_GROUP);
	}

	public void addBookmark(Bookmark bookmark, boolean showDialog, String groupId)
	{

		if (showDialog == true) {

			showAddLocationDialog(bookmark, groupId);

		} else {

			saveBookmarkToFile(bookmark, groupId);
		}

	}

	public void showAddLocationDialog(Bookmark bookmark, String groudID)
	{
		
		AddBookmarkDialog dialog = new AddBookmarkDialog(BookmarkKeys.ADD_NEW_LOCATION_TITLE, false, groudID);
		dialog.setGroupList(getGroupNameList());

		if (bookmark != null) {
			dialog.init(false);
			dialog.getChrComboBox().setSelectedItem(bookmark.getReference());
			// The range's from and to values fill the start and stop fields.
			dialog.getStartTextField().setText(String.valueOf(bookmark.getRange().getFrom()));
			dialog.getStopTextField().setText(String.valueOf(bookmark.getRange().getTo()));
			dialog.setVisible(true);

		} else {
			dialog.init(true);
		}

	}

	public void saveBookmarkToFile(Bookmark bookmark, String groupId)
	{
		String chr = bookmark.getReference();
		int start = bookmark.getRange().getFrom();
		int stop = bookmark.getRange().getTo();

		String name = bookmark.getAnnotation();
		// A missing or blank annotation falls back to a generated name. For example, reference
		// chr1 with range 100 to 200 is saved under the name "chr1:100-200".
		if (name == null || name.trim().isEmpty()) {
			name = BookmarkUtility.createChrStartStopString(chr, start, stop);
		}
		// The name is fully qualified because the savant Bookmark type is imported under the same
		// simple name.
		com.telvizo.genepanel.entities.Bookmark mBBookmark = new com.telvizo.genepanel.entities.Bookmark(chr, start, stop, name, groupId);
		MBUtility.saveBookMarkAndAddInList(mBBookmark);
	}

	public void saveBookmarkToDatabase(Bookmark bookmark, String groupId)
	{
		
	}

	public void addBookmarks(List<Bookmark> bookmarks)
	{
		for (Bookmark bookmark : bookmarks) {
			// Bulk adds skip the dialog and save each bookmark to DEFAULT_GROUP.
			addBookmark(bookmark, false);
		}
	}

	public void removeBookmark()
	{
		
	}

	
	public ArrayList<String> getGroupNameList()
	{
		if (groupNameList == null ||groupNameList.size() ==0) {
			setGroupNameList(Bookmarks.getInstance().getAllBookMarkGroupsNameList());
		}
		return groupNameList;
	}

	public void setGroupNameList(ArrayList<String> groupNameList)
	{
		this.groupNameList = groupNameList;
	}
	
}
