/*
 * Tree node that can carry a Bookmark or a BookmarkGroup besides its Swing user object. The
 * Bookmark and BookmarkGroup constructors store the argument both as user object and in the
 * matching field; the other two constructors leave both fields null. Callers tell group nodes from
 * bookmark nodes by which getter is non-null.
 */
package com.telvizo.ui;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;

import javax.swing.tree.DefaultMutableTreeNode;

public class BookmarkTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private BookmarkGroup bookmarkGroup = null;

	private Bookmark bookmark = null;

	public BookmarkTreeNode(Object userObject) {
		super(userObject);
		init();
	}

	public BookmarkTreeNode(Bookmark bookmark) {
		super(bookmark);
		setBookmark(bookmark);
		init();
	}

	public BookmarkTreeNode(BookmarkGroup bookmarkGroup) {
		super(bookmarkGroup);
		setBookMarkGroupObject(bookmarkGroup);
		init();
	}

	public BookmarkTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
		init();
	}

	private void setBookMarkGroupObject(BookmarkGroup bookmarkGroup) {
		this.bookmarkGroup = bookmarkGroup;
	}

	public BookmarkGroup getBookmarkGroup() {
		return bookmarkGroup;
	}

	private void init() {
	}

	public Bookmark getBookmark() {
		return bookmark;
	}

	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
	}

}
