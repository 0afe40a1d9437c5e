/*
 * Holds a group's store ID, its name and its bookmarks. The static lookups search the Bookmarks
 * singleton, so they see the data of its last reload, and the first lookup triggers the first
 * load.
 */
package com.telvizo.genepanel.entities;

import java.util.ArrayList;

/**
 * A named group of bookmarks. The group ID is given by the store and stays when the group is
 * renamed.
 */
public class BookmarkGroup {

	private String groupID;

	private String groupName;

	/**
	 * Null when the group is built by getAllEntities; Bookmarks.reloadData fills it through
	 * addBookMarkToGroup.
	 */
	private ArrayList<Bookmark> bookmarks;

	public BookmarkGroup(String groupID, String groupName, ArrayList<Bookmark> bookmarks) {
		this.groupID = groupID;
		this.groupName = groupName;
		this.bookmarks = bookmarks;
	}

	/**
	 * The group name is the text of tree nodes.
	 */
	@Override
	public String toString() {
		return groupName;
	}

	/**
	 * The group of Bookmarks with this name, or null.
	 */
	public static BookmarkGroup getBookmarkGroupByName(String groupName) {
		// Names are compared with equals, so matching is case-sensitive and, on a duplicate name,
		// the first group in load order wins.
		for (BookmarkGroup bookmarkGroup : Bookmarks.getInstance().getAllBookMarkGroups()) {
			if (bookmarkGroup.getGroupName().equals(groupName)) {
				return bookmarkGroup;
			}
		}
		return null;
	}

	/**
	 * The group of Bookmarks with this ID, or null.
	 */
	public static BookmarkGroup getBookmarkGroupByGroupID(String groupID) {
		return Bookmarks.getInstance().getBookMarkGroup(groupID);
	}

	public String getGroupID() {
		return groupID;
	}

	/**
	 * saveEntity calls this with the generated integer key turned into a string, e.g. "3".
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Never null; a missing list is replaced by an empty one.
	 */
	public ArrayList<Bookmark> getAllBookMarks() {
		if (bookmarks == null) {
			bookmarks = new ArrayList<Bookmark>();
		}
		return bookmarks;
	}

	public void addBookMarkToGroup(Bookmark bookmark) {
		getAllBookMarks().add(bookmark);
	}
}
