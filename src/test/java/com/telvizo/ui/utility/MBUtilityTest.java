/*
 * Tests MBUtility's input checks and its store calls. validate runs validateInputs on the event
 * thread as the dialogs do. Because a refusal opens a modal message, validate waits for either a
 * result or a JOptionPane and presses OK when a pane appears. The store tests save groups and
 * bookmarks, reload the Bookmarks singleton, and compare the reloaded groups, lists and fields
 * with what was saved, renamed or deleted.
 */
package com.telvizo.ui.utility;

import static com.telvizo.ui.SwingTestSupport.answerOk;
import static com.telvizo.ui.SwingTestSupport.later;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.utility.GenePanelUtility;
import com.telvizo.ui.SwingTestSupport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MBUtilityTest {

	@BeforeEach
	void newStore() throws Exception {
		SwingTestSupport.useNewStore();
	}

	/**
	 * Runs validateInputs as the dialogs do and returns the error it shows, or null when it accepts.
	 */
	private static String validate(final String chr, final String start, final String stop, final String name)
			throws Exception {
		// A capacity-1 queue carries the one boolean from the event thread to the test thread;
		// each call makes its own, so add never meets a full queue.
		final BlockingQueue<Boolean> result = new ArrayBlockingQueue<Boolean>(1);
		later(new Runnable() {
			public void run() {
				result.add(MBUtility.validateInputs(null, chr, start, stop, name, "Select"));
			}
		});
		// While the refusal message is open the event thread sits inside the modal dialog. The
		// dialog keeps dispatching events, so these polls still run.
		SwingTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !result.isEmpty() || SwingTestSupport.showing(JOptionPane.class, null) != null;
			}
		});
		// A result without any pane must be acceptance; a refusal that showed no message fails
		// here.
		if (!result.isEmpty()) {
			assertTrue(result.poll());
			return null;
		}
		String message = answerOk();
		// Once OK is pressed, validateInputs returns false. If nothing arrives within 5 seconds,
		// poll gives null, and unboxing it fails the test.
		assertFalse(result.poll(5, TimeUnit.SECONDS));
		return message;
	}

	@Test
	void validateInputsRefusesEachBadInputWithItsMessage() throws Exception {
		assertEquals("The name is empty.", validate("chr1", "1", "2", "  "));
		assertEquals("The start or the stop is empty.", validate("chr1", "1", " ", "a"));
		assertEquals("The start or the stop is empty.", validate("chr1", "", "2", "a"));
		// Each special character is named once, in the order first met: "a#b?#" gives "#?".
		assertEquals("The name has special characters: #?", validate("chr1", "1", "2", "a#b?#"));
		assertEquals("The start is not a whole number.", validate("chr1", "1.5", "2", "a"));
		assertEquals("The stop is not a whole number.", validate("chr1", "1", "x", "a"));
		assertEquals("The start is greater than the stop.", validate("chr1", "5", "4", "a"));
		// Start 0 is refused because the first base is 1.
		assertEquals("The start is below the chromosome's first base: 1", validate("chr1", "0", "4", "a"));
		// Colon, hyphen, space, underscore and dot are accepted in the name, and a start equal to
		// the stop is allowed.
		assertNull(validate("chr1", "1", "1", "chr1:1-1 a_b.c"));
	}

	@Test
	void validateInputsChecksTheChromosomeEnd() throws Exception {
		assertNull(validate("chrM", "1", "16571", "a"));
		// The limit in the message is the chromosome's length plus one: 16571 passes and 16572 is
		// refused.
		assertEquals("The stop is past the chromosome's end. It must be less than 16572", validate("chrM", "1", "16572", "a"));
		assertNull(validate("chr1", "1", "249250621", "a"));
		// For "chr99" the limit is 1, so any stop is refused.
		assertEquals("The stop is past the chromosome's end. It must be less than 1", validate("chr99", "1", "2", "a"));
	}

	@Test
	void specialCharactersAreListedOnceInTheOrderFound() {
		// "a/b@c/" gives "/@": the repeated "/" is listed once, where it was first met.
		assertEquals("/@", GenePanelUtility.getSpeacialCharsInName("a/b@c/"));
		assertFalse(GenePanelUtility.checkSpecialCharsInName("Gene-1 chr2:5-90 x_y.z"));
	}

	private static BookmarkGroup saveGroup(String name) {
		BookmarkGroup group = new BookmarkGroup(null, name, null);
		MBUtility.saveBookmarkGroupInDB(group);
		// Besides the database row, the group is appended to the singleton's in-memory list, so it
		// is known before any reload.
		Bookmarks.getInstance().getAllBookMarkGroups().add(group);
		return group;
	}

	@Test
	void savedBookmarksReloadIntoTheirGroupOrTheGeneralList() {
		BookmarkGroup genes = saveGroup("Genes");
		saveGroup("Empty");
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr2", 5, 90, "inGroup", "Genes"));
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr3", 1, 9, "noGroup", "Select"));
		// A bookmark whose group name matches no group ends up in the general list, as "Select"
		// does.
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr4", 1, 9, "unknownGroup", "Nowhere"));

		Bookmarks bookmarks = Bookmarks.getInstance();
		bookmarks.reloadData();

		// Groups reload in save order, and a group with no bookmarks is still kept.
		assertEquals("[Genes, Empty]", bookmarks.getAllBookMarkGroupsNameList().toString());
		BookmarkGroup reloaded = BookmarkGroup.getBookmarkGroupByName("Genes");
		assertEquals(genes.getGroupID(), reloaded.getGroupID());
		assertEquals("[inGroup]", reloaded.getAllBookMarks().toString());
		assertEquals(genes.getGroupID(), reloaded.getAllBookMarks().get(0).getGroupID());
		assertEquals("[noGroup, unknownGroup]", bookmarks.getAllBookMarks().toString());
		assertEquals(90, bookmarks.getBookMark("inGroup", Bookmarks.SEARCH_BY_DISPLAY_NAME).getStop());
		// Lookup by ID and lookup by name return the same reloaded instance, not equal copies.
		assertSame(reloaded, BookmarkGroup.getBookmarkGroupByGroupID(genes.getGroupID()));
		assertNull(bookmarks.getBookMark("missing", Bookmarks.SEARCH_BY_DISPLAY_NAME));
	}

	@Test
	void updateRenameAndDeleteReachTheStore() {
		BookmarkGroup genes = saveGroup("Genes");
		Bookmark first = new Bookmark("chr2", 5, 90, "first", "Genes");
		MBUtility.saveBookMarkAndAddInList(first);
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr2", 7, 8, "second", "Genes"));
		Bookmark loose = new Bookmark("chr1", 1, 2, "loose", "Select");
		MBUtility.saveBookMarkAndAddInList(loose);

		first.setDisplayName("renamed");
		first.setStart(6);
		MBUtility.updateBookmarkInDB(first);
		// The group keeps its ID while its name becomes "Loci", and both of its bookmarks follow.
		// The update of first must come before the rename so that the new name and start are
		// already stored.
		MBUtility.renameEachBookmarkDB(MBUtility.updateBookMarkWithNewGroupName(first, "Loci"));
		MBUtility.deleteBookmarkFromDB(loose);

		Bookmarks bookmarks = Bookmarks.getInstance();
		bookmarks.reloadData();
		BookmarkGroup loci = BookmarkGroup.getBookmarkGroupByName("Loci");
		assertEquals(genes.getGroupID(), loci.getGroupID());
		assertEquals("[renamed, second]", loci.getAllBookMarks().toString());
		// The start of 6 set before updateBookmarkInDB survives both the rename and the reload.
		assertEquals(6, loci.getAllBookMarks().get(0).getStart());
		assertTrue(bookmarks.getAllBookMarks().isEmpty());

		// Deleting the group also removes its bookmarks; after the reload, both lists are empty.
		MBUtility.deleteBookmarkGroupFromDB(loci);
		bookmarks.reloadData();
		assertTrue(bookmarks.getAllBookMarkGroups().isEmpty());
		assertTrue(bookmarks.getAllBookMarks().isEmpty());
	}
}
