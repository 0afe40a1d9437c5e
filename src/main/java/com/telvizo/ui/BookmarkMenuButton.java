/*
 * Toolbar button whose click builds a fresh bookmark popup each time: three fixed actions, one
 * submenu per bookmark group, then up to fifteen bookmarks from the full list. Choosing a bookmark
 * moves the viewer held in genomeViewerListener to that bookmark's chromosome, start and stop. The
 * add actions open AddBookmarkDialog with the group names gathered when the popup was last built,
 * so that list is only as current as the latest popup. The manage action hands the same viewer
 * controller to a new MBPanel shown in an MBDialog.
 */
package com.telvizo.ui;

import com.telvizo.framework.main.MainApp;
import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.ui.dialog.AddBookmarkDialog;
import com.telvizo.ui.dialog.MBDialog;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JidePopupMenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class BookmarkMenuButton extends JideButton {

	private static final long serialVersionUID = -4659870372044936674L;

	/**
	 * One listener shared by every bookmark item; it reads the bookmark back from the event
	 * source, so it must only be attached to BookmarkMenuItem instances.
	 */
	BookmarkAction bookmarkListener = new BookmarkAction();

	/**
	 * Caps the flat bookmark list at the end of the popup, not the group submenus.
	 */
	private static final int BOOKMARKS_LIMIT = 15;

	/**
	 * Group names offered in the add dialog; replaced with a new list each time the popup builds
	 * its group submenus.
	 */
	private ArrayList<String> locationGroupList;

	/**
	 * Supplies the location for "Bookmark Current Location" and receives the jump when a bookmark
	 * is chosen; it stays null until setGenomeViewerListener is called.
	 */
	private IGenomicLocationController genomeViewerListener;

	public BookmarkMenuButton() {
		this.setToolTipText("Bookmarks");
		this.setIcon(new ImageIcon(BookmarkMenuButton.class.getResource("favourite.png")));
		this.setButtonStyle(TOOLBAR_STYLE);

		this.setBorder(BorderFactory.createEmptyBorder(2, 3, 5, 3));

		// Each click builds a new popup anchored to this button, so menu contents never carry over
		// between clicks.
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				openBookMarkPopup(BookmarkMenuButton.this);
			}
		});
	}

	/**
	 * Resolves the path relative to MainApp's class, not this one, unlike the constructor's icon
	 * lookup.
	 */
	public static ImageIcon getImageIcon(String str) {
		return new ImageIcon(MainApp.class.getResource(str));
	}

	protected void openBookMarkPopup(JideButton bookMatkButton) {
		JidePopupMenu popupMenu = new JidePopupMenu();

		JMenuItem addCurrentBookmarkMenuItem = new JMenuItem("Bookmark Current Location", KeyEvent.VK_C);
		addCurrentBookmarkMenuItem.addActionListener(new AddLocationAction(false));

		JMenuItem addNewBookmarkMenuItem = new JMenuItem("Bookmark New Location", KeyEvent.VK_N);
		addNewBookmarkMenuItem.addActionListener(new AddLocationAction(true));

		JMenuItem manageBookmarksMenuItem = new JMenuItem("Manage Bookmarks", KeyEvent.VK_M);
		manageBookmarksMenuItem.addActionListener(new ManageBookmarkAction());

		popupMenu.add(addCurrentBookmarkMenuItem);
		popupMenu.add(addNewBookmarkMenuItem);

		popupMenu.add(manageBookmarksMenuItem);

		popupMenu.addSeparator();

		// Runs before either list is read, so the group submenus and the flat list are both built
		// after the reload.
		Bookmarks.getInstance().reloadData();
		addLocusMenus(popupMenu);

		addDefaultMenu(popupMenu);

		// Places the popup 20 pixels below the button's top-left corner.
		popupMenu.show(bookMatkButton, 0, 20);
	}

	/**
	 * Adds a submenu for each bookmark group.
	 */
	private void addLocusMenus(JidePopupMenu popupMenu) {
		ArrayList<BookmarkGroup> bookmarkGroups = Bookmarks.getInstance().getAllBookMarkGroups();
		addFromBookmarkGroup(popupMenu, bookmarkGroups, false);
	}

	/**
	 * Lists the first min(size, 15) bookmarks in reverse order; with 20 bookmarks, indices 14 down
	 * to 0 are added, so index 0 ends up last.
	 */
	private void addDefaultMenu(JidePopupMenu popupMenu) {
		ArrayList<Bookmark> unKnwonBookMarks = Bookmarks.getInstance().getAllBookMarks();
		int arrayLength = unKnwonBookMarks.size();

		if (arrayLength > BOOKMARKS_LIMIT) {
			arrayLength = BOOKMARKS_LIMIT;
		}
		for (int index = arrayLength - 1; index >= 0; index--) {
			Bookmark bookMark = unKnwonBookMarks.get(index);
			BookmarkMenuItem menuItem = new BookmarkMenuItem();
			menuItem.setBookmark(bookMark);
			menuItem.addActionListener(bookmarkListener);
			popupMenu.add(menuItem);
		}
	}

	private void addFromBookmarkGroup(JidePopupMenu popupMenu, ArrayList<BookmarkGroup> bookmarkgroups,
			boolean isAddNewLocation) {

		// With false, as the only call here passes, the group list is rebuilt from scratch so
		// deleted groups drop out.
		if (!isAddNewLocation)
			setLocationGroupList(new ArrayList<String>());

		for (int i = 0; i < bookmarkgroups.size(); i++) {

			BookmarkGroup bookmarkGroup = bookmarkgroups.get(i);
			String groupName = bookmarkGroup.getGroupName();

			if (!isAddNewLocation)
				getLocationGroupList().add(groupName);

			ArrayList<Bookmark> bookmarks = bookmarkGroup.getAllBookMarks();

			JideMenu groupMenu = new JideMenu(groupName);
			for (int index = 0; index < bookmarks.size(); index++) {
				Bookmark bookMark = bookmarks.get(index);
				// Bookmarks with a blank chromosome name are left out of the submenu.
				if (!bookMark.getChrName().trim().isEmpty()) {
					BookmarkMenuItem menuItem = new BookmarkMenuItem();
					menuItem.setBookmark(bookMark);
					menuItem.addActionListener(bookmarkListener);
					groupMenu.add(menuItem);
				}
			}

			// Ends each submenu with an entry that opens the add dialog for a new location with
			// this group preselected.
			JMenuItem item = new JMenuItem("Add Bookmark");
			item.setForeground(Color.blue);
			item.addActionListener(new AddLocationAction(true, groupName));
			groupMenu.add(item);
			popupMenu.add(groupMenu);
		}
		popupMenu.addSeparator();
	}

	/**
	 * True only for "CYTO_SEQ" in any letter case; null gives false.
	 */
	public static boolean isOneSeqBrowser(String str) {
		if (str == null || !str.equalsIgnoreCase("CYTO_SEQ")) {
			return false;
		}

		return true;
	}

	protected void showAddLocationDialog(boolean newLocation, String selectedGroupName) {
		AddBookmarkDialog addBookmarkDialog = new AddBookmarkDialog("Add Bookmark", newLocation, selectedGroupName);
		addBookmarkDialog.setGroupList(getLocationGroupList());

		// A new location, or no viewer to read from, shows the dialog with empty location fields;
		// otherwise the fields are filled from the viewer first.
		if (newLocation || getGenomeViewerListener() == null) {
			addBookmarkDialog.init(true);

		}
		else {
			addBookmarkDialog.init(false);

			addBookmarkDialog.getChrComboBox().setSelectedItem(getGenomeViewerListener().getChrName());
			addBookmarkDialog.getStartTextField().setText(String.valueOf(getGenomeViewerListener().getStart()));
			addBookmarkDialog.getStopTextField().setText(String.valueOf(getGenomeViewerListener().getStop()));
			// Shown only after the fields are filled, because setVisible on this modal dialog
			// blocks until it closes.
			addBookmarkDialog.setVisible(true);
		}
	}

	public ArrayList<String> getLocationGroupList() {
		if (locationGroupList == null) {
			setLocationGroupList(new ArrayList<String>());
		}
		return locationGroupList;
	}

	public void setLocationGroupList(ArrayList<String> locationGroupList) {
		this.locationGroupList = locationGroupList;
	}

	public IGenomicLocationController getGenomeViewerListener() {
		return genomeViewerListener;
	}

	public void setGenomeViewerListener(IGenomicLocationController genomeViewerListener) {
		this.genomeViewerListener = genomeViewerListener;
	}

	private final class ManageBookmarkAction implements ActionListener {
		public void actionPerformed(ActionEvent arg0) {

			MBPanel mbPanel = new MBPanel();
			mbPanel.setGenomeViewerListener(BookmarkMenuButton.this.genomeViewerListener);

			MBDialog dialog = new MBDialog(MainApp.triageFrame);
			dialog.setMbPanel(mbPanel);
			dialog.init();
		}
	}

	/**
	 * The one-argument form leaves groupName null, which makes the dialog preselect its "Select"
	 * placeholder.
	 */
	private final class AddLocationAction implements ActionListener {

		private boolean isAddNewLocation;

		private String groupName = null;

		public AddLocationAction(boolean isAddNewLocation) {
			this.isAddNewLocation = isAddNewLocation;
		}

		public AddLocationAction(boolean isAddNewLocation, String groupName) {
			this.isAddNewLocation = isAddNewLocation;
			this.groupName = groupName;
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			showAddLocationDialog(isAddNewLocation, groupName);
		}
	}

	private final class BookmarkAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			BookmarkMenuItem menuItem = (BookmarkMenuItem) arg0.getSource();
			Bookmark bookMark = menuItem.getBookmark();

			// A menu item whose bookmark was never set is ignored instead of moving the viewer.
			if (bookMark != null) {
				getGenomeViewerListener().setCurrentLocation(bookMark.getChrName(), bookMark.getStart(),
						bookMark.getStop());
			}
		}
	}
}
