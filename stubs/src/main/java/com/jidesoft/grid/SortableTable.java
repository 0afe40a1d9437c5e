package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Replacement for the sortable table of JIDE Grids (commercial, not served by any registry): a
 * JTable whose rows are sorted by a column on a click of its header. Its rows are high enough
 * for a combo box in a padded panel.
 */
public class SortableTable extends JTable {

	private static final long serialVersionUID = 1L;

	public SortableTable(TableModel model) {
		super(model);
		setAutoCreateRowSorter(true);
		setRowHeight(35);
	}
}
