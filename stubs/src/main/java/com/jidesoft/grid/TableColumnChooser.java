package com.jidesoft.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * Replacement for the column chooser of JIDE Grids (commercial, not served by any registry): a
 * small button whose menu hides and shows the table's columns. A hidden column keeps its place in
 * the column model with no width.
 */
public class TableColumnChooser {

	public static JButton getTableColumnChooserButton(final JTable table) {
		final Map<TableColumn, Integer> hiddenWidths = new HashMap<TableColumn, Integer>();
		final JButton button = new JButton("+") {
			private static final long serialVersionUID = 1L;

			/**
			 * The corner of a scroll pane is shown only beside its vertical scroll bar.
			 */
			@Override
			public void addNotify() {
				super.addNotify();
				JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
				if (scrollPane != null) {
					scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				}
			}
		};
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setToolTipText("Show or hide columns");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JPopupMenu menu = new JPopupMenu();
				Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
				while (columns.hasMoreElements()) {
					final TableColumn column = columns.nextElement();
					final JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(column.getHeaderValue()),
							!hiddenWidths.containsKey(column));
					item.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (item.isSelected()) {
								int width = hiddenWidths.remove(column);
								column.setMaxWidth(Integer.MAX_VALUE);
								column.setMinWidth(15);
								column.setPreferredWidth(width);
							} else {
								// JIDE takes a hidden column out of the column model, but this
								// stub keeps it there at zero width, so the table's column count
								// still includes it.
								hiddenWidths.put(column, column.getPreferredWidth());
								column.setMinWidth(0);
								column.setMaxWidth(0);
								column.setPreferredWidth(0);
							}
						}
					});
					menu.add(item);
				}
				menu.show(button, 0, button.getHeight());
			}
		});
		return button;
	}
}
