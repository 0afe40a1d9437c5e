package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Replacement for the JIDE Grids helper (commercial, not served by any registry) that finds the
 * model under the filter wrappers, and a row of it in the wrappers.
 */
public class TableModelWrapperUtils {

	public static TableModel getActualTableModel(TableModel model) {
		// Only FilterableTableModel layers are unwrapped here, while JIDE unwraps any
		// TableModelWrapper.
		while (model instanceof FilterableTableModel) {
			model = ((FilterableTableModel) model).getActualModel();
		}
		return model;
	}

	/**
	 * The row of model that shows the row actualRow of the model under the filter wrappers, or -1
	 * when a filter hides it.
	 */
	public static int getRowAt(TableModel model, int actualRow) {
		if (model instanceof FilterableTableModel) {
			int row = getRowAt(((FilterableTableModel) model).getActualModel(), actualRow);
			return row < 0 ? -1 : ((FilterableTableModel) model).rows.indexOf(row);
		}
		return actualRow;
	}
}
