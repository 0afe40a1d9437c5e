package com.telvizo.ui.utility;

import com.telvizo.genepanel.entities.BookmarkGroup;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.utility.GenomeBuild;
import com.telvizo.ui.MBPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class MBComboCellEditor extends AbstractCellEditor implements TableCellEditor
{

	private static final long serialVersionUID = -5401613862375968781L;

	private JComboBox<String> comboBox = new JComboBox<String>();
	JPanel panel;

	public MBComboCellEditor()
	{
		panel = new JPanel();
		comboBox.setEnabled(true);
		comboBox.setPreferredSize(new Dimension(100, 25));
		panel.add(comboBox);
		panel.setOpaque(true);

	}

	@Override
	public Object getCellEditorValue()
	{
		return comboBox.getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// One combo is shared by every row, so its items are rebuilt on each edit.
		comboBox.removeAllItems();

		// The group name column lists group names after a leading "Select" entry. The chromosome
		// column lists GenomeBuild chromosomes. Any other column gets an empty combo.
		if (column == MBPanel.COLUMN_GROUP_NAME) {
			comboBox.addItem("Select");
	
			ArrayList<BookmarkGroup> groups =   Bookmarks.getInstance().getAllBookMarkGroups();
			
			for (BookmarkGroup bookmarkGroup : groups) {
				
				comboBox.addItem(bookmarkGroup.getGroupName());

			}
		} else if (column == MBPanel.COLUMN_CHROMOSOME) {
			String[] chromosomes =GenomeBuild.getAllChromosomes();

			for (int i = 0; i < chromosomes.length; i++) {
				comboBox.addItem(chromosomes[i]);
			} 
		}
		// value must not be null. A non-editable JComboBox ignores text that is not among its
		// items and keeps the first item added, which is "Select" in the group name column.
		comboBox.setSelectedItem(value.toString());
		return panel;
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		
		// Editability depends on MBPanel's static state, not on the triggering event.
		return MBPanel.isEditRow();
		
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
