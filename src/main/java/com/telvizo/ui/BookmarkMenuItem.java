/*
 * Menu item that carries one Bookmark, labelled with its toString text, so a shared click handler
 * can get the bookmark back from the event source.
 */
package com.telvizo.ui;

import com.telvizo.genepanel.entities.Bookmark;

import javax.swing.JMenuItem;

public class BookmarkMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1405619894384203729L;

	private Bookmark bookmark;

	public void setBookmark(Bookmark bookMark) {
		this.setText(bookMark.toString());
		this.bookmark = bookMark;
	}

	public Bookmark getBookmark() {
		return bookmark;
	}
}
