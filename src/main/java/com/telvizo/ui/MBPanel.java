/*
 * A Swing panel for browsing and editing bookmarks: a tree of groups and bookmarks on the left, a
 * filterable, sortable table in the middle and a search field in a toolbar. Choosing a tree node
 * through showBookMarkDetails loads the matching rows into the table and enables only the buttons
 * that apply. Buttons and popup menu items all report to one shared MBActionListener, which
 * reaches back into the public action methods. Edit mode sets dirtyFlag, which blocks other
 * actions until updateBookMarks reads each table row back into its Bookmark by row position, or
 * until cancelAction runs. Refresh rebuilds the whole panel by calling init again, and the
 * constructor only sets the layout, so init must be called before the panel is used.
 */
package com.telvizo.ui;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.dialog.AddBookmarkDialog;
import com.telvizo.ui.dialog.AddGroupDialog;
import com.telvizo.ui.listener.MBActionListener;
import com.telvizo.ui.listener.MBMouseListener;
import com.telvizo.ui.listener.MBSearchFieldListener;
import com.telvizo.ui.listener.MBTreeListener;
import com.telvizo.ui.listener.MBWindowListener;
import com.telvizo.ui.utility.MBComboCellEditor;
import com.telvizo.ui.utility.MBComboCellRenderer;
import com.telvizo.ui.utility.MBUtility;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MBPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
    /**
     * A tree row index, not a count: expandGroupNode expands the third visible row.
     */
    public static final int EXPAND_BOOKMARK_GROUP_NODE = 2;
    /**
     * Model column indexes that match getColumnNames: 0 Display name, 1 Chromosome, 2 Start, 3
     * Stop, 4 Group Name.
     */
    public static final int COLUMN_GROUP_NAME	= 4;
    public static final int COLUMN_CHROMOSOME	= 1;
    
    protected int lastSelectedNode = -1;
    protected int lastSelectedRow;
    protected int lastSelectedColumn;
    /**
     * Static, so one value is shared by every MBPanel and can be read through isEditRow without an
     * instance; setEditRowSettings sets it together with dirtyFlag.
     */
    private static boolean editRow;
	/**
	 * True while a table edit is unsaved; isDirtyPage turns this into a refusal for showLocation,
	 * deleteAction, addBookmark and addBookmarkGroup.
	 */
	public boolean dirtyFlag;
    /**
     * Created once and kept for the panel's life, so every table built later wraps the model this
     * field was first given.
     */
    private QuickTableFilterField searchField;
  
    private SortableTable bookmarkTable ;
    private JTree bookmarkTree;
  
    private JButton editButton;
	private JButton deleteButton;
	private JButton closeButton;
	private JButton saveButton;
	private JButton cancelButton;
	private JButton addGroupButton; 
	private JButton addBookmarkButton;
	private JButton showLocationButton;
	private DefaultTableModel bookmarkTableModel;
	
    BookmarkTreeNode bookmarkRootNode;
	public TreePath  lastSelectionPath;
	
	private MBWindowListener  mbWindowListener;
	private MBActionListener  mbActionListener;
	private IGenomicLocationController genomeViewerListener;
	
	public MBPanel() {	
		
		setBackground(Color.white);
		GridBagLayout panelLayout = new GridBagLayout();
		setLayout(panelLayout);
	}
	
	/**
	 * Order matters: the table panel creates the search field from the new model before the
	 * toolbar asks for it, and addListeners runs before expandGroupNode so the tree selection
	 * listener is registered when the first selection is made.
	 */
	public void init(){
				
		mbActionListener  = new MBActionListener(this);
		JPanel     tree      = createBookmarkTreePanel();
		JPanel     table     = createBookmarkTablePanel(createBookMarkTableModel());
		
		// Toolbar at column 2, row 0, two columns wide; the tree spans columns 0–1 and rows 0–3;
		// the table starts at column 2, row 1.
		add(createToolBarPanel(), new GridBagConstraints(2, 0, 2, 1, 0.7, 0.05, GridBagConstraints.NORTH,
			GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		add(tree, new GridBagConstraints(0, 0, 2, 4, 0.3, 0.9, GridBagConstraints.WEST,
		 GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		add(table, new GridBagConstraints(2, 1, 4, 2, 0.7, 0.8, GridBagConstraints.NORTH, 
		GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));	
		
		addListeners();
		expandGroupNode();
		
		setEditorAndRenderer();
		
	}

	/**
	 * Column indexes are looked up by header text, so renaming a column in getColumnNames needs
	 * the same change here; both combo columns get their own renderer and editor instances.
	 */
	private void setEditorAndRenderer() {
		TableColumnModel model = getBookmarkTable().getColumnModel();
		TableColumn chromosomeColumn = model.getColumn(model.getColumnIndex("Chromosome"));
		chromosomeColumn.setCellRenderer(new MBComboCellRenderer());
		chromosomeColumn.setCellEditor(new MBComboCellEditor());
	
		TableColumn groupNameColumn = model.getColumn(model.getColumnIndex("Group Name"));
		groupNameColumn.setCellRenderer(new MBComboCellRenderer());
		groupNameColumn.setCellEditor(new MBComboCellEditor());
	}

	/**
	 * expandRow with a row past the end does nothing, so a tree with exactly two rows is left as
	 * it is. If the root has no children, getFirstLeaf returns the root itself, and the root is
	 * what gets selected.
	 */
	private void expandGroupNode() {
		if(getBookmarkTree().getRowCount() >= EXPAND_BOOKMARK_GROUP_NODE ){
			getBookmarkTree().expandRow(EXPAND_BOOKMARK_GROUP_NODE);
		}	
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getBookmarkTree().getModel().getRoot();
		DefaultMutableTreeNode firstNode = rootNode.getFirstLeaf();
		lastSelectionPath = new TreePath(firstNode.getPath());
		// Setting the selection sends a tree selection event to the listener that addListeners
		// registered.
		getBookmarkTree().setSelectionPath(lastSelectionPath);
	}
	
	private JPanel createBookmarkTreePanel(){
		JPanel treePanel = new JPanel(new GridBagLayout());
		int rowIndex = 0;
		setAddGroupButton(new JButton("Add Group"));
        setAddBookmarkButton(new JButton("Add Bookmark"));

		treePanel.add(new JScrollPane(createBookmarkTree()), new GridBagConstraints(0, rowIndex++, 2, 1, 0.0, 0.8, GridBagConstraints.NORTH,
				 GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		treePanel.add(getAddGroupButton(), new GridBagConstraints(0, rowIndex, 1, 1, 0.2, 0.0, GridBagConstraints.EAST,
		 GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

		treePanel.add(getAddBookmarkButton(),	new	GridBagConstraints(1, rowIndex, 1, 1, 0.8, 0.0, GridBagConstraints.WEST,
		 GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		return treePanel;
	}
	
	/**
	 * The root is filled by MBUtility before the JTree is built on it, so the tree opens with the
	 * loaded nodes already in place.
	 */
	private JTree createBookmarkTree() {
		
		setBookmarkRootNode(new BookmarkTreeNode("Bookmark List"));
		MBUtility.loadBookmarksInTree(getBookmarkRootNode());
		setBookmarkTree(new JTree(getBookmarkRootNode()));
		getBookmarkTree().setRootVisible(true);
		return(getBookmarkTree());
    }
	
	/**
	 * Wrapping runs base DefaultTableModel → search filter (QuickTableFilterField) → header
	 * auto-filter (FilterableTableModel) → SortableTable, so view rows can differ from model rows
	 * in both order and count. init always passes a new model, so the else branch is not reached
	 * from init.
	 */
	private JPanel createBookmarkTablePanel(DefaultTableModel model) {
		JPanel  tablePanel = new JPanel(new GridBagLayout());

		JScrollPane	scrollPane = null;
		
		if(model != null){
			// Has no effect once the search field exists, so after a refresh the model passed in
			// here is not the one shown.
			createSearchField(model);
			
			FilterableTableModel tableModel = new FilterableTableModel(getSearchField().getDisplayTableModel()) {
				private static final long serialVersionUID = -6994990234784952475L;

				public boolean isColumnAutoFilterable(int column){
					return true;
				}
				
				// Header filters offer only value picks, with no custom filter expression.
				public boolean isAllowCustomFilter(int column){
					return false;
				}	
			};
			
			setBookmarkTable(new SortableTable(tableModel));
		
			getBookmarkTable().setSurrendersFocusOnKeystroke(true);
			getBookmarkTable().setRowSelectionAllowed(true);
			getBookmarkTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			AutoFilterTableHeader tableHeader = new AutoFilterTableHeader(getBookmarkTable());
			tableHeader.setFont(tableHeader.getFont().deriveFont(Font.BOLD));
			tableHeader.setAutoFilterEnabled(true);
			tableHeader.setUseNativeHeaderRenderer(true);
			tableHeader.setAllowMultipleValues(true);
			getBookmarkTable().setTableHeader(tableHeader);
			
			// Any mouse release on the table enables Go to location, whatever row or cell was hit.
			getBookmarkTable().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseReleased(MouseEvent e) {
					super.mouseReleased(e);
					getShowLocationButton().setEnabled(true);
				}
			});
			
			scrollPane = new JScrollPane(getBookmarkTable());
			scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, TableColumnChooser.getTableColumnChooserButton(getBookmarkTable()));

		} else {
			scrollPane = new JScrollPane(new JPanel());
		}
		
		tablePanel.add(scrollPane, new GridBagConstraints(0, 0, 6, 1, 1.0, 1.0, GridBagConstraints.EAST,
				 GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		// Go to location and Close are created only once, so they keep across refresh whatever was
		// attached to them after creation. Go to location gets its action listener only then.
		if(getShowLocationButton() == null ){
			setShowLocationButton(new JButton("Go to location"));
			getShowLocationButton().addActionListener(mbActionListener);
		}
		// These four buttons are new on every call, and addListeners attaches their action
		// listeners again after each rebuild.
		setEditButton(new JButton("Edit"));
		setDeleteButton(new JButton("Delete"));
		setSaveButton(new JButton ("Save"));
		setCancelButton(new JButton("Cancel"));
		
		if(getCloseButton() == null ){
			setCloseButton(new JButton("Close"));
		}
		getCloseButton().setEnabled(true);
		getSaveButton().setEnabled(false);
		getCancelButton().setEnabled(false);
		    
		tablePanel.add(getShowLocationButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0, GridBagConstraints.EAST,
		 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		tablePanel.add(getEditButton(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0, GridBagConstraints.EAST,
		 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		tablePanel.add(getDeleteButton(), new GridBagConstraints(2, 1, 1, 1, 0.0, 0, GridBagConstraints.EAST,
			 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		tablePanel.add(getSaveButton(), new GridBagConstraints(3, 1, 1, 1, 0.0, 0, GridBagConstraints.EAST,
			 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		tablePanel.add(getCancelButton(), new GridBagConstraints(4, 1, 1, 1, 0.0, 0, GridBagConstraints.WEST,
			 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so Close takes the rest of the row.
		tablePanel.add(getCloseButton(), new GridBagConstraints(5, 1, 0, 1, 0.0, 0, GridBagConstraints.WEST,
			 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
				
		return tablePanel;
	}

	
	
	private JPanel createToolBarPanel(){
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());
		// Passes the field that createBookMarkTableModel set earlier in init; the search field
		// normally exists already, so nothing is created here.
		createSearchField(bookmarkTableModel);	
		toolBarPanel.add(getSearchField(),BorderLayout.LINE_END);
		toolBarPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
        return toolBarPanel;
	}
	
	/**
	 * Runs only on the first call; after that the model argument is ignored.
	 */
	private void createSearchField(DefaultTableModel model) {
		
		if(getSearchField() == null ){
			setSearchField( new QuickTableFilterField(model));
			getSearchField().setShowMismatchColor(true);
			getSearchField().setPreferredSize(new Dimension(200, 21));
			getSearchField().setHintText("Search Bookmarks");
			
		}
	}

private DefaultTableModel createBookMarkTableModel( ) {
	bookmarkTableModel =  new DefaultTableModel();
    // Starts with no rows and five columns; rows are added later by addDataInModel.
    bookmarkTableModel.setDataVector(new Vector(), getColumnNames( ));
	return bookmarkTableModel;
	 
}

  
  /**
   * Because the search field survives refresh, every rebuild adds one more MBSearchFieldListener
   * to it, while the tree and buttons are new and get exactly one set each.
   */
  private void addListeners(){
	    mbWindowListener = new MBWindowListener(this);
		MBMouseListener	 mouseListener =  new MBMouseListener(this);
		MBTreeListener   mbTreeListener = new MBTreeListener(this);
		getSearchField().addPropertyChangeListener(new MBSearchFieldListener(this));
		
		
		getBookmarkTree().addTreeSelectionListener(mbTreeListener);
		
		getAddBookmarkButton().addActionListener(mbActionListener);  
		getAddGroupButton().addActionListener(mbActionListener);
		
		getEditButton().addActionListener(mbActionListener);
		getDeleteButton().addActionListener(mbActionListener);
		getSaveButton().addActionListener(mbActionListener);
		getCancelButton().addActionListener(mbActionListener);

		getBookmarkTree().addMouseListener(mouseListener);
	}
	
	
	/**
	 * Only clears the search text and hides the panel; edit state and dirtyFlag are left
	 * unchanged.
	 */
	public void cleanUpOnClosing(){
		clearFields();
		setVisible(false);
	}
	
	public void clearFields(){
		getSearchField().setText("");
	}
			
	private Vector<?> getTableData() {
		Vector data = new Vector();
		return data;
	}
	 	
	private Vector<String> getColumnNames() {
		Vector  columnName = new Vector();
		columnName.add("Display name");
		columnName.add("Chromosome");
		columnName.add("Start");
		columnName.add("Stop");
		columnName.add("Group Name");
		return columnName;
	}
	
	
	public BookmarkTreeNode getBookmarkRootNode() {
		return bookmarkRootNode;
	}

	public void setBookmarkRootNode(BookmarkTreeNode bookmarkRootNode) {
		this.bookmarkRootNode = bookmarkRootNode;
	}
	
	private void setBookmarkTree(JTree bookmarkTree) {
		this.bookmarkTree= bookmarkTree;
	}
	
	public JTree getBookmarkTree() {
		return this.bookmarkTree;
	}
	
	public SortableTable getBookmarkTable() {
		return bookmarkTable;
	}

	private void setBookmarkTable(SortableTable bookmarkTable) {
		this.bookmarkTable = bookmarkTable;
	}
	
	public QuickTableFilterField getSearchField() {
		return searchField;
	}

	public void setSearchField(QuickTableFilterField searchField) {
		this.searchField = searchField;
	}
    
    public JButton getShowLocationButton() {
		return showLocationButton;
	}

	private void setShowLocationButton(JButton showLocationButton) {
		this.showLocationButton = showLocationButton;
	}

	
	public JButton getSaveButton() {
		return saveButton;
	}
    
	public void setSaveButton(JButton saveButton) {
		this.saveButton = saveButton;
	}
	
	public JButton getCancelButton() {
		return cancelButton;
	}
    
	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}
   	
	public JButton getCloseButton() {
		return closeButton;
	}
    
	public void setCloseButton(JButton closeButton) {
		this.closeButton = closeButton;
	}
	

	/**
	 * Reads the model under the search, the header filters and the sort, so the indexes are model
	 * row and column, and rows the view hides are read too. An empty cell comes back as the text
	 * "null", which fails Integer.parseInt for Start and Stop.
	 */
	private String getValue(int columnNumber , int rowNumber){
		return String.valueOf(getSearchField().getTableModel().getValueAt(rowNumber,columnNumber));
	}
	
	private void setAddGroupButton(JButton addGroupButton) {
		this.addGroupButton = addGroupButton;
	}
	
	public JButton getAddGroupButton() {
		return addGroupButton;
	}
	
	private void setAddBookmarkButton(JButton addBookmarkButton) {
		this.addBookmarkButton = addBookmarkButton;
	}
	
	public JButton getAddBookmarkButton() {
		return addBookmarkButton;
	}
	
	private void setEditButton(JButton editButton) {
		this.editButton = editButton;
	}

	public JButton getEditButton() {
		return editButton;
	}
	
	private void setDeleteButton(JButton deleteButton) {
		this.deleteButton = deleteButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}
	

	/**
	 * Anything other than a BookmarkTreeNode, including no selection, leaves the table and buttons
	 * untouched.
	 */
	public void showBookMarkDetails(JTree bookmarkTree){
		 Object lastSelectedPathComponent = bookmarkTree.getLastSelectedPathComponent();
		 
		 if ((lastSelectedPathComponent != null)  && (lastSelectedPathComponent instanceof BookmarkTreeNode)) {
                  BookmarkTreeNode selectedNode = (BookmarkTreeNode)lastSelectedPathComponent;
                  if(selectedNode != null){
                	  addBookmarksInTable(selectedNode);
                  }		        
		  }
	}
	
	/**
	 * Acts only when the selection is a bookmark leaf with a non-null Bookmark.
	 * setGenomeViewerListener must have been called first, because the controller is used without
	 * a check.
	 */
	public void showLocation() {
		if(isDirtyPage()){
    		return;
    	}
		Object lastSelectedPathComponent = getBookmarkTree().getLastSelectedPathComponent();

		if ((lastSelectedPathComponent != null) && (lastSelectedPathComponent instanceof BookmarkTreeNode)) {
			BookmarkTreeNode selectedNode = (BookmarkTreeNode) lastSelectedPathComponent;
			if ((selectedNode != null) && (selectedNode.getUserObject() != null) && MBUtility.isBookMark(selectedNode)) {
				Bookmark bookMark = selectedNode.getBookmark();
				if(bookMark != null) {
					getGenomeViewerListener().setCurrentLocation(bookMark.getChrName(), bookMark.getStart(),
							bookMark.getStop());
				}
			}
		}
	}
	
	/**
	 * Which case runs decides the rows and the enabled set of Go to location, Edit and Delete. A
	 * group node lists its bookmarks (false, true, true); the all-bookmarks node lists every
	 * bookmark with Delete off (false, true, false); a single bookmark shows one row with all
	 * three on; anything else empties the table and turns all three off.
	 */
	protected void addBookmarksInTable(BookmarkTreeNode selectedNode) {
			
		Object userObject = selectedNode.getUserObject();
		BookmarkGroup bookmarkGroup = selectedNode.getBookmarkGroup();

		// Checked first, so a node that carries a group is treated as a group even if the later
		// tests would also match.
		if(bookmarkGroup != null){
			Vector bookmarkList = MBUtility.getBookMarksOfGroup(bookmarkGroup);
			addDataInModel(bookmarkList);
			setButtonsEnabled(false,true, true);
		} else if(userObject != null && MBUtility.isAllBookMarksNode(userObject)) {
			Vector<Vector<String>> bookmarkList = MBUtility.getTableData(Bookmarks.getInstance().getAllBookMarks());
			addDataInModel(bookmarkList);
			setButtonsEnabled(false, true,false);
		} else if(userObject != null && MBUtility.isBookMark(selectedNode)) {
			Vector bookmarkList =  MBUtility.getBookMarkVector(selectedNode.getBookmark());
			Vector<Vector<String>> vectorList= new Vector<Vector<String>>();
			vectorList.add(bookmarkList);
			addDataInModel(vectorList);
			setButtonsEnabled(true, true,true);
		} else if(isRootNode(selectedNode) || MBUtility.isBookMarkGroupsNode(selectedNode)) {	
			addDataInModel(new Vector<Vector<String>>());
			setButtonsEnabled(false,false, false);
		} else {
			addDataInModel(new Vector<Vector<String>>());
			setButtonsEnabled(false,false, false);
		}
	}

	private void setButtonsEnabled(boolean showLocationEnabled, boolean editEnabled, boolean deleteEnabled) {
		getShowLocationButton().setEnabled(showLocationEnabled);
		getEditButton().setEnabled(editEnabled);
		getDeleteButton().setEnabled(deleteEnabled);
	}
	
    /**
     * Works on the innermost DefaultTableModel under the search, filter and sort wrappers, so the
     * view's filters stay in place. Removing from the last row down keeps the remaining indexes
     * valid, and adding in list order makes model row i equal element i, the pairing
     * updateBookMarks and validateInputs depend on.
     */
    private void addDataInModel(Vector<Vector<String>> bookmarkList) {
    	
    	TableModel tableModel = getSearchField().getTableModel();
    	tableModel = TableModelWrapperUtils.getActualTableModel(tableModel);

    	int rowCount = tableModel.getRowCount();
    	for (int i = rowCount - 1; i > -1; i--) {
    		((DefaultTableModel) tableModel).removeRow(i);
    	}
    	for(Vector<String>  bookmarkvector : bookmarkList) {
    		((DefaultTableModel)tableModel).addRow(bookmarkvector);
    	}
    	getBookmarkTable().repaint();
	}

	/**
	 * Names in the order Bookmarks returns its groups; used only to fill the group choice in
	 * AddBookmarkDialog.
	 */
	private ArrayList<String> getGroupList() {
		ArrayList<String> groupList = new ArrayList<String>();
		ArrayList<BookmarkGroup> allBookMarkGroups = Bookmarks.getInstance().getAllBookMarkGroups();
		for(BookmarkGroup group : allBookMarkGroups) {
			groupList.add(group.getGroupName());
		}
		return groupList;
	}

	private boolean isRootNode(BookmarkTreeNode node) {
		return (getBookmarkRootNode() != null) && (getBookmarkRootNode().equals(node));
	
	}
	/**
	 * Overwrites the given bookmark from one model row and returns the same object; a null
	 * bookmark is returned unchanged. Start and Stop go through Integer.parseInt, so text such as
	 * "12a" throws NumberFormatException. For a row ("BRCA1", "chr17", "100", "200", "Genes"),
	 * start becomes 100, stop 200, and the group ID becomes that of the group named Genes if one
	 * exists, otherwise the text "Genes" itself.
	 */
	public Bookmark updateBookMarkWithTableRowDetails(Bookmark bookMark, int rowNumber){
		
		if(bookMark != null){
			String displayName	= getValue(0, rowNumber);
			String chrName		= getValue(COLUMN_CHROMOSOME, rowNumber);
			String startValue	= getValue(2, rowNumber);
			String endValue		= getValue(3, rowNumber);
			String groupName	= getValue(COLUMN_GROUP_NAME, rowNumber);
		
			// Attributes are cleared on every update; only the five table fields and the modified
			// time are written back.
			bookMark.setBookmarkAttributes(null);
			bookMark.setChrName(chrName);
			bookMark.setStart(Integer.parseInt(startValue));
			bookMark.setStop(Integer.parseInt(endValue));
			bookMark.setDisplayName(displayName);
			
			BookmarkGroup group = BookmarkGroup.getBookmarkGroupByName(groupName);
			if(group != null ){
				bookMark.setGroupID(group.getGroupID());
			} else {
				bookMark.setGroupID(groupName);
			}
			
			bookMark.setLastModifiedTime(new Date());
		}
		return bookMark;
	}
	
	/**
	 * Unlike updateBookMarkWithTableRowDetails, the group name goes straight into the constructor
	 * without a lookup by name.
	 */
	public Bookmark getBookMarkFromTableRow(int rowNumber){
		
			String displayName	= getValue(0, rowNumber);
			String chrName		= getValue(COLUMN_CHROMOSOME, rowNumber);
			String startValue	= getValue(2, rowNumber);
			String endValue		= getValue(3, rowNumber);
			String groupName	= getValue(COLUMN_GROUP_NAME, rowNumber);
		
		return new Bookmark(chrName, Integer.parseInt(startValue), Integer.parseInt(endValue), 
				displayName, groupName);
	}
	
	 /**
	  * Empties and refills the same root node, then model.reload tells the tree its structure
	  * changed; expandGroupNode then resets the selection to the first leaf. Any exception is
	  * printed and the tree keeps whatever state it reached.
	  */
	 public void reloadBookMarkTree() {
		try {
			DefaultTreeModel model = (DefaultTreeModel)getBookmarkTree().getModel();
			getBookmarkRootNode().removeAllChildren();
			MBUtility.loadBookmarksInTree(getBookmarkRootNode());
			model.reload();
			expandGroupNode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each popup method builds a new menu on every call, and all items share mbActionListener.
	 */
	public JPopupMenu getBookmarksPopupMenu(){
		JPopupMenu bookmarkMenu  = new JPopupMenu();
		JMenuItem addBookmarkItem = new JMenuItem( "Add Bookmark");
		addBookmarkItem.addActionListener(mbActionListener);
		bookmarkMenu.add(addBookmarkItem);
		return bookmarkMenu;
	}
	
	public JPopupMenu getBookmarkGroupsPopupMenu(){
		JPopupMenu menu  = new JPopupMenu();
		JMenuItem addBookmarkGroupItem = new JMenuItem( "Add Group");
		addBookmarkGroupItem.addActionListener(mbActionListener);
		menu.add(addBookmarkGroupItem);
		return menu;
	}
	
	public JPopupMenu  getEachGroupPopupMenu(){
		JPopupMenu eachGroupMenu  = new JPopupMenu();
		JMenuItem addBookmarkItem = new JMenuItem( "Add Bookmark");
		JMenuItem renameItem = new JMenuItem("Rename");
		JMenuItem deleteItem = new JMenuItem("Delete");
		
		addBookmarkItem.addActionListener(mbActionListener);
		renameItem.addActionListener(mbActionListener);
		deleteItem.addActionListener(mbActionListener);
		
		eachGroupMenu.add(addBookmarkItem);
		eachGroupMenu.add(renameItem);
		eachGroupMenu.add(deleteItem);
		
		return eachGroupMenu;
	}
	
	public JPopupMenu getEachBookmarkPopupMenu(){
		JPopupMenu eachBookmarkMenu  = new JPopupMenu();
		JMenuItem editItem  = new JMenuItem( "Edit");
		JMenuItem deleteItem = new JMenuItem("Delete");
		editItem.addActionListener(mbActionListener);
		deleteItem.addActionListener(mbActionListener);
		eachBookmarkMenu.add(editItem);
		eachBookmarkMenu.add(deleteItem);
		return eachBookmarkMenu;
	}

	/**
	 * The dirty check runs before the confirmation, so nothing is asked while an edit is open. The
	 * root, the groups node and the all-bookmarks node are never deleted; a group node removes the
	 * whole group, and any other node removes its bookmark. refresh then rebuilds the panel from
	 * reloaded data.
	 */
	public void deleteAction() {
		if(isDirtyPage()) {
			return;
		}
		
		if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Are you sure to delete?", "Confirmation", JOptionPane.YES_NO_OPTION )) {
			Object lastSelectedPathComponent = getBookmarkTree().getLastSelectedPathComponent();
			
			if ((lastSelectedPathComponent != null) && (lastSelectedPathComponent instanceof BookmarkTreeNode)) {
				BookmarkTreeNode selectedNode = (BookmarkTreeNode) lastSelectedPathComponent;
				Object userObject = selectedNode.getUserObject();
				
				if(MBUtility.isBookMarkGroupsNode(userObject) || MBUtility.isAllBookMarksNode(userObject) || isRootNode(selectedNode)) {
						return;
				}
				
				BookmarkGroup bookmarkGroup = selectedNode.getBookmarkGroup();
				if(bookmarkGroup != null) {
					MBUtility.deleteBookmarkGroupFromDB(bookmarkGroup);
				} else {
					MBUtility.deleteBookmarkFromDB(selectedNode.getBookmark());
				}
				refresh();
				
			}
		} 
		
	}

	public void editAction() {
		setEditRowSettings(true);
		// The structure change of the model the table shows, the one under the search field, rebuilds
		// the table columns and drops their renderers and editors, so setEditorAndRenderer must run
		// after it.
		((DefaultTableModel) getSearchField().getTableModel()).fireTableStructureChanged();
		setEditorAndRenderer();
		setButtonsEnabled(false,false,false);
		getCloseButton().setEnabled(false);
	}

	/**
	 * Save and Cancel follow the edit state; Close and the other three buttons are set by the
	 * callers.
	 */
	private void setEditRowSettings(boolean isEditRow) {
		MBPanel.editRow = isEditRow;
		dirtyFlag = isEditRow;
		getSaveButton().setEnabled(isEditRow);
		getCancelButton().setEnabled(isEditRow);
	}
	
	/**
	 * Stopping the cell editor first commits the value still being typed into the model, so it is
	 * included when the rows are read.
	 */
	public void updateBookMarks(JTree bookmarkTree){
		TableCellEditor cellEditor = getBookmarkTable().getCellEditor();
		if(cellEditor != null) {
			cellEditor.stopCellEditing();
		}
	
		Object lastSelectedPathComponent = bookmarkTree.getLastSelectedPathComponent();
        if ((lastSelectedPathComponent != null)  && (lastSelectedPathComponent instanceof BookmarkTreeNode)) {
             BookmarkTreeNode selectedNode = (BookmarkTreeNode)lastSelectedPathComponent;
             // On a validation failure the method returns before setEditRowSettings(false), so
             // edit mode and dirtyFlag stay on and the user can correct the row.
             if(selectedNode != null && !validateInputs(selectedNode)){
            	 return;
             }		        
             
             BookmarkGroup bookMarkGroup = selectedNode.getBookmarkGroup();
             // Every path here writes through MBUtility.updateBookmarkInDB and then, together with
             // a selection that is not a BookmarkTreeNode, ends in leaving edit mode and a full
             // refresh.
             if(bookMarkGroup == null)
             {
            	 if(MBUtility.isAllBookMarksNode(selectedNode))
            	 {
            		 int size = selectedNode.getChildCount();            	 
            		 // Model row i of the table is taken to hold child i of the node.
            		 for (int i = size-1; i >= 0; i--) {
            			 TreeNode childAt = selectedNode.getChildAt(i);
            			 if(childAt != null && childAt instanceof BookmarkTreeNode) {
            				 Bookmark bookmark = ((BookmarkTreeNode) childAt).getBookmark();
            				 Bookmark updated = updateBookMarkWithTableRowDetails(bookmark, i);
            				 MBUtility.updateBookmarkInDB(updated);
            			 }
            		 }
            		 JOptionPane.showMessageDialog(this, "Default bookmarks updated successfully");
            	 } else {
            		 // A single bookmark is always in model row 0, because addBookmarksInTable
            		 // shows it as a one-row table.
            		 MBUtility.updateBookmarkInDB(updateBookMarkWithTableRowDetails(selectedNode.getBookmark(), 0));
            		 JOptionPane.showMessageDialog(this, "Bookmarks updated successfully");
            	 }
             } else {
            	 ArrayList<Bookmark> allBookMarks = bookMarkGroup.getAllBookMarks();
            	 // Model row j of the table is paired with the j-th bookmark of the group, the same
            	 // pairing validateInputs checks.
            	 for (int j=0;j< allBookMarks.size(); j++) {
            		 Bookmark bookmark = allBookMarks.get(j);
            		 Bookmark update = updateBookMarkWithTableRowDetails(bookmark, j);
                	 MBUtility.updateBookmarkInDB(update);
            	 }
            	 JOptionPane.showMessageDialog(this, "Multiple bookmarks updated successfully");
             }
             
		}
		setEditRowSettings(false);
		refresh();
	}
	
	/**
	 * Each check stops at the first bad row and returns false. For groups and the all-bookmarks
	 * node, rows 0 to n−1 are checked, where n is the group's bookmark count or the node's child
	 * count; for example, with three children and a bad Start in row 1, row 1 is highlighted and
	 * row 2 is not checked. A single bookmark checks row 0 with no highlight.
	 */
	private boolean validateInputs(BookmarkTreeNode selectedNode) {
	
		BookmarkGroup bookMarkGroup = selectedNode.getBookmarkGroup();
        if(bookMarkGroup != null)
        {
       	 	ArrayList<Bookmark> allBookMarks = bookMarkGroup.getAllBookMarks();
       	 	int size = allBookMarks.size();
       	 	for(int i= 0; i<size; i++) {
       	 		if(!validateSingleBookmarkEntry(i)) {
       	 			highlightRowInTable(i);
       	 			return false;
       	 		}
       	 	}
       	 } else if(MBUtility.isAllBookMarksNode(selectedNode)) {
       		 int count = selectedNode.getChildCount();
   		 	for(int i= 0; i<count; i++) {
   	 		if(!validateSingleBookmarkEntry(i)) {
   	 			highlightRowInTable(i);
   	 			return false;
   	 			
   	 		}
   	 	}
       	 } else {
       		 if(!validateSingleBookmarkEntry(0)){
       			 return false;
       		 }
       	 }	
		return true;
	}

	/**
	 * rowvalue is a model row and is turned into the view row first. A row that a filter hides
	 * makes that throw, and setRowSelectionInterval throws IllegalArgumentException for a row
	 * outside the table. That and any other exception is printed and ignored.
	 */
	private void highlightRowInTable(int rowvalue) {
		try {
			if(getBookmarkTable() != null){
				rowvalue = getBookmarkTable().convertRowIndexToView(TableModelWrapperUtils.getRowAt(getBookmarkTable().getModel(), rowvalue));
				getBookmarkTable().setRowSelectionInterval(rowvalue, rowvalue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads model row rowNumber through getValue, so an empty cell arrives as the text "null".
	 */
	private boolean validateSingleBookmarkEntry(int rowNumber) {
		String displayName	= getValue(0, rowNumber);
		String chrName		= getValue(COLUMN_CHROMOSOME, rowNumber);
		String startValue	= getValue(2, rowNumber);
		String endValue		= getValue(3, rowNumber);
		String groupName	= getValue(COLUMN_GROUP_NAME, rowNumber);
		
		return (MBUtility.validateInputs(null,chrName, startValue, endValue, displayName, groupName));
	}

	/**
	 * Rebuilds the whole panel from freshly reloaded data. The tree, table, buttons and listeners
	 * are all created again, except the search field and the Go to location and Close buttons,
	 * which are kept once they exist.
	 */
	private void refresh() {
		// Reloading data must come before init, because createBookmarkTree fills the tree from
		// Bookmarks during init.
		Bookmarks.getInstance().reloadData();
		removeAll();
		init();
		// updateUI installs the UI delegate again, which revalidates and repaints, so the newly
		// added children get laid out.
		updateUI();
	}
	
	/**
	 * Only a group node can be renamed; each of its bookmarks gets the new group name and is
	 * written on its own. A cancelled dialog gives null and changes nothing, but edit mode is
	 * still cleared and the panel still refreshes on every path.
	 */
	public void renameAction(JTree bookmarkTree) {
		Object lastSelectedPathComponent = bookmarkTree.getLastSelectedPathComponent();
		
		if ((lastSelectedPathComponent != null) && (lastSelectedPathComponent instanceof BookmarkTreeNode)) {
			BookmarkTreeNode selectedNode = (BookmarkTreeNode) lastSelectedPathComponent;
			BookmarkGroup bookMarkGroup = selectedNode.getBookmarkGroup();
			if (bookMarkGroup != null) {
				String newName = JOptionPane.showInputDialog("Please Input New Name: ");
				if(newName != null){
					ArrayList<Bookmark> allBookMarks = bookMarkGroup.getAllBookMarks();
					for (int j = 0; j < allBookMarks.size(); j++) {
						Bookmark bookmark = allBookMarks.get(j);
						bookmark = MBUtility.updateBookMarkWithNewGroupName(bookmark, newName);
						MBUtility.renameEachBookmarkDB(bookmark);
					}
					JOptionPane.showMessageDialog(this, "Bookmark group renamed successfully");
				}
			} 
		} 
		setEditRowSettings(false);
		refresh();
	}
	
	/**
	 * Reloading the table from the selected tree node throws away unsaved cell changes, since the
	 * rows are rebuilt from the stored bookmarks.
	 */
	public void cancelAction() {
		setEditRowSettings(false);
		showBookMarkDetails(getBookmarkTree());
		getCloseButton().setEnabled(true);
	}
	
	/**
	 * The dialog has no owner frame; mbWindowListener, created in addListeners, receives its
	 * window events.
	 */
	public void addBookmarkGroup(BookmarkTreeNode rootNode) {
    	
    	if(isDirtyPage()){
    		return;
    	}

		AddGroupDialog addGroupDialog = new AddGroupDialog(null);
		addGroupDialog.init();
		addGroupDialog.addWindowListener(mbWindowListener);
		
	}

	/**
	 * The group found for the selected node is passed in as the parent, along with the current
	 * group names for the dialog's choice.
	 */
	public void addBookmark(JTree bookmarkTree) {
		
	   if(isDirtyPage()){
    		return;
    	}

	   Object selection = bookmarkTree.getLastSelectedPathComponent();
    	
		if ((selection != null) && (selection instanceof BookmarkTreeNode)) {
			BookmarkTreeNode selectedNode = (BookmarkTreeNode) selection;
            String groupParent = MBUtility.getParentGroupIfExist(selectedNode);
            
            AddBookmarkDialog addBookMarkDialog = new AddBookmarkDialog("Add Bookmark",true, groupParent);
    		addBookMarkDialog.setGroupList(getGroupList());
    		addBookMarkDialog.init(true);
    		addBookMarkDialog.addWindowListener(mbWindowListener);
		}
	}
	
	public static boolean isEditRow() {
		return editRow;
	}
	
	public boolean isDirtyFlag() {
		return dirtyFlag;
	}

	public void setDirtyFlag(boolean dirtyFlag) {
		this.dirtyFlag = dirtyFlag;
	}
	
	/**
	 * Shows an error dialog with messages 150508 and 150198 each time it returns true, so callers
	 * only need to return.
	 */
	public  boolean isDirtyPage() {
		if(isDirtyFlag()) {
			JOptionPane.showMessageDialog(this, Messages.getMessage(150508),
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}

	public IGenomicLocationController getGenomeViewerListener() {
		return genomeViewerListener;
	}

	public void setGenomeViewerListener(IGenomicLocationController genomeViewerListener) {
		this.genomeViewerListener = genomeViewerListener;
	}
	
}
