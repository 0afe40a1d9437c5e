/*
 * Works the Manage Bookmarks dialog end to end. Setup seeds two groups and four bookmarks, starts
 * the app and opens the dialog from the bookmark menu; each test then drives the tree, the table
 * and the buttons. Helpers read the tree as nested text, the table rows as text and the list of
 * enabled buttons, always on the event thread. Store changes are checked either through the tree
 * after the panel refreshes, or through Bookmarks after reloadData.
 */
package com.telvizo.ui;

import static com.telvizo.ui.SwingTestSupport.answer;
import static com.telvizo.ui.SwingTestSupport.answerOk;
import static com.telvizo.ui.SwingTestSupport.click;
import static com.telvizo.ui.SwingTestSupport.find;
import static com.telvizo.ui.SwingTestSupport.findDialog;
import static com.telvizo.ui.SwingTestSupport.findShowing;
import static com.telvizo.ui.SwingTestSupport.later;
import static com.telvizo.ui.SwingTestSupport.onEdt;
import static com.telvizo.ui.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.ui.dialog.AddBookmarkDialog;
import com.telvizo.ui.dialog.AddGroupDialog;
import com.telvizo.ui.dialog.MBDialog;
import com.telvizo.ui.utility.MBComboCellEditor;
import com.telvizo.ui.utility.MBComboCellRenderer;
import com.telvizo.ui.utility.MBUtility;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MBPanelTest {

	/**
	 * The manager dialog opened in setup; the go-to-location test checks that it closes.
	 */
	private MBDialog dialog;

	private MBPanel panel;

	private IGenomicLocationController viewer;

	/**
	 * The store ID of Genes, checked to stay the same after a rename.
	 */
	private String genesID;

	@BeforeEach
	void openManager() throws Exception {
		// Runs before any data is written, so the seeded data goes to the new store.
		SwingTestSupport.useNewStore();
		BookmarkGroup genes = new BookmarkGroup(null, "Genes", null);
		// Saved through MBUtility so that genes carries its store ID afterwards.
		MBUtility.saveBookmarkGroupInDB(genes);
		genesID = genes.getGroupID();
		MBUtility.saveBookmarkGroupInDB(new BookmarkGroup(null, "Loci", null));
		// The cache is reloaded so both new groups are known before the bookmarks below are added
		// with "Genes", "Loci" or "Select" (no group) as their group.
		Bookmarks.getInstance().reloadData();
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr2", 5, 90, "g1", "Genes"));
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr3", 10, 20, "g2", "Genes"));
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr1", 1, 2, "l1", "Loci"));
		MBUtility.saveBookMarkAndAddInList(new Bookmark("chr4", 100, 200, "u1", "Select"));

		SwingTestSupport.startApp();
		// The button and the menu item are looked up only once they are showing.
		BookmarkMenuButton button = findShowing(BookmarkMenuButton.class, null);
		viewer = button.getGenomeViewerListener();
		click(button);
		click(findShowing(JMenuItem.class, "Manage Bookmarks"));
		dialog = findDialog(MBDialog.class);
		panel = dialog.getMbPanel();
	}

	@AfterEach
	void closeManager() throws Exception {
		// The dirty flag is cleared first, so a test that ends in the middle of an edit does not
		// keep the dialog from closing.
		panel.setDirtyFlag(false);
		SwingTestSupport.closeDialogs();
	}

	/**
	 * Renders a subtree as name(child child ...), e.g. "Genes(g1 g2)"; a leaf is just its name.
	 */
	private static String tree(TreeNode node) {
		String text = node.toString();
		if (node.getChildCount() > 0) {
			text += "(";
			for (int i = 0; i < node.getChildCount(); i++) {
				text += (i > 0 ? " " : "") + tree(node.getChildAt(i));
			}
			text += ")";
		}
		return text;
	}

	/**
	 * Walks the tree model breadth first and returns the first node whose text matches, or null.
	 * Node names must therefore be unique for a lookup to be unambiguous.
	 */
	private TreePath path(String text) {
		Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) panel.getBookmarkTree().getModel().getRoot())
				.breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (text.equals(node.toString())) {
				return new TreePath(node.getPath());
			}
		}
		return null;
	}

	/**
	 * Setting the selection path fires the tree's selection listeners, as a user click would.
	 */
	private void select(final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				panel.getBookmarkTree().setSelectionPath(path(text));
				return null;
			}
		});
	}

	/**
	 * The rows shown, each as name chr start stop and the group as the renderer shows it.
	 */
	private String rows() throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				JTable table = panel.getBookmarkTable();
				String rows = "";
				for (int row = 0; row < table.getRowCount(); row++) {
					// Column 4 holds the group and is shown through a combo renderer, so the
					// renderer's selected item is read instead of the raw cell value.
					MBComboCellRenderer group = (MBComboCellRenderer) table.prepareRenderer(table.getCellRenderer(row, 4), row, 4);
					rows += "[" + table.getValueAt(row, 0) + " " + table.getValueAt(row, 1) + " " + table.getValueAt(row, 2) + " "
							+ table.getValueAt(row, 3) + " " + group.getComboBox().getSelectedItem() + "]";
				}
				return rows;
			}
		});
	}

	/**
	 * Texts of the enabled buttons among six fixed ones, in a fixed order, e.g. "Edit Delete
	 * Close".
	 */
	private String enabledButtons() throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				String buttons = "";
				for (JButton button : new JButton[] { panel.getShowLocationButton(), panel.getEditButton(),
						panel.getDeleteButton(), panel.getSaveButton(), panel.getCancelButton(), panel.getCloseButton() }) {
					buttons += button.isEnabled() ? button.getText() + " " : "";
				}
				return buttons.trim();
			}
		});
	}

	/**
	 * JTable.setValueAt takes view indexes, so the row and column are the ones shown, even after
	 * sorting.
	 */
	private void setCell(final Object value, final int row, final int column) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				panel.getBookmarkTable().setValueAt(value, row, column);
				return null;
			}
		});
	}

	/**
	 * Condition for waitFor, because the tree is rebuilt only after a save, delete or dialog
	 * completes.
	 */
	private Callable<Boolean> treeIs(final String expected) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(tree((TreeNode) panel.getBookmarkTree().getModel().getRoot()));
			}
		};
	}

	/**
	 * Dispatches a synthetic right-button click five pixels inside the node's bounds, so the
	 * tree's mouse listener sees a click on that row.
	 */
	private void rightClick(final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				Rectangle bounds = panel.getBookmarkTree().getPathBounds(path(text));
				panel.getBookmarkTree().dispatchEvent(new MouseEvent(panel.getBookmarkTree(), MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, bounds.x + 5, bounds.y + 5, 1, false,
						MouseEvent.BUTTON3));
				return null;
			}
		});
	}

	/**
	 * Returns the texts of the popup's items, or an empty string when no popup shows, and hides
	 * the popup so the next right click starts fresh.
	 */
	private String rightClickMenu(String text) throws Exception {
		rightClick(text);
		return onEdt(new Callable<String>() {
			public String call() {
				JPopupMenu menu = SwingTestSupport.showing(JPopupMenu.class, null);
				String items = "";
				for (Component item : menu == null ? new Component[0] : menu.getComponents()) {
					items += ((JMenuItem) item).getText() + " ";
				}
				if (menu != null) {
					menu.setVisible(false);
				}
				return items.trim();
			}
		});
	}

	@Test
	void treeListsGroupsAndBookmarksAndASelectionFillsTheTable() throws Exception {
		// Root, then the ungrouped list, then the groups in store order with their bookmarks.
		assertEquals("Bookmark List(Bookmarks(u1) Bookmark Groups(Genes(g1 g2) Loci(l1)))",
				tree((TreeNode) panel.getBookmarkTree().getModel().getRoot()));
		// Before any selection the table shows the ungrouped bookmarks.
		assertEquals("[u1 chr4 100 200 Select]", rows());

		select("Genes");
		assertEquals("[g1 chr2 5 90 Genes][g2 chr3 10 20 Genes]", rows());
		// A group allows Edit and Delete; Go to location needs a single bookmark.
		assertEquals("Edit Delete Close", enabledButtons());
		select("Bookmarks");
		// The ungrouped list can be edited but not deleted.
		assertEquals("Edit Close", enabledButtons());
		select("g2");
		assertEquals("[g2 chr3 10 20 Genes]", rows());
		assertEquals("Go to location Edit Delete Close", enabledButtons());
		select("Bookmark List");
		// The root fills no rows and leaves only Close active.
		assertEquals("", rows());
		assertEquals("Close", enabledButtons());
	}

	private void sortByStart() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				JTableHeader header = panel.getBookmarkTable().getTableHeader();
				Rectangle start = header.getHeaderRect(2);
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						start.x + 5, start.y + 5, 1, false, MouseEvent.BUTTON1));
				return null;
			}
		});
	}

	@Test
	void searchFilterSortAndColumnChooserShapeTheTable() throws Exception {
		select("Genes");
		onEdt(new Callable<Object>() {
			public Object call() {
				panel.getBookmarkTable().setRowSelectionInterval(0, 0);
				// The search ignores case: "CHR3" keeps only g2.
				panel.getSearchField().setText("CHR3");
				return null;
			}
		});
		assertEquals("[g2 chr3 10 20 Genes]", rows());
		// Any property change of the search field clears the table selection, even one that keeps the rows.
		assertEquals(-1, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				panel.getBookmarkTable().setRowSelectionInterval(0, 0);
				// A client property change counts as a property change of the field as well.
				panel.getSearchField().putClientProperty("searchChanged", Boolean.TRUE);
				return panel.getBookmarkTable().getSelectedRow();
			}
		}));

		// The table's header is an auto-filter header that gives each column a filter popup menu.
		final AutoFilterTableHeader header = (AutoFilterTableHeader) panel.getBookmarkTable().getTableHeader();
		onEdt(new Callable<Object>() {
			public Object call() {
				// Clearing the search and choosing the second entry of the chromosome column's
				// filter menu leaves only g1.
				panel.getSearchField().setText("");
				((JMenuItem) header.getFilterPopupMenu(1).getComponent(1)).doClick();
				return null;
			}
		});
		assertEquals("[g1 chr2 5 90 Genes]", rows());
		// The first entry of the same menu shows both rows again before sorting.
		onEdt(new Callable<Object>() {
			public Object call() {
				((JMenuItem) header.getFilterPopupMenu(1).getComponent(0)).doClick();
				return null;
			}
		});
		sortByStart();
		// After one click on the Start header, g2 (start 10) comes before g1 (start 5).
		assertEquals("[g2 chr3 10 20 Genes][g1 chr2 5 90 Genes]", rows());

		// The column chooser is the button in the scroll pane's upper-right corner.
		final JButton chooser = (JButton) ((JScrollPane) panel.getBookmarkTable().getParent().getParent())
				.getCorner(JScrollPane.UPPER_RIGHT_CORNER);
		// Toggling Stop twice: the first time hides it (width 0), the second shows it again at
		// width 75.
		for (final int width : new int[] { 0, 75 }) {
			click(chooser);
			click(findShowing(JMenuItem.class, "Stop"));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return panel.getBookmarkTable().getColumnModel().getColumn(3).getPreferredWidth() == width;
				}
			});
		}
	}

	@Test
	void goToLocationMovesTheViewerAndClosesTheDialogAfterARefresh() throws Exception {
		select("l1");
		// A delete forces a refresh first, so the listener count below is checked after the panel
		// has been rebuilt.
		click(panel.getDeleteButton());
		answer("Yes", null);
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Genes(g1 g2) Loci))"));
		// The panel's own listener and the dialog's, each once.
		assertEquals(2, panel.getShowLocationButton().getActionListeners().length);
		select("g1");
		// Go to location moves the viewer to g1's range, chr2 5 to 90, and closes the manager.
		click(panel.getShowLocationButton());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		assertEquals("chr2 5 90", viewer.getChrName() + " " + viewer.getStart() + " " + viewer.getStop());
	}

	/**
	 * Sets the start of the shown row to x and presses Save: the refusal selects that row.
	 */
	private void saveRefusesABadStart(final int row) throws Exception {
		setCell("x", row, 2);
		click(panel.getSaveButton());
		// Column 2 is Start, and "x" is not a whole number.
		assertEquals("The start is not a whole number.", answerOk());
		// The row is a view index, so the selection checked is where the bad row is shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panel.getBookmarkTable().getSelectedRow() == row;
			}
		});
	}

	@Test
	void editSaveAndCancelChecksRowsWritesThemAndGuardsOtherActions() throws Exception {
		select("Genes");
		// Edit switches the table to edit mode, with combo editors on the chromosome column (1)
		// and the group column (4).
		click(panel.getEditButton());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MBPanel.isEditRow() && panel.getBookmarkTable().getCellEditor(0, 4) instanceof MBComboCellEditor;
			}
		});
		assertTrue(panel.getBookmarkTable().getCellEditor(0, 1) instanceof MBComboCellEditor);
		// While editing, only Save and Cancel are active.
		assertEquals("Save Cancel", enabledButtons());

		saveRefusesABadStart(1);
		// The tree selection is changed through later, so this thread stays free to answer the
		// message it raises; the selection then returns to Genes.
		later(new Runnable() {
			public void run() {
				panel.getBookmarkTree().setSelectionPath(path("Loci"));
			}
		});
		assertEquals("An edit is pending. Save or cancel it first.", answerOk());
		assertEquals("Genes", panel.getBookmarkTree().getSelectionPath().getLastPathComponent().toString());
		// Close is disabled during an edit, so this click leaves the dialog open.
		click(panel.getCloseButton());
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return !panel.getCloseButton().isEnabled() && dialog.isShowing();
			}
		}));
		click(panel.getAddBookmarkButton());
		assertEquals("An edit is pending. Save or cancel it first.", answerOk());

		// Row 1 (g2) gets start 11 and the name g2x; row 0 (g1) moves to Loci.
		setCell("11", 1, 2);
		setCell("g2x", 1, 0);
		setCell("Loci", 0, 4);
		click(panel.getSaveButton());
		assertEquals("Multiple bookmarks updated successfully", answerOk());
		// The rebuilt tree shows the rename and g1 moved into Loci.
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Genes(g2x) Loci(g1 l1)))"));
		assertEquals(11, Bookmarks.getInstance().getBookMark("g2x", Bookmarks.SEARCH_BY_DISPLAY_NAME).getStart());
		// A successful save clears the dirty flag.
		assertFalse(panel.isDirtyFlag());

		select("Genes");
		click(panel.getEditButton());
		setCell("zzz", 0, 0);
		// Cancel drops the unsaved name zzz: the table shows g2x again and nothing reaches the
		// store.
		click(panel.getCancelButton());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !MBPanel.isEditRow() && "g2x".equals(panel.getBookmarkTable().getValueAt(0, 0));
			}
		});
		Bookmarks.getInstance().reloadData();
		assertNull(Bookmarks.getInstance().getBookMark("zzz", Bookmarks.SEARCH_BY_DISPLAY_NAME));

		// After the refresh of Save, Edit still rebuilds the table's columns. With the rows sorted,
		// the bad row is selected where it shows, and each row is saved to its own bookmark.
		select("Loci");
		// Kept to check that the next Edit replaces the column objects.
		final TableColumn column = panel.getBookmarkTable().getColumnModel().getColumn(0);
		click(panel.getEditButton());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MBPanel.isEditRow() && panel.getBookmarkTable().getColumnModel().getColumn(0) != column;
			}
		});
		// Sorted by start, l1 (start 1) shows above g1 (start 5), so view row 1 is g1.
		sortByStart();
		assertEquals("[l1 chr1 1 2 Loci][g1 chr2 5 90 Loci]", rows());
		saveRefusesABadStart(1);
		// g1's start goes back to 5 and l1's stop becomes 3; each view row must be saved to its
		// own bookmark.
		setCell("5", 1, 2);
		setCell("3", 0, 3);
		click(panel.getSaveButton());
		assertEquals("Multiple bookmarks updated successfully", answerOk());
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Genes(g2x) Loci(g1 l1)))"));
		assertEquals(3, Bookmarks.getInstance().getBookMark("l1", Bookmarks.SEARCH_BY_DISPLAY_NAME).getStop());
	}

	@Test
	void deleteRemovesABookmarkOrAGroupWithItsBookmarks() throws Exception {
		select("l1");
		click(panel.getDeleteButton());
		// answer returns the question's text, and No leaves l1 in place.
		assertEquals("Are you sure to delete?", answer("No", null));
		// Selected again, since the refused delete leaves the selection as the dialog found it.
		select("l1");
		click(panel.getDeleteButton());
		answer("Yes", null);
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Genes(g1 g2) Loci))"));

		select("Genes");
		// Deleting a group removes it together with its bookmarks g1 and g2.
		click(panel.getDeleteButton());
		answer("Yes", null);
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Loci))"));
		Bookmarks.getInstance().reloadData();
		// Only u1 is left ungrouped, and g1 is gone from the store, so the group's bookmarks were
		// deleted and not moved.
		assertEquals(1, Bookmarks.getInstance().getAllBookMarks().size());
		assertNull(Bookmarks.getInstance().getBookMark("g1", Bookmarks.SEARCH_BY_DISPLAY_NAME));
	}

	@Test
	void renameFromTheGroupsMenuKeepsItsBookmarksAndID() throws Exception {
		// Rename is offered on the group node's right-click menu.
		rightClick("Genes");
		click(findShowing(JMenuItem.class, "Rename"));
		// Presses OK with Genomes typed as the new name.
		answer("OK", "Genomes");
		assertEquals("Bookmark group renamed successfully", answerOk());
		waitFor(treeIs("Bookmark List(Bookmarks(u1) Bookmark Groups(Genomes(g1 g2) Loci(l1)))"));
		// The renamed group keeps the store ID that Genes had.
		assertEquals(genesID, BookmarkGroup.getBookmarkGroupByName("Genomes").getGroupID());
	}

	/**
	 * Types a name and the location 3-4 into the open add-bookmark dialog and presses Ok.
	 */
	private void addInDialog(final AddBookmarkDialog addBookmark, final String name) throws Exception {
		// All three fields are set in one event-thread task before Ok is pressed.
		onEdt(new Callable<Object>() {
			public Object call() {
				addBookmark.getDisplayNameTextField().setText(name);
				addBookmark.getStartTextField().setText("3");
				addBookmark.getStopTextField().setText("4");
				return null;
			}
		});
		click(addBookmark.getAddButton());
	}

	@Test
	void addBookmarkAndAddGroupReloadTheTreeWhenTheirDialogCloses() throws Exception {
		// With Bookmarks selected, the new bookmark u2 lands ungrouped.
		select("Bookmarks");
		click(panel.getAddBookmarkButton());
		addInDialog(findDialog(AddBookmarkDialog.class), "u2");
		waitFor(treeIs("Bookmark List(Bookmarks(u1 u2) Bookmark Groups(Genes(g1 g2) Loci(l1)))"));

		rightClick("Loci");
		click(findShowing(JMenuItem.class, "Add Bookmark"));
		AddBookmarkDialog inGroup = findDialog(AddBookmarkDialog.class);
		// Add Bookmark from a group's right-click menu preselects that group.
		assertEquals("Loci", inGroup.getGroupComboBox().getSelectedItem());
		addInDialog(inGroup, "l2");
		waitFor(treeIs("Bookmark List(Bookmarks(u1 u2) Bookmark Groups(Genes(g1 g2) Loci(l1 l2)))"));

		// The Add Group button must be on screen for the click to reach it.
		assertTrue(panel.getAddGroupButton().isShowing());
		click(panel.getAddGroupButton());
		AddGroupDialog addGroup = findDialog(AddGroupDialog.class);
		find(addGroup, JTextField.class, null).setText("Extra");
		click(find(addGroup, AbstractButton.class, "Add"));
		// The new group is added last and has no bookmarks.
		waitFor(treeIs("Bookmark List(Bookmarks(u1 u2) Bookmark Groups(Genes(g1 g2) Loci(l1 l2) Extra))"));
	}

	@Test
	void rightClickMenusDependOnTheNode() throws Exception {
		// A bookmark gets Edit and Delete, a group gets Add Bookmark, Rename and Delete, the
		// ungrouped list only Add Bookmark, and the parent node of the groups no menu.
		assertEquals("Edit Delete", rightClickMenu("u1"));
		assertEquals("Add Bookmark Rename Delete", rightClickMenu("Loci"));
		assertEquals("Add Bookmark", rightClickMenu("Bookmarks"));
		assertEquals("", rightClickMenu("Bookmark Groups"));
	}
}
