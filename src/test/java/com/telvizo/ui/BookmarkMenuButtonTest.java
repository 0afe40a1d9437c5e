/*
 * Drives the running application through its bookmark toolbar button. Each test starts from a new
 * store, starts the app, finds the button and takes the viewer wired to it. Data is written to the
 * store directly or through the app's dialogs. Helpers then open the popup, follow menu paths,
 * read dialog fields on the event thread, and reload the Bookmarks cache to check what reached the
 * store. Groups and bookmarks are saved before the popup opens, because the popup is expected to
 * reload the store.
 */
package com.telvizo.ui;

import static com.telvizo.ui.SwingTestSupport.answerOk;
import static com.telvizo.ui.SwingTestSupport.click;
import static com.telvizo.ui.SwingTestSupport.find;
import static com.telvizo.ui.SwingTestSupport.findDialog;
import static com.telvizo.ui.SwingTestSupport.findShowing;
import static com.telvizo.ui.SwingTestSupport.onEdt;
import static com.telvizo.ui.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvizo.genepanel.bean.utils.MostUsedBeans;
import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.genepanel.entities.dao.IGPREntityDao;
import com.telvizo.ui.dialog.AddBookmarkDialog;
import com.telvizo.ui.dialog.AddGroupDialog;
import com.telvizo.ui.utility.MBUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BookmarkMenuButtonTest {

	private BookmarkMenuButton button;

	private IGenomicLocationController viewer;

	@BeforeEach
	void startProgram() throws Exception {
		// Runs before startApp, so whatever it sets up is already in place when the window is
		// built.
		SwingTestSupport.useNewStore();
		final Window frame = SwingTestSupport.startApp();
		// The component tree is searched on the event thread, because Swing components are not
		// meant to be touched from other threads.
		button = onEdt(new Callable<BookmarkMenuButton>() {
			public BookmarkMenuButton call() {
				return find(frame, BookmarkMenuButton.class, null);
			}
		});
		// The viewer MainApp gave the button with setGenomeViewerListener; bookmark clicks are
		// checked by reading its location.
		viewer = button.getGenomeViewerListener();
	}

	@AfterEach
	void closeDialogs() throws Exception {
		SwingTestSupport.closeDialogs();
	}

	/**
	 * Clicks the toolbar button and returns the popup once it is showing.
	 */
	private JPopupMenu openPopup() throws Exception {
		click(button);
		return findShowing(JPopupMenu.class, null);
	}

	/**
	 * Matches the exact item text; it returns null when no item has that text, and the caller's
	 * next step then fails.
	 */
	private static JMenuItem item(Component[] components, String text) {
		for (Component component : components) {
			if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
				return (JMenuItem) component;
			}
		}
		return null;
	}

	/**
	 * Flattens a menu to text: an item as its text, a submenu as its text followed by its own
	 * items in brackets, and a separator or any other component as |, each followed by a comma.
	 * Example: a Genes menu holding only Add Bookmark gives "Genes[Add Bookmark,],".
	 */
	private static String texts(Component[] components) {
		StringBuilder texts = new StringBuilder();
		for (Component component : components) {
			if (component instanceof JMenu) {
				texts.append(((JMenu) component).getText()).append(texts(((JMenu) component).getMenuComponents()));
			} else if (component instanceof JMenuItem) {
				texts.append(((JMenuItem) component).getText());
			} else {
				texts.append("|");
			}
			texts.append(",");
		}
		return "[" + texts + "]";
	}

	/**
	 * Every name except the last is a submenu to open, and the last is the item that gets clicked.
	 * Example: ("Genes", "Add Bookmark") opens Genes and clicks its Add Bookmark.
	 */
	private AddBookmarkDialog chooseAndFindDialog(String... path) throws Exception {
		Component[] items = openPopup().getComponents();
		for (int i = 0; i < path.length - 1; i++) {
			items = ((JMenu) item(items, path[i])).getMenuComponents();
		}
		click(item(items, path[path.length - 1]));
		return findDialog(AddBookmarkDialog.class);
	}

	/**
	 * Gives "chromosome:start-stop group", e.g. "chr2:500-900 Select"; empty start and stop fields
	 * give "chr1:- Select".
	 */
	private static String fields(final AddBookmarkDialog dialog) throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				return dialog.getChrComboBox().getSelectedItem() + ":" + dialog.getStartTextField().getText() + "-"
						+ dialog.getStopTextField().getText() + " " + dialog.getGroupComboBox().getSelectedItem();
			}
		});
	}

	/**
	 * The text is set on the event thread, the same as a user edit.
	 */
	private static void type(final JTextField field, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				field.setText(text);
				return null;
			}
		});
	}

	/**
	 * Reloads first, so the lookup sees what the app wrote to the store and not stale cached
	 * lists.
	 */
	private static Bookmark stored(String name) {
		Bookmarks.getInstance().reloadData();
		return Bookmarks.getInstance().getBookMark(name, Bookmarks.SEARCH_BY_DISPLAY_NAME);
	}

	/**
	 * Callers rely on the returned group carrying its store ID after the save, e.g. to use it as a
	 * bookmark's group ID.
	 */
	private static BookmarkGroup saveGroup(String name) {
		BookmarkGroup group = new BookmarkGroup(null, name, null);
		MBUtility.saveBookmarkGroupInDB(group);
		return group;
	}

	@Test
	void popupReloadsTheStoreAndListsGroupsThenFifteenUngroupedBookmarks() throws Exception {
		// These groups go straight to the store after the app has started, so they only show up if
		// opening the popup reloads the store.
		saveGroup("Genes");
		saveGroup("Empty");
		IGPREntityDao bookmarkDao = MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkDao");
		for (int i = 0; i < 16; i++) {
			// Sixteen ungrouped bookmarks, b0 to b15, each with start i + 1 and stop i + 100.
			// "Select" matches no group ID, so they stay ungrouped.
			bookmarkDao.saveEntity(new Bookmark("chr1", i + 1, i + 100, "b" + i, "Select"));
		}
		bookmarkDao.saveEntity(new Bookmark("chr2", 5, 90, "g1", saveGroup("Tp53").getGroupID()));

		JPopupMenu popup = openPopup();
		// Expected layout: three actions, a separator, then the groups in store order, each
		// listing its bookmarks and ending with Add Bookmark, another separator, and then fifteen
		// ungrouped entries from b14 down to b0.
		assertEquals("[Bookmark Current Location,Bookmark New Location,Manage Bookmarks,|,Genes[Add Bookmark,],"
				+ "Empty[Add Bookmark,],Tp53[g1,Add Bookmark,],|,b14,b13,b12,b11,b10,b9,b8,b7,b6,b5,b4,b3,b2,b1,b0,]",
				texts(popup.getComponents()));
		JMenu genes = (JMenu) item(popup.getComponents(), "Genes");
		// The first entry of each group menu, Add Bookmark, is drawn in blue.
		assertEquals(Color.blue, genes.getMenuComponent(0).getForeground());

		// b3 was saved with i = 3, so start 4 and stop 103. The viewer's move is checked through
		// waitFor instead of a single read.
		click(item(popup.getComponents(), "b3"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "chr1".equals(viewer.getChrName()) && viewer.getStart() == 4 && viewer.getStop() == 103;
			}
		});
	}

	@Test
	void bookmarkCurrentLocationStoresOnOkOnlyAndRefusesAUsedName() throws Exception {
		// The viewer's location is set first, so the dialog opened next is prefilled from it.
		onEdt(new Callable<Object>() {
			public Object call() {
				viewer.setCurrentLocation("chr2", 500, 900);
				return null;
			}
		});
		AddBookmarkDialog dialog = chooseAndFindDialog("Bookmark Current Location");
		// Group "Select" means no group was chosen.
		assertEquals("chr2:500-900 Select", fields(dialog));
		type(dialog.getDisplayNameTextField(), "Here");
		click(dialog.getAddButton());
		waitFor(dialogClosed(dialog));
		Bookmark here = stored("Here");
		assertEquals("chr2 500 900", here.getChrName() + " " + here.getStart() + " " + here.getStop());
		// The bookmark has no group, so it sits in the general list of the reloaded cache.
		assertTrue(Bookmarks.getInstance().getAllBookMarks().contains(here));

		dialog = chooseAndFindDialog("Bookmark Current Location");
		type(dialog.getDisplayNameTextField(), "Nope");
		click(dialog.getCancelButton());
		waitFor(dialogClosed(dialog));
		// Cancel writes nothing, so the name is absent even after a reload.
		assertNull(stored("Nope"));

		dialog = chooseAndFindDialog("Bookmark Current Location");
		type(dialog.getDisplayNameTextField(), "Here");
		click(dialog.getAddButton());
		// A used name is refused with a message, and the dialog stays open for another try.
		assertEquals("Bookmark by this name already exists.", answerOk());
		assertTrue(dialog.isShowing());
	}

	/**
	 * Condition for waitFor that turns true once the window is no longer showing.
	 */
	private static Callable<Boolean> dialogClosed(final Window dialog) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		};
	}

	@Test
	void bookmarkNewLocationStartsEmptyAndAGroupsAddBookmarkPreselectsIt() throws Exception {
		saveGroup("Genes");
		AddBookmarkDialog dialog = chooseAndFindDialog("Bookmark New Location");
		// A new location starts with chr1 chosen and empty start and stop fields.
		assertEquals("chr1:- Select", fields(dialog));
		click(dialog.getCancelButton());
		waitFor(dialogClosed(dialog));

		// Opening Add Bookmark from a group's submenu preselects that group.
		dialog = chooseAndFindDialog("Genes", "Add Bookmark");
		assertEquals("chr1:- Genes", fields(dialog));
	}

	@Test
	void addNewGroupInTheDialogStoresSelectsAndTakesTheNextBookmark() throws Exception {
		AddBookmarkDialog dialog = chooseAndFindDialog("Bookmark New Location");
		// Pairs of input and expected refusal: an empty name, then a name containing the
		// disallowed "/".
		String[] refused = { "", "Please enter a group name.", "a/b", "The name has special characters:/" };
		// Steps by two, so refused[i] is typed and refused[i + 1] is the expected message.
		for (int i = 0; i < refused.length; i += 2) {
			click(dialog.getNewButton());
			AddGroupDialog groupDialog = findDialog(AddGroupDialog.class);
			type(find(groupDialog, JTextField.class, null), refused[i]);
			click(find(groupDialog, JButton.class, "Add"));
			assertEquals(refused[i + 1], answerOk());
			click(find(groupDialog, JButton.class, "Cancel"));
			waitFor(dialogClosed(groupDialog));
		}
		// None of the refused names reached the cache.
		assertTrue(Bookmarks.getInstance().getAllBookMarkGroups().isEmpty());

		click(dialog.getNewButton());
		AddGroupDialog groupDialog = findDialog(AddGroupDialog.class);
		type(find(groupDialog, JTextField.class, null), "Fresh");
		click(find(groupDialog, JButton.class, "Add"));
		waitFor(dialogClosed(groupDialog));
		// The new group is stored and selected in the bookmark dialog, which is still open.
		assertEquals("chr1:- Fresh", fields(dialog));

		type(dialog.getDisplayNameTextField(), "inFresh");
		type(dialog.getStartTextField(), "10");
		type(dialog.getStopTextField(), "20");
		click(dialog.getAddButton());
		waitFor(dialogClosed(dialog));
		// The bookmark carries the group's store ID, not its name.
		assertEquals(BookmarkGroup.getBookmarkGroupByName("Fresh").getGroupID(), stored("inFresh").getGroupID());
		// Only Fresh exists, which confirms that the refused attempts stored nothing.
		assertEquals("[Fresh]", Bookmarks.getInstance().getAllBookMarkGroupsNameList().toString());
	}
}
