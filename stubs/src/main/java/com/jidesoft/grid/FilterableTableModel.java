/*
 * Keeps a list of the wrapped model's visible row indexes, rebuilt on every filter change and
 * every event from the wrapped model. Row-based calls map through that list. Here
 * isColumnAutoFilterable and isAllowCustomFilter are fixed to false.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Replacement for the filterable model of JIDE Grids (commercial, not served by any registry). It
 * wraps a model and shows only its rows that pass the filter: per column, the values picked in
 * the AutoFilterTableHeader. Events of the wrapped model are passed on, and edits are passed down
 * to it.
 */
public class FilterableTableModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel actualModel;

	private final Map<Integer, Set<String>> filterValues = new HashMap<Integer, Set<String>>();

	ArrayList<Integer> rows = new ArrayList<Integer>();

	public FilterableTableModel(TableModel actualModel) {
		this.actualModel = actualModel;
		actualModel.addTableModelListener(this);
		filterRows();
	}

	public TableModel getActualModel() {
		return actualModel;
	}

	/**
	 * Whether the header offers the column's values to filter by.
	 */
	public boolean isColumnAutoFilterable(int column) {
		return false;
	}

	/**
	 * This replacement offers no custom filter expressions, whatever this answers.
	 */
	public boolean isAllowCustomFilter(int column) {
		return false;
	}

	public Set<String> getFilterValues(int column) {
		return filterValues.get(column);
	}

	/**
	 * Keeps only the rows whose value in the column is one of the values; null shows every row.
	 */
	public void setFilterValues(int column, Set<String> values) {
		if (values == null) {
			filterValues.remove(column);
		} else {
			filterValues.put(column, values);
		}
		refilter();
	}

	/**
	 * Whether the row of the wrapped model passes the filter.
	 */
	protected boolean isRowVisible(int actualRow) {
		for (Map.Entry<Integer, Set<String>> filter : filterValues.entrySet()) {
			if (filter.getKey() < actualModel.getColumnCount()
					&& !filter.getValue().contains(String.valueOf(actualModel.getValueAt(actualRow, filter.getKey())))) {
				return false;
			}
		}
		return true;
	}

	private void filterRows() {
		ArrayList<Integer> visibleRows = new ArrayList<Integer>();
		for (int row = 0; row < actualModel.getRowCount(); row++) {
			if (isRowVisible(row)) {
				visibleRows.add(row);
			}
		}
		rows = visibleRows;
	}

	public void refilter() {
		filterRows();
		fireTableDataChanged();
	}

	public void tableChanged(TableModelEvent e) {
		filterRows();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return actualModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return actualModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return actualModel.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return actualModel.getValueAt(rows.get(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		actualModel.setValueAt(value, rows.get(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return actualModel.isCellEditable(rows.get(row), column);
	}
}
