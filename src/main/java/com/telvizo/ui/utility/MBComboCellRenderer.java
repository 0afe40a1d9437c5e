/*
 * Draws a table cell as a combo box holding one entry. The entry is the group name looked up from
 * the cell value as a group id, or the raw value when no group matches.
 */
package com.telvizo.ui.utility;

import com.telvizo.genepanel.entities.BookmarkGroup;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MBComboCellRenderer	 extends JPanel implements TableCellRenderer{

	private static final long serialVersionUID = -6809874733910980547L;

	private JComboBox<String> comboBox = new JComboBox<String>();

	public MBComboCellRenderer()
	{
		comboBox.setEnabled(true);
		comboBox.setPreferredSize(new Dimension(100, 25));
		setOpaque(true);
		add(comboBox);
		
	}

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{

		// The items are rebuilt for every cell because this single renderer paints them all. A
		// null value leaves the combo empty.
		comboBox.removeAllItems();
			if (value != null) {
				String groupName = getGroupName(value.toString());
				comboBox.addItem(groupName);
				// The first item added became the selection. A non-editable JComboBox ignores text
				// that is not one of its items, so when the id differs from the group name, the
				// name stays shown.
				comboBox.setSelectedItem(value.toString());
			} 
		
		return this;
	}
	
	private String getGroupName(String groupID) {
		String groupName;

		BookmarkGroup bookmarkGroup =  BookmarkGroup.getBookmarkGroupByGroupID(groupID);
		
		if(bookmarkGroup == null) {
			groupName = groupID;
		} else {
			
			groupName = bookmarkGroup.getGroupName();
		}
		
		return groupName;
	}
	
	@Override
	public boolean isEnabled() {
		// Reports itself disabled to Swing regardless of comboBox.setEnabled(true).
		return false;
	}
	public JComboBox<String> getComboBox()
	{
		return comboBox;
	}
	public void setComboBox(JComboBox<String> comboBox)
	{
		this.comboBox = comboBox;
	}

	
}
