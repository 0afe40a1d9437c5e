/*
 * Static helpers: one formats a reference and range as "ref:start-stop", and the others get the
 * BookmarkManager singleton or pass it a bookmark, which opens the add dialog.
 */
package com.telvizo.ui.utility;

import savant.util.Bookmark;

public class BookmarkUtility
{



	public static String createChrStartStopString(String ref, int start, int stop) {
		return ref + ":" + start + "-" + stop;
	}
	




	public static void initiateBookmarkForOneSeqBrowser() {
		BookmarkManager.getInstance();
		
	}

	public static void addBookmark(Bookmark bookmark) {
		BookmarkManager.getInstance().addBookmark(bookmark);
	}

}
