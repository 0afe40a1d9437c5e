/*
 * Each right click builds a new popup from getFilterPopupMenu; picks go back through
 * FilterableTableModel.setFilterValues. Because isColumnAutoFilterable is fixed to false in this
 * stub, the menu stays empty unless a model subclass overrides it.
 */
package com.jidesoft.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * Replacement for the auto-filter header of JIDE Grids (commercial, not served by any registry).
 * A right click on a column's header lists the column's values; picking values keeps only the
 * rows holding one of them, and "(All)" shows every row again. A left click sorts, as in any
 * JTableHeader.
 */
public class AutoFilterTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	private static final String ALL_VALUES = "(All)";

	private boolean autoFilterEnabled;

	private boolean allowMultipleValues;

	public AutoFilterTableHeader(JTable table) {
		super(table.getColumnModel());
		setTable(table);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					getFilterPopupMenu(columnAtPoint(e.getPoint())).show(AutoFilterTableHeader.this, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * The values of the column under the view column, each once and sorted; empty when the column
	 * offers no filter.
	 */
	public JPopupMenu getFilterPopupMenu(int viewColumn) {
		JPopupMenu menu = new JPopupMenu();
		if (!autoFilterEnabled || viewColumn < 0 || !(getTable().getModel() instanceof FilterableTableModel)) {
			return menu;
		}
		final FilterableTableModel model = (FilterableTableModel) getTable().getModel();
		final int column = getTable().convertColumnIndexToModel(viewColumn);
		if (!model.isColumnAutoFilterable(column)) {
			return menu;
		}
		JMenuItem allItem = new JMenuItem(ALL_VALUES);
		allItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.setFilterValues(column, null);
			}
		});
		menu.add(allItem);

		Set<String> values = new TreeSet<String>();
		for (int row = 0; row < model.getActualModel().getRowCount(); row++) {
			values.add(String.valueOf(model.getActualModel().getValueAt(row, column)));
		}
		final Set<String> picked = model.getFilterValues(column);
		for (final String value : values) {
			JMenuItem item = allowMultipleValues ? new JCheckBoxMenuItem(value, picked != null && picked.contains(value))
					: new JMenuItem(value);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Set<String> newValues = new HashSet<String>();
					if (allowMultipleValues && picked != null) {
						newValues.addAll(picked);
					}
					if (!newValues.remove(value)) {
						newValues.add(value);
					}
					model.setFilterValues(column, newValues.isEmpty() ? null : newValues);
				}
			});
			menu.add(item);
		}
		return menu;
	}

	public void setAutoFilterEnabled(boolean autoFilterEnabled) {
		this.autoFilterEnabled = autoFilterEnabled;
	}

	public void setAllowMultipleValues(boolean allowMultipleValues) {
		this.allowMultipleValues = allowMultipleValues;
	}

	/**
	 * The header always keeps the look and feel's renderer.
	 */
	public void setUseNativeHeaderRenderer(boolean useNativeHeaderRenderer) {
	}
}
