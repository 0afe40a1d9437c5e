/*
 * Collects one group name in a small form that init builds, wires and shows modally after
 * construction. On Add, blank text gets a prompt and text with special characters gets an error
 * that names them, leaving the dialog open. Otherwise the dialog closes first and only then does
 * the group reach storage and the in-memory list, so a failure while saving happens after the form
 * is already gone.
 */
package com.telvizo.ui.dialog;

import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.utility.GenePanelUtility;
import com.telvizo.genepanel.utility.Messages;
import com.telvizo.ui.utility.BookmarkKeys;
import com.telvizo.ui.utility.MBUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog that saves a new bookmark group and adds it to the shared group list. When it is
 * given a combo box, it also adds the group there and selects it.
 */
public class AddGroupDialog extends JDialog {

	private static final long serialVersionUID = 8907157325830925739L;

	private static final int DLG_HEIGHT = 120;
	private static final int DLG_WIDTH = 300;

	private JTextField groupNameTextField;

	private JButton addButon;

	private JButton cancelButton;

	private JComboBox<String> groupComboBox;

	/**
	 * Modality is set separately because this super constructor takes no modal flag; the dialog is
	 * centred on the screen, not on its parent.
	 */
	public AddGroupDialog(Window parent) {
		super(parent, "Add New Group");
		this.setModal(true);
		this.setLayout(new GridBagLayout());
		this.setSize(DLG_WIDTH, DLG_HEIGHT);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	}

	public void init() {
		addComponents();
		addListeners();
		loadData();

		this.setVisible(true);

	}

	/**
	 * Row 0 holds the label and a name field spanning three columns; row 1 holds Add and Cancel
	 * side by side, and the post-increments move to the next row after the last cell of each.
	 */
	private void addComponents() {
		int row = 0;
		int col = 0;

		JLabel label = new JLabel("Group Name");
		label.setHorizontalAlignment(SwingConstants.CENTER);

		add(label, new GridBagConstraints(col, row, 1, 1, 0.3, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		setGroupNameTextField(new JTextField());
		add(getGroupNameTextField(), new GridBagConstraints(col + 1, row++, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		setAddButton(new JButton("Add"));
		add(getAddButton(), new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		setCancelButton(new JButton("Cancel"));
		add(getCancelButton(), new GridBagConstraints(2, row++, 1, 1, 0.7, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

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

	}

	protected void okAction() {
		// Blankness is tested on trimmed text but the untrimmed text is saved, so " Lab " keeps
		// its spaces.
		if ((getGroupNameTextField().getText() != null) && !getGroupNameTextField().getText().trim().isEmpty()) {

			String groupName = getGroupNameTextField().getText();
			boolean isValueOk = validate(groupName);

			if (isValueOk) {

				disposeDialog();
				BookmarkGroup bookMarkGroup = new BookmarkGroup(null, groupName, null);

				MBUtility.saveBookmarkGroupInDB(bookMarkGroup);
				// Adds the group to the list returned by getAllBookMarkGroups, so the next menu
				// build or dialog built from it can show the group without a reload.
				Bookmarks.getInstance().getAllBookMarkGroups().add(bookMarkGroup);

				// Without a combo box only storage and the list are updated.
				if (getGroupComboBox() != null) {
					getGroupComboBox().addItem(groupName);
					getGroupComboBox().setSelectedItem(groupName);
				}
			}
		}
		else {
			JOptionPane.showMessageDialog(this, BookmarkKeys.ENTER_GROUP_NAME);
		}
	}

	/**
	 * Returns true when no special characters are found; otherwise it shows them in an error and
	 * returns false, so okAction keeps the dialog open.
	 */
	private boolean validate(String name) {

		if (GenePanelUtility.checkSpecialCharsInName(name)) {
			String character = GenePanelUtility.getSpeacialCharsInName(name);
			JOptionPane.showMessageDialog(this, Messages.getMessage(150922) + character,
					Messages.getMessage(150198), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;

	}

	private void disposeDialog() {
		this.dispose();
	}

	private void loadData() {
	}

	private JTextField getGroupNameTextField() {
		return groupNameTextField;
	}

	private void setGroupNameTextField(JTextField groupNmeTextField) {
		this.groupNameTextField = groupNmeTextField;
	}

	public JButton getAddButton() {
		return addButon;
	}

	public void setAddButton(JButton addGroupButon) {
		this.addButon = addGroupButon;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public JComboBox<String> getGroupComboBox() {
		return groupComboBox;
	}

	public void setGroupComboBox(JComboBox<String> groupComboBox) {
		this.groupComboBox = groupComboBox;
	}
}
