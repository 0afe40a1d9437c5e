/*
 * Mutable holder for a bookmarked chromosome range and its display name. GPREntityDao builds it
 * from a row and writes it back, and Bookmarks files it under a group by its group ID.
 */
package com.telvizo.genepanel.entities;

import java.util.Date;
import java.util.Map;

/**
 * One bookmarked location. The id is given by the store when the bookmark is saved; the group ID
 * holds the ID of the group the bookmark belongs to.
 */
public class Bookmark {

	/**
	 * Zero until saveEntity sets the generated key or getAllEntities reads the bookmark back.
	 */
	private int id;

	private String chrName;

	private int start;

	private int stop;

	private String displayName;

	/**
	 * Compared with equals against each group's ID in Bookmarks.reloadData; a value that matches
	 * no group, such as "Select" in the tests, leaves the bookmark ungrouped.
	 */
	private String groupID;

	private Date lastModifiedTime;

	private Map<String, String> bookmarkAttributes;

	public Bookmark(String chrName, int start, int stop, String displayName, String groupID) {
		this.chrName = chrName;
		this.start = start;
		this.stop = stop;
		this.displayName = displayName;
		this.groupID = groupID;
		// Creation time; getAllEntities replaces it with the stored timestamp, and saveEntity
		// writes it through setValues as an SQL timestamp.
		this.lastModifiedTime = new Date();
	}

	/**
	 * The display name is the text of tree nodes and menu items.
	 */
	@Override
	public String toString() {
		return displayName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChrName() {
		return chrName;
	}

	public void setChrName(String chrName) {
		this.chrName = chrName;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public void setBookmarkAttributes(Map<String, String> bookmarkAttributes) {
		this.bookmarkAttributes = bookmarkAttributes;
	}
}
