/*
 * Tests the calls through which the browsers add bookmarks: BookmarkUtility, BookmarkManager and
 * BookmarkAdaptor. Each test gets a new store, and its dialogs are closed afterwards. dialogFields
 * posts a call, waits for the AddBookmarkDialog it opens, and reads the prefilled fields. stored
 * reloads the singleton from the database and formats a saved bookmark the same way, so results
 * through the dialog and results through the store can be compared as text.
 */
package com.telvizo.ui.utility;

import static com.telvizo.ui.SwingTestSupport.findDialog;
import static com.telvizo.ui.SwingTestSupport.later;
import static com.telvizo.ui.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.ui.BookmarkMenuButton;
import com.telvizo.ui.SwingTestSupport;
import com.telvizo.ui.dialog.AddBookmarkDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import savant.util.Range;

class BookmarkCallsTest {

	@BeforeEach
	void newStore() throws Exception {
		SwingTestSupport.useNewStore();
	}

	@AfterEach
	void closeDialogs() throws Exception {
		SwingTestSupport.closeDialogs();
	}

	private static String dialogFields(final Runnable call) throws Exception {
		// Posted with later because the call opens a possibly modal dialog. Fields come back as
		// "chr:start-stop group", for example "chr7:55086725-55275031 Default Group".
		later(call);
		final AddBookmarkDialog dialog = findDialog(AddBookmarkDialog.class);
		return onEdt(new Callable<String>() {
			public String call() {
				String fields = dialog.getChrComboBox().getSelectedItem() + ":" + dialog.getStartTextField().getText() + "-"
						+ dialog.getStopTextField().getText() + " " + dialog.getGroupComboBox().getSelectedItem();
				dialog.dispose();
				return fields;
			}
		});
	}

	private static String stored(String name) {
		// Reloading first makes the check read what reached the database, not the objects still
		// held in memory. A name that was never stored gives a null bookmark, and the next line
		// then throws.
		Bookmarks.getInstance().reloadData();
		Bookmark bookmark = Bookmarks.getInstance().getBookMark(name, Bookmarks.SEARCH_BY_DISPLAY_NAME);
		return bookmark.getChrName() + ":" + bookmark.getStart() + "-" + bookmark.getStop() + " " + bookmark.getGroupID();
	}

	@Test
	void oneSeqBrowserCallsPrefillTheDialogOrStoreAtOnce() throws Exception {
		BookmarkGroup defaultGroup = new BookmarkGroup(null, "Default Group", null);
		MBUtility.saveBookmarkGroupInDB(defaultGroup);
		Bookmarks.getInstance().reloadData();
		BookmarkUtility.initiateBookmarkForOneSeqBrowser();

		final savant.util.Bookmark egfr = new savant.util.Bookmark("chr7", new Range(55086725, 55275031), "EGFR");
		// The dialog preselects the group by its name, "Default Group", while the direct adds
		// below store the group's ID.
		assertEquals("chr7:55086725-55275031 Default Group", dialogFields(new Runnable() {
			public void run() {
				BookmarkUtility.addBookmark(egfr);
			}
		}));

		// With false the bookmark is stored at once without a dialog. A blank or null name falls
		// back to the location text, which is why the next two are looked up as "chr2:5-90" and
		// "chr3:1-2".
		BookmarkManager.getInstance().addBookmark(egfr, false);
		BookmarkManager.getInstance().addBookmarks(Arrays.asList(new savant.util.Bookmark("chr2", new Range(5, 90), " "),
				new savant.util.Bookmark("chr3", new Range(1, 2), null)));
		assertEquals("chr7:55086725-55275031 " + defaultGroup.getGroupID(), stored("EGFR"));
		assertEquals("chr2:5-90 " + defaultGroup.getGroupID(), stored("chr2:5-90"));
		assertEquals("chr3:1-2 " + defaultGroup.getGroupID(), stored("chr3:1-2"));
	}

	@Test
	void adaptorStoresUnderDefaultBookmarksOrTheGroupAndShowsTheDialog() throws Exception {
		BookmarkGroup genes = new BookmarkGroup(null, "Genes", null);
		MBUtility.saveBookmarkGroupInDB(genes);
		Bookmarks.getInstance().reloadData();
		final BookmarkAdaptor adaptor = BookmarkAdaptor.getInstance();

		// The one-argument addBookmark and addBookmarks ignore the group name carried by the
		// bookmark ("ignored", "Genes"). Both store under the literal "Default bookmarks"; only
		// the two-argument form uses the given group ID.
		adaptor.addBookmark(new Bookmark("chr17", 7571720, 7590868, "TP53", "ignored"));
		adaptor.addBookmark(new Bookmark("chr1", 1, 2, "inGenes", null), genes.getGroupID());
		adaptor.addBookmarks(Arrays.asList(new Bookmark("chr2", 3, 4, "listed", "Genes")));
		assertEquals("chr17:7571720-7590868 Default bookmarks", stored("TP53"));
		assertEquals("chr1:1-2 " + genes.getGroupID(), stored("inGenes"));
		assertEquals("chr2:3-4 Default bookmarks", stored("listed"));
		// "Default bookmarks" is stored as a group value but is not a group record, so only Genes
		// is listed.
		assertEquals("[Genes]", adaptor.getGroupNameList().toString());

		assertEquals("chr17:7571720-7590868 Select", dialogFields(new Runnable() {
			public void run() {
				adaptor.showAddLocationDialog(Bookmarks.getInstance().getBookMark("TP53", Bookmarks.SEARCH_BY_DISPLAY_NAME));
			}
		}));
		// With no bookmark the dialog falls back to chr1, empty start and stop, and the "Select"
		// placeholder group.
		assertEquals("chr1:- Select", dialogFields(new Runnable() {
			public void run() {
				adaptor.showAddLocationDialog(null);
			}
		}));
	}

	@Test
	void locationTextAndBrowserName() {
		assertEquals("chr2:5-90", BookmarkUtility.createChrStartStopString("chr2", 5, 90));
		assertTrue(BookmarkMenuButton.isOneSeqBrowser("cyto_SEQ"));
		assertFalse(BookmarkMenuButton.isOneSeqBrowser(MBUtility.IGV));
		// A null browser name answers false rather than throwing.
		assertFalse(BookmarkMenuButton.isOneSeqBrowser(null));
	}
}
