package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Replacement for the quick search field of JIDE Grids (commercial, not served by any registry).
 * Its text filters the display model to the rows holding the text in any column, ignoring case.
 * Each change of the applied text is fired as the property "filterText".
 */
public class QuickTableFilterField extends JTextField {

	private static final long serialVersionUID = 1L;

	private static final Color MISMATCH_COLOR = new Color(255, 200, 200);

	private final TableModel tableModel;

	private final FilterableTableModel displayTableModel;

	private String filterText = "";

	private String hintText;

	private boolean showMismatchColor;

	public QuickTableFilterField(TableModel tableModel) {
		this.tableModel = tableModel;
		displayTableModel = new FilterableTableModel(tableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean isRowVisible(int actualRow) {
				for (int column = 0; column < getColumnCount(); column++) {
					String value = String.valueOf(getActualModel().getValueAt(actualRow, column));
					// Text is matched here as a plain case-insensitive substring; JIDE's
					// QuickTableFilterField also accepts wildcards.
					if (value.toLowerCase().contains(filterText.toLowerCase())) {
						return true;
					}
				}
				return filterText.isEmpty();
			}
		};
		displayTableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				boolean mismatch = showMismatchColor && !filterText.isEmpty() && displayTableModel.getRowCount() == 0;
				setBackground(mismatch ? MISMATCH_COLOR : UIManager.getColor("TextField.background"));
			}
		});
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				applyFilterText();
			}

			public void removeUpdate(DocumentEvent e) {
				applyFilterText();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	private void applyFilterText() {
		String oldText = filterText;
		filterText = getText();
		// The filter is applied again on every edit, whereas JIDE waits for its searching delay.
		displayTableModel.refilter();
		firePropertyChange("filterText", oldText, filterText);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public TableModel getDisplayTableModel() {
		return displayTableModel;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		repaint();
	}

	public void setShowMismatchColor(boolean showMismatchColor) {
		this.showMismatchColor = showMismatchColor;
	}

	/**
	 * Draws the hint in grey while the field is empty.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hintText != null && getText().isEmpty()) {
			Insets insets = getInsets();
			g.setColor(Color.GRAY);
			g.drawString(hintText, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
		}
	}
}
