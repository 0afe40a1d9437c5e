/*
 * Caches the store's groups and bookmarks in memory: getInstance loads them once, reloadData
 * replaces both lists, and every lookup searches only this cache, so callers must reload after
 * writing to the store to see the change. Groups are read before bookmarks because each bookmark
 * is placed by matching its group ID against the groups already loaded.
 */
package com.telvizo.genepanel.entities;

import com.telvizo.genepanel.bean.utils.MostUsedBeans;

import java.util.ArrayList;

/**
 * Singleton holding the stored bookmark groups and the bookmarks that are in no group. The data
 * is read from the store on the first call and again on each reloadData.
 */
public class Bookmarks {

	/**
	 * getBookMark looks the bookmark up by its display name.
	 */
	public static final int SEARCH_BY_DISPLAY_NAME = 5;

	private static Bookmarks instance;

	private ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();

	private ArrayList<BookmarkGroup> bookmarkGroups = new ArrayList<BookmarkGroup>();

	public static synchronized Bookmarks getInstance() {
		if (instance == null) {
			instance = new Bookmarks();
			// Runs only on the first call and inside the lock, so the first caller pays for the
			// store read.
			instance.reloadData();
		}
		return instance;
	}

	private Bookmarks() {
	}

	/**
	 * Reads groups and bookmarks from the store. Each bookmark goes in the group whose ID it
	 * holds, the others in the general list.
	 */
	public void reloadData() {
		ArrayList<BookmarkGroup> groups = new ArrayList<BookmarkGroup>();
		for (Object group : MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkGroupDao").getAllEntities()) {
			groups.add((BookmarkGroup) group);
		}
		// The new lists replace the old ones instead of clearing them, so a list handed out
		// earlier by a getter keeps its old contents.
		bookmarkGroups = groups;
		bookmarks = new ArrayList<Bookmark>();
		for (Object entity : MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkDao").getAllEntities()) {
			Bookmark bookmark = (Bookmark) entity;
			// Group IDs are the string form of the generated key: a bookmark holding "3" lands in
			// group 3, and any other value, including null, lands in the ungrouped list.
			BookmarkGroup group = getBookMarkGroup(bookmark.getGroupID());
			if (group == null) {
				bookmarks.add(bookmark);
			} else {
				group.addBookMarkToGroup(bookmark);
			}
		}
	}

	/**
	 * The bookmarks that are in no group.
	 */
	public ArrayList<Bookmark> getAllBookMarks() {
		// Returns the live list, so a caller that changes it changes the cache.
		return bookmarks;
	}

	public ArrayList<BookmarkGroup> getAllBookMarkGroups() {
		return bookmarkGroups;
	}

	public ArrayList<String> getAllBookMarkGroupsNameList() {
		ArrayList<String> names = new ArrayList<String>();
		for (BookmarkGroup group : bookmarkGroups) {
			names.add(group.getGroupName());
		}
		return names;
	}

	/**
	 * Finds a bookmark, grouped or not, whose display name is the value; null when none has it.
	 */
	public Bookmark getBookMark(String value, int searchBy) {
		if (searchBy == SEARCH_BY_DISPLAY_NAME) {
			// Ungrouped bookmarks are searched first, then each group in load order, so on a
			// duplicate display name the first one found is returned. Any other searchBy value
			// gives null.
			ArrayList<Bookmark> all = new ArrayList<Bookmark>(bookmarks);
			for (BookmarkGroup group : bookmarkGroups) {
				all.addAll(group.getAllBookMarks());
			}
			for (Bookmark bookmark : all) {
				if (bookmark.getDisplayName().equals(value)) {
					return bookmark;
				}
			}
		}
		return null;
	}

	/**
	 * The group with this ID, or null.
	 */
	public BookmarkGroup getBookMarkGroup(String groupID) {
		for (BookmarkGroup group : bookmarkGroups) {
			// A null or unknown groupID matches no group.
			if (group.getGroupID().equals(groupID)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Only the cache changes; nothing is written to the store.
	 */
	public void addBookMark(Bookmark bookmark) {
		bookmarks.add(bookmark);
	}
}
