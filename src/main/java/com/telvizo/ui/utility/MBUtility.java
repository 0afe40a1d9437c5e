package com.telvizo.ui.utility;

import com.telvizo.genepanel.bean.utils.MostUsedBeans;
import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.dao.IGPREntityDao;
import com.telvizo.genepanel.utility.GenePanelUtility;
import com.telvizo.genepanel.utility.GenomeBuild;
import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.BookmarkTreeNode;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Static helpers that build the bookmark tree, turn bookmarks into table rows, check user input
 * and write bookmarks and groups through the DAOs.
 */
public class MBUtility {
	
	private static IGPREntityDao gprEntityDao;
	// Constants
	public static final String CYTO_SEQ = "CYTO_SEQ";
	public static final String IGV = "IGV";

	public MBUtility() { }
	
	/**
	 * This is used to identify a bookmark
	 *
	 * @param bTreeNode
	 * @return
	 */
	public static boolean isBookMark(BookmarkTreeNode bTreeNode) {
		if(bTreeNode.getBookmark() != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * This is used to identify the bookmark top node (Bookmarks)
	 *
	 * @param userObject
	 * @return
	 */
	public static boolean isAllBookMarksNode(Object userObject) {
		// Identity is decided by the node's text, ignoring case. A null user object gives "null"
		// and does not match.
		if (String.valueOf(userObject).equalsIgnoreCase("Bookmarks")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks for root category of "Bookmark Groups"
	 *
	 * @param userObject
	 * @return
	 */
	public static boolean isBookMarkGroupsNode(Object userObject) {
		if (String.valueOf(userObject).equalsIgnoreCase("Bookmark Groups")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the node is a bookmark group below the "Bookmark Groups" node
	 *
	 * @param bTreeNode
	 * @return
	 */
	public static boolean isSubBookMarkGroup(BookmarkTreeNode bTreeNode) {
		// The text check excludes the "Bookmark Groups" container itself, even when it carries a
		// group.
		if (bTreeNode.getBookmarkGroup() != null && !isBookMarkGroupsNode(bTreeNode.getUserObject())) {

			return true;
		}
		return false;
	}

	/**
	 * This is used to get the group name of a group node, or "Select" for the Bookmarks node
	 *
	 * @param bTreeNode
	 * @return
	 */
	public static String getParentGroupIfExist(BookmarkTreeNode bTreeNode) {
		// Stays null when the node is neither the Bookmarks node nor a sub-group.
		String strParentGroup = null;
		if (MBUtility.isAllBookMarksNode(bTreeNode.getUserObject())) {
			strParentGroup = "Select";
		} else if (MBUtility.isSubBookMarkGroup(bTreeNode)) {
			strParentGroup = bTreeNode.getBookmarkGroup().getGroupName();
		}
		return strParentGroup;
	}
	
	/**
	 * This is used to add the bookmarks into the node. 
	 *
	 * @param bTreeNode
	 * @param all_bookmarks
	 */
	public static void addBookMarkObjInNode(BookmarkTreeNode bTreeNode, ArrayList<Bookmark> all_bookmarks) {
		for (Bookmark bookmarkObj : all_bookmarks) {
			// Null entries are skipped, so the child count can be lower than the list size.
			if(bookmarkObj != null) {
				BookmarkTreeNode bookmarkTreeNode = new BookmarkTreeNode(bookmarkObj);
				bTreeNode.add(bookmarkTreeNode);
			}
		}
	}

	/**
	 *This is used to get all the bookmark in tree
	 *
	 * @return
	 */
	public static BookmarkTreeNode getAllBookmarksNode() {
		BookmarkTreeNode bTreeNode = new BookmarkTreeNode("Bookmarks");
		// Getting all the bookmarks objects and appending underneath
		ArrayList<Bookmark> all_bookmarks = Bookmarks.getInstance().getAllBookMarks();
		addBookMarkObjInNode(bTreeNode, all_bookmarks);
		return bTreeNode;
	}
	
	/**
	 * This method is used to get all the bookmarks under the node.
	 *
	 * @param bookmarkGroupObj
	 * @return
	 */
	public static BookmarkTreeNode getBookMarkSubGroupNodes(BookmarkGroup bookmarkGroupObj) {
		ArrayList<Bookmark> all_bookmarks = bookmarkGroupObj.getAllBookMarks();
		BookmarkTreeNode bTreeNode = new BookmarkTreeNode(bookmarkGroupObj);
		addBookMarkObjInNode(bTreeNode, all_bookmarks);
		return bTreeNode;
	}
	
	/**
	 *This method is used to get the BookMark Tree Node
	 *
	 * @return
	 */
	public static BookmarkTreeNode getBookMarkGroupsNode() {
		BookmarkTreeNode bTreeNode = new BookmarkTreeNode("Bookmark Groups");
		ArrayList<BookmarkGroup> all_bookmark_groups = Bookmarks.getInstance().getAllBookMarkGroups();
		for (BookmarkGroup bookmarkGroupObj : all_bookmark_groups) {
			bTreeNode.add(MBUtility.getBookMarkSubGroupNodes(bookmarkGroupObj));
		}
		return bTreeNode;
	}

	/**
	 *This is used to get node for bookmarks and Bookmark groups.
	 *
	 * @param treeNode
	 */
	public static void loadBookmarksInTree(BookmarkTreeNode treeNode) {
		// Bookmarks is added before Bookmark Groups, which fixes their order under the node.
		treeNode.add(getAllBookmarksNode());
		treeNode.add(getBookMarkGroupsNode());
	}

	/**
	 *This is used to get the data into the vect object.
	 *
	 * @param bookmarkObj
	 * @return
	 */
	public static Vector<String> getBookMarkVector(Bookmark bookmarkObj) {
		
		Vector<String> bookmarkVect = new Vector<String>();
		if(bookmarkObj!=null) {
			String chrName = bookmarkObj.getChrName();
			// A null bookmark or a blank chromosome yields an empty row. Otherwise the columns are
			// name, chromosome, start, stop, group ID.
			if(chrName!=null && !chrName.trim().isEmpty()) {
				bookmarkVect.add(bookmarkObj.getDisplayName());
				bookmarkVect.add(chrName);
				bookmarkVect.add(String.valueOf(bookmarkObj.getStart()));
				bookmarkVect.add(String.valueOf(bookmarkObj.getStop()));
				bookmarkVect.add(String.valueOf(bookmarkObj.getGroupID()));
			}
			
		}
		return bookmarkVect;
	}

	/**
	 * Gets all the bookmarks in a group for tablemodel
	 *
	 * @param allBookmarksInGroup
	 * @return
	 */
	public static Vector<Vector<String>> getTableData(ArrayList<Bookmark> allBookmarksInGroup) {
		Vector<Vector<String>> tabledata = new Vector<Vector<String>>();
		
		for (Bookmark bookmarkObj : allBookmarksInGroup) {
			// Empty rows are still added, so the row count always equals the list size.
			tabledata.add(getBookMarkVector(bookmarkObj));
		}
		return tabledata;

	}

	/**
	 * Gets all the bookmarks in a group for tablemodel
	 *
	 * @param bookMarkGroupObj
	 * @return
	 */
	public static Vector<Vector<String>> getBookMarksOfGroup(BookmarkGroup bookMarkGroupObj) {
		Vector<Vector<String>> tabledata = new Vector<Vector<String>>();
		// A null group gives an empty table rather than an exception.
		if (bookMarkGroupObj != null) {
			tabledata = getTableData(bookMarkGroupObj.getAllBookMarks());
		}
		return tabledata;
	}
	
	
/**
 * Synchronized so concurrent first calls create one DAO. If the factory returns null, the next
 * call tries again.
 */
public static synchronized IGPREntityDao getEntityDao() {
		
		if(gprEntityDao == null) {
			gprEntityDao = MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkDao");
		}
		return gprEntityDao;
	}


/**
 * @param bookmarkObjSelected
 */
public static void deleteBookmarkFromDB(Bookmark bookmarkObjSelected) {
	
	IGPREntityDao genepanelEntityDao = getEntityDao();
	
	if(genepanelEntityDao!=null) {
		Map<String,Object> whereConditions = new HashMap<String,Object>();
		// A row is deleted only when both the ID and the display name match.
		whereConditions.put("bookmark_id", bookmarkObjSelected.getId());
		whereConditions.put("bookmark_name", bookmarkObjSelected.getDisplayName());
		genepanelEntityDao.deleteEntityByColumnValue(whereConditions);
	}
	
}


/**
 * @param bookmarkGroupObj 
 *  
 * This method is used to delete all the bookmarks along with its group.
 */

public static void deleteBookmarkGroupFromDB(BookmarkGroup bookmarkGroupObj) {
	IGPREntityDao genepanelEntityDao = getEntityDao();
	
	if(genepanelEntityDao!=null) {
		Map<String,Object> whereConditions = new HashMap<String,Object>();
		// Bookmarks of the group are removed first, and then the group row is removed. The group
		// row is removed even when no bookmark DAO is available.
		whereConditions.put("bookmark_group_name", bookmarkGroupObj.getGroupID());
		genepanelEntityDao.deleteEntityByColumnValue(whereConditions);
	}
	
	deleteBookmarkGroupFromGroupTable(bookmarkGroupObj);
}

/**
 * delete bookmark groups from table
 */

private static void deleteBookmarkGroupFromGroupTable(BookmarkGroup bookmarkGroupObj) {
	
	// This DAO is fetched on every call and is not cached.
	IGPREntityDao genepanelEntityDao = MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkGroupDao");
	Map<String,Object> whereConditions = new HashMap<String,Object>();
	whereConditions.put("bookmark_group_id", bookmarkGroupObj.getGroupID());
	genepanelEntityDao.deleteEntityByColumnValue(whereConditions);
}


/**
 * @param bookmarkObj 
 * 
 * This method is used to update the bookmark into the database.
 */
public static void updateBookmarkInDB(Bookmark bookmarkObj) {
	IGPREntityDao bookmarkDao = getEntityDao();
	if(bookmarkDao!=null) {
		
		// The values must stay in the order the named statement expects: name, chromosome, start,
		// stop, group, modified time, then the ID last for the match.
		bookmarkDao.updateEntityData(null,
				"UPDATE_BOOKMARK_MASTER_SET_VALUE_WHERE_BOOKMARK_ID_IS", new Object[]{
						bookmarkObj.getDisplayName(),
						bookmarkObj.getChrName(),
						bookmarkObj.getStart(),
						bookmarkObj.getStop(),
						bookmarkObj.getGroupID(),
						bookmarkObj.getLastModifiedTime(),
						bookmarkObj.getId()}
				, null);
	}
}

/**
 * @param bookmarkObj 
 * 
 * This method is used to update the group of the bookmark in the database
 */
public static void renameEachBookmarkDB(Bookmark bookmarkObj) {
	IGPREntityDao bookmarkDao = getEntityDao();
	if(bookmarkDao!=null) {
		
		// The new group ID goes first and the bookmark ID second.
		bookmarkDao.updateEntityData(null, "RENAME_BOOKMARK_GROUP", new Object[]{
				bookmarkObj.getGroupID(),bookmarkObj.getId()}, null);
	}
}


/**
 * This is used to set the new group name and modification time on the bookmark.
 *
 * @param bookmarkObj
 * @param strGroupName
 * @return
 */
public static Bookmark updateBookMarkWithNewGroupName(Bookmark bookmarkObj, String strGroupName) {
	if(bookmarkObj != null) {
		// This only changes the object in memory. Writing it to the database needs
		// renameEachBookmarkDB or updateBookmarkInDB.
		bookmarkObj.setGroupID(strGroupName);
		bookmarkObj.setLastModifiedTime(new Date());
	}
	return bookmarkObj;
}

public static String getBookMarkLine(String bookMarkName, String chrome, String start, String stop, String groupName) {

	String bookMarkLine = null;

	// "Select" stands for no group, so the group column is left out. Example: "b", "chr1", "100",
	// "200", "G1" gives "\nG1\tb\tchr1\t100\t200". A null groupName throws.
	if (!groupName.equalsIgnoreCase("Select")) {
		bookMarkLine = "\n" + groupName + "\t" + bookMarkName + "\t" + chrome + "\t" + start
				+ "\t" + stop;
	} else {
		bookMarkLine = "\n" + bookMarkName + "\t" + chrome + "\t" + start + "\t" + stop;
	}

	return bookMarkLine;
}
/**
 * @param bookmarkGroupObj 
 * 
 * This method is used to save the bookmark group.
 */
public static void saveBookmarkGroupInDB(BookmarkGroup bookmarkGroupObj) {
	IGPREntityDao genepanelEntityDao = MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkGroupDao");
	if(genepanelEntityDao!=null) {
		genepanelEntityDao.saveEntity(bookmarkGroupObj);
	}
}

/**
 * @param instance 
 * @param chrome 
 * @param start 
 * @param stop 
 * @param bookmarkName 
 * @param groupIdentifier 
 * 
 * This method is used to validate the inputs for bookmarks/group.
 */
public static boolean validateInputs(Window instance, String chrome, String start, String stop, String bookmarkName, String groupIdentifier) {
	
	// Checks run in this order, and the first failure shows one error dialog and returns false.
	// Null arguments throw.
	if(bookmarkName.trim().isEmpty()) {
		JOptionPane.showMessageDialog(instance, Messages.getMessage(152179), Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
		return false;
	}
	if(stop.trim().isEmpty() || start.trim().isEmpty()) {
		JOptionPane.showMessageDialog(instance, Messages.getMessage(152180), Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
		return false;
	}
	if(GenePanelUtility.checkSpecialCharsInName(bookmarkName)) {
		String invalidChars = GenePanelUtility.getSpeacialCharsInName(bookmarkName);
		// Falls back to an empty string so the message does not end in "null".
		if(invalidChars == null) {
			invalidChars = "";
		}
		JOptionPane.showMessageDialog(instance, Messages.getMessage(150922)+" "+invalidChars, Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
		return false;
	} else {
		int startInt = 0;
		int stopInt = 0;
		try {
			// Only emptiness is tested on the trimmed text, so " 12" fails here. Values beyond the
			// int range also fail.
			startInt = Integer.parseInt(start);
		} catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(instance,
					Messages.getMessage(152181),
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			stopInt = Integer.parseInt(stop);
		} catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(instance, Messages.getMessage(152182), 
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (startInt > stopInt) {
			JOptionPane.showMessageDialog(instance, Messages.getMessage(152183),
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (startInt < GenomeBuild.getChrMinStart(chrome)) {
			JOptionPane.showMessageDialog(instance, Messages.getMessage(152184)+" "+GenomeBuild.getChrMinStart(chrome), Messages.getMessage(150198),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(stopInt > GenomeBuild.getChrMaxStop(chrome)) {
			// A stop equal to getChrMaxStop passes. The message shows that limit plus one.
			JOptionPane.showMessageDialog(instance, Messages.getMessage(152185)+" "+(GenomeBuild.getChrMaxStop(chrome)+1), Messages.getMessage(150198),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	return true;
}
/**
 * This is used to save the bookmark and add in the list
 *
 * @param bookmarkObj
 */
public static void saveBookMarkAndAddInList(Bookmark bookmarkObj) {
	// Adding the bookmark to the list happens inside saveBookmarkInDB.
	saveBookmarkInDB(bookmarkObj);
		
}
/**
 * This is used to save the bookmark in the db and add it to its group or the bookmark list.
 *
 * @param bookmarkObj
 */
public static void saveBookmarkInDB(Bookmark bookmarkObj) {
	String groupID =bookmarkObj.getGroupID(); 
	// "Select" means no group. Otherwise the group name is swapped for the group's ID before
	// saving, and the name is left as given if no group has that name.
	if(groupID!=null && !groupID.equalsIgnoreCase("Select")) {
		BookmarkGroup bookMarkGroupObj = BookmarkGroup.getBookmarkGroupByName(groupID);
		if(bookMarkGroupObj!=null) {
			bookmarkObj.setGroupID(bookMarkGroupObj.getGroupID());
		}
	}
	IGPREntityDao genepanelEntityDao = MostUsedBeans.getIgprFactoryInstance().getGPREntityDao("BookmarkDao");
	// If no DAO is returned, the bookmark is neither saved nor added to any in-memory list.
	if(genepanelEntityDao!=null) {
		genepanelEntityDao.saveEntity(bookmarkObj);
		// Adding the object in the list
		BookmarkGroup bookMarkGroup = Bookmarks.getInstance().getBookMarkGroup(groupID);
		// Without a known group the bookmark goes to the general list
		if(bookMarkGroup==null) {
			Bookmarks.getInstance().addBookMark(bookmarkObj);
		} else {
			bookMarkGroup.addBookMarkToGroup(bookmarkObj);
		}
	}
	
}
}
