package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Replacement for the JIDE Grids helper (commercial, not served by any registry) that finds the
 * model under the filter wrappers.
 */
public class TableModelWrapperUtils {

	public static TableModel getActualTableModel(TableModel model) {
		while (model instanceof FilterableTableModel) {
			model = ((FilterableTableModel) model).getActualModel();
		}
		return model;
	}
}
