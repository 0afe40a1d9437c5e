/*
 * Modal form that creates one bookmark from a name, chromosome, start, stop and group. The caller
 * must call setGroupList before init, because init fills the group box from that list; init(false)
 * lets the caller pre-fill the fields before showing the dialog. On Ok the inputs go to MBUtility
 * for validation, a bookmark with the same display name is rejected, and otherwise the new
 * bookmark is saved and the dialog closes. "Add New Group" opens AddGroupDialog on this dialog's
 * group box, so a new group appears there already selected.
 */
package com.telvizo.ui.dialog;

import com.telvizo.framework.main.MainApp;
import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.utility.GenomeBuild;
import com.telvizo.ui.utility.MBUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AddBookmarkDialog extends JDialog {

	private static final long serialVersionUID = 4341652329628311610L;

	private static final int DLG_HEIGHT = 185;
	private static final int DLG_WIDTH = 400;

	private boolean isNewLocationDialog;

	private JComboBox<String> chrComboBox;

	private JComboBox<String> groupComboBox;

	private JTextField startTextField;

	private JTextField stopTextField;

	private JTextField displayNameTextField;

	private JButton addButon;

	private JButton newButon;

	private JButton cancelButton;

	private JLabel dashLabel;

	private JLabel locationLabel;

	private ArrayList<String> groupList;
	private String parentGroupName;

	/**
	 * Owned by MainApp.triageFrame and modal; parentGroupName is kept until loadGroupComboBox uses
	 * it for the initial selection.
	 */
	public AddBookmarkDialog(String title, boolean isNewLocationDialog, String groupName) {
		super(MainApp.triageFrame, title, true);
		this.isNewLocationDialog = isNewLocationDialog;
		this.parentGroupName = groupName;
		this.setLayout(new GridBagLayout());
		this.setSize(DLG_WIDTH, DLG_HEIGHT);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	}

	/**
	 * The order matters: addComponents creates the widgets the listener and data steps then fetch
	 * through getters, which return null before it. With show false the caller must call
	 * setVisible itself.
	 */
	public void init(boolean show) {
		addComponents();
		addListeners();
		loadData();
		if (show) {
			this.setVisible(true);
		}
	}

	private void addListeners() {
		getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				okAction();
			}
		});

		getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				disposeDialog();
			}
		});

		getNewButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				AddGroupDialog dialog = new AddGroupDialog(AddBookmarkDialog.this);
				// Passing this dialog's group box lets AddGroupDialog add and select the new group
				// here without reloading.
				dialog.setGroupComboBox(getGroupComboBox());
				dialog.init();

			}
		});

	}

	private void setGenomicSectionVisible(boolean visible) {
		getChrComboBox().setVisible(visible);
		getStartTextField().setVisible(visible);
		getStopTextField().setVisible(visible);
		getDashLabel().setVisible(visible);
		getLocationLabel().setVisible(visible);

	}

	/**
	 * Blocks on invalid input or a duplicate display name and leaves the dialog open in both
	 * cases; only a successful save closes it.
	 */
	private void okAction() {

		// String.valueOf turns a null selection into "null"; the "Select" placeholder is passed on
		// unchanged for validateInputs to judge.
		String groupName = String.valueOf(getGroupComboBox().getSelectedItem());
		String chrName, start, stop;

		chrName = String.valueOf(getChrComboBox().getSelectedItem());
		start = getStartTextField().getText();
		stop = getStopTextField().getText();

		String bookMarkName = getDisplayNameTextField().getText();

		boolean validInputs = MBUtility.validateInputs(this, chrName, start, stop, bookMarkName, groupName);

		if (validInputs) {
			Bookmark bookMark = Bookmarks.getInstance().getBookMark(bookMarkName, Bookmarks.SEARCH_BY_DISPLAY_NAME);
			if (bookMark != null) {
				JOptionPane.showMessageDialog(this, "Bookmark by this name already exists.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			else {
				// Start and stop are parsed only after validateInputs returned true; text that
				// does not parse as an integer would throw here.
				bookMark = new Bookmark(chrName, Integer.valueOf(start), Integer.valueOf(stop), bookMarkName, groupName);
			}
			MBUtility.saveBookMarkAndAddInList(bookMark);
			disposeDialog();
		}

	}

	private void disposeDialog() {
		this.dispose();
	}

	/**
	 * Reads the same five fields as okAction and passes them to MBUtility.getBookMarkLine in the
	 * order name, chromosome, start, stop, group.
	 */
	protected String createBookMarkLine() {
		String chr = String.valueOf(getChrComboBox().getSelectedItem());
		String start = getStartTextField().getText();
		String stop = getStopTextField().getText();
		String name = getDisplayNameTextField().getText();
		String groupName = String.valueOf(getGroupComboBox().getSelectedItem());

		return MBUtility.getBookMarkLine(name, chr, start, stop, groupName);
	}

	private void loadData() {
		loadChromosomeComboBox();
		loadGroupComboBox();
		setGenomicSectionVisible(true);

	}

	/**
	 * Fills "Select" first and then the group list in order, and selects parentGroupName if it is
	 * not blank; with groups A and B and parent "B" the items are Select, A, B with B chosen. A
	 * name not in the list leaves "Select" selected, since this box is not editable.
	 */
	void loadGroupComboBox() {
		getGroupComboBox().removeAllItems();
		getGroupComboBox().addItem("Select");
		for (int i = 0; i < getGroupList().size(); i++) {
			getGroupComboBox().addItem(getGroupList().get(i));
		}
		if (parentGroupName != null && !parentGroupName.trim().isEmpty())
			getGroupComboBox().setSelectedItem(parentGroupName);
		else
			getGroupComboBox().setSelectedItem("Select");

	}

	/**
	 * Offers chromosomes in the order GenomeBuild returns them.
	 */
	private void loadChromosomeComboBox() {
		getChrComboBox().removeAllItems();
		String[] chroms = GenomeBuild.getAllChromosomes();

		for (int i = 0; i < chroms.length; i++) {
			getChrComboBox().addItem(chroms[i]);
		}
	}

	/**
	 * Lays out a seven-column grid: row 0 holds the name field across columns 1 to 6, row 1 the
	 * chromosome box, start field, dash and stop field, row 2 the group box across five columns
	 * with the new-group button in column 6, and row 3 both action buttons.
	 */
	private void addComponents() {
		JLabel labelName = new JLabel("Name");
		labelName.setHorizontalAlignment(SwingConstants.LEFT);
		setDisplayNameTextField(new JTextField());

		setLocationLabel(new JLabel("Location"));
		getLocationLabel().setHorizontalAlignment(SwingConstants.LEFT);
		setChrComboBox(new JComboBox<String>());
		setStartTextField(new JTextField());

		setDashLabel(new JLabel("-"));
		getDashLabel().setHorizontalAlignment(SwingConstants.CENTER);

		setStopTextField(new JTextField());

		JLabel labelGroup = new JLabel("Group");
		labelGroup.setHorizontalAlignment(SwingConstants.LEFT);
		setGroupComboBox(new JComboBox<String>());

		setNewButton(new JButton("Add New Group"));

		setAddButton(new JButton(" Ok "));
		setCancelButton(new JButton("Cancel"));

		// Shared insets give 6 pixels above each cell and 5 on each side, none below.
		Insets insets = new Insets(6, 5, 0, 5);

		add(labelName, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		add(getDisplayNameTextField(), new GridBagConstraints(1, 0, 6, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));

		add(getLocationLabel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		add(getChrComboBox(), new GridBagConstraints(1, 1, 1, 1, 0.1, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				insets, 0, 0));
		add(getStartTextField(), new GridBagConstraints(2, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));
		add(getDashLabel(), new GridBagConstraints(4, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(getStopTextField(), new GridBagConstraints(5, 1, 2, 1, 0.1, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				insets, 0, 0));

		add(labelGroup, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		add(getGroupComboBox(), new GridBagConstraints(1, 2, 5, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));

		add(getNewButton(), new GridBagConstraints(6, 2, 1, 1, 0.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, insets, 0, 0));

		// Ok and Cancel share one cell, anchored west and east, so they sit side by side.
		add(getAddButton(), new GridBagConstraints(6, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets,
				0, 0));
		add(getCancelButton(), new GridBagConstraints(6, 3, 1, 1, 0.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, insets, 0, 0));

	}

	public boolean isNewLocationDialog() {
		return isNewLocationDialog;
	}

	public void setNewLocationDialog(boolean isNewLocationDialog) {
		this.isNewLocationDialog = isNewLocationDialog;
	}

	public JComboBox<String> getChrComboBox() {
		return chrComboBox;
	}

	public void setChrComboBox(JComboBox<String> chrComboBox) {
		this.chrComboBox = chrComboBox;
	}

	public JComboBox<String> getGroupComboBox() {
		return groupComboBox;
	}

	public void setGroupComboBox(JComboBox<String> groupComboBox) {
		this.groupComboBox = groupComboBox;
	}

	public JTextField getStartTextField() {
		return startTextField;
	}

	public void setStartTextField(JTextField startTextField) {
		this.startTextField = startTextField;
	}

	public JTextField getStopTextField() {
		return stopTextField;
	}

	public void setStopTextField(JTextField stopTextField) {
		this.stopTextField = stopTextField;
	}

	public JTextField getDisplayNameTextField() {
		return displayNameTextField;
	}

	public void setDisplayNameTextField(JTextField displayNameTextField) {
		this.displayNameTextField = displayNameTextField;
	}

	public JButton getAddButton() {
		return addButon;
	}

	public void setAddButton(JButton addButon) {
		this.addButon = addButon;
	}

	public JButton getNewButton() {
		return newButon;
	}

	public void setNewButton(JButton newButon) {
		this.newButon = newButon;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	/**
	 * Null until setGroupList is called, which loadGroupComboBox needs to have happened first.
	 */
	public ArrayList<String> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<String> arrayList) {
		this.groupList = arrayList;
	}

	public JLabel getDashLabel() {
		return dashLabel;
	}

	public void setDashLabel(JLabel dashLabel) {
		this.dashLabel = dashLabel;
	}

	public JLabel getLocationLabel() {
		return locationLabel;
	}

	public void setLocationLabel(JLabel locationLabel) {
		this.locationLabel = locationLabel;
	}
}
