/*
 * Holds string constants shared across the bookmark module: column ids, dialog and menu labels,
 * messages, column headings and tree node names. Some values are compared at runtime as well as
 * displayed. MBActionListener matches popup-menu item text against EDIT_TEXT, DELETE_TEXT,
 * ADD_BOOKMARK_TEXT, ADD_GROUP_TEXT and RENAME_TEXT, so a menu item triggers an action only if its
 * text equals one of these.
 */
package com.telvizo.ui.utility;

/**
 * BookmarkKeys collects the keys and texts used in the bookmark module.
 * 
 */
public class BookmarkKeys
{
	/*
	 * All Bookmark are grouped by both Group ID and Group Name. Group ID is
	 * unique id to identify one group. Group Name is the name user can change.
	 * DEFAULT_GROUP is default Group of all bookmarks.
	 */
	public static final String DEFAULT_GROUP = "Default Group";

	/*
	 * Columns IDs
	 */
	public static final String COLUMN_BOOKMARK_GROUP_ID = "bookmark_group_id";
	public static final String COLUMN_BOOKMARK_GROUP_NAME = "bookmark_group_name";
	public static final String COLUMN_BOOKMARK_NAME = "bookmark_name";
	public static final String COLUMN_BOOKMARK_ID = "bookmark_id";

	public static final String OK = "Ok";

	public static final String GROUP = "Group";
	public static final String ENTER_GROUP_NAME = "Please enter a group name.";
	public static final String CANCEL = "Cancel";
	public static final String ADD = "Add";

	/**
	 * These five values are compared with menu item text in MBActionListener. Each must stay
	 * distinct, or two menu entries would run the same branch.
	 */
	public static final String EDIT_TEXT = "Edit";
	public static final String DELETE_TEXT = "Delete";
	public static final String ADD_BOOKMARK_TEXT = "Add Bookmark";
	public static final String ADD_GROUP_TEXT = "Add Group";
	public static final String RENAME_TEXT = "Rename";

	public static final String ERROR_TEXT = "Error";
	public static final String BOOKMARK_ALREADY_EXIST = "Bookmark by this name already exists.";
	public static final String GROUP_NAME = "Group Name";
	public static final String ADD_NEW_GROUP_TEXT = "Add New Group";
	public static final String LOCATION_TEXT = "Location";
	public static final String NAME_TEXT = "Name";
	public static final String BOOKMARK_CURRENT_LOCATION = "Bookmark Current Location";
	public static final String BOOKMARK_NEW_LOCATION = "Bookmark New Location";

	/**
	 * BookmarkAdaptor assigns this group id when no group is given. BookmarkManager uses
	 * DEFAULT_GROUP in that case instead.
	 */
	public static final String DEFAULT_BOOKMARKS = "Default bookmarks";
	
	public static final String BOOKMARK_GROUP_RENAMED_MESSAGE = "Bookmark group renamed successfully";
	public static final String INPUT_NAME_MESSAGE = "Please Input New Name: ";
	public static final String MULIPLE_BOOKMARKS_UPDATED_MESSAGE = "Multiple bookmarks updated successfully";
	public static final String BOOKMARKS_UPDATED_MESSAGE = "Bookmarks updated successfully";
	public static final String DEFAULT_BOOKMARKS_UPDATED_MESSAGE = "Default bookmarks updated successfully";
	
	public static final String DELETE_CONFIRAMATION_MESSAGE = "Are you sure to delete?";
	public static final String CONFIRAMATION = "Confirmation";
	
	
	public static final String CHROMOSOME_COLUMN_TEXT = "Chromosome";
	public static final String SEARCH_BOOKMARKS_HINT_TEXT = "Search Bookmarks";

	// Buttons names
	public static final String CLOSE_TEXT="Close";
	public static final String SAVE_BOOKMARK_TEXT = "Save";
	public static final String CANCEL_TEXT = "Cancel";
	// Column Names.
	public static final String GROUP_NAME_COLUMN_TEXT = "Group Name";
	public static final String STOP_COLUMN_TEXT = "Stop";
	public static final String START_COLUMN_TEXT = "Start";
	public static final String DISPLAY_NAME_COLUMN_TEXT = "Display name";
	
	
	/**
	 * Title of the add-bookmark dialog opened by both BookmarkAdaptor and BookmarkManager. Its
	 * text is the same as ADD_BOOKMARK_TEXT.
	 */
	public static final String ADD_NEW_LOCATION_TITLE = "Add Bookmark";
	public static final String SHOW_LOCATION = "Go to location";
	public static final String BOOKMARK_MENU_NODE = "Bookmark List";
	public static final String BOOKMARKS_NODE = "Bookmarks";
	public static final String BOOKMARK_GROUPS_NODE = "Bookmark Groups";
	/**
	 * Title that MBDialog sets on itself.
	 */
	public static final String MANAGE_BOOKMARKS_TITLE = "Manage Bookmarks";

	
	
	

}
