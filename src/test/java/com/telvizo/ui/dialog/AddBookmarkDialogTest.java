/*
 * Checks that AddBookmarkDialog.createBookMarkLine gives the same text as
 * MBUtility.getBookMarkLine for the same fields, once for a real group and once for the "Select"
 * placeholder. The helper's format is pinned first. The dialog is then built, filled and disposed
 * on the event thread, and only its line comes back to the test thread.
 */
package com.telvizo.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvizo.ui.SwingTestSupport;
import com.telvizo.ui.utility.MBUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class AddBookmarkDialogTest {

	@Test
	void createBookMarkLineGivesTheHelpersLineForTheSameFields() throws Exception {
		SwingTestSupport.useNewStore();
		assertEquals("\nG1\tb\tchr1\t100\t200", MBUtility.getBookMarkLine("b", "chr1", "100", "200", "G1"));
		// With "select" the group column is left out, giving "\nb\tchr1\t100\t200". The loop
		// passes "Select", so the dialog must agree with whatever the helper does for that
		// spelling.
		assertEquals("\nb\tchr1\t100\t200", MBUtility.getBookMarkLine("b", "chr1", "100", "200", "select"));
		for (final String group : new String[] { "G1", "Select" }) {
			String line = SwingTestSupport.onEdt(new Callable<String>() {
				public String call() {
					AddBookmarkDialog dialog = new AddBookmarkDialog("Add Bookmark", true, group);
					dialog.setGroupList(new ArrayList<String>(Arrays.asList("G1")));
					dialog.init(false);
					dialog.getChrComboBox().setSelectedItem("chr2");
					dialog.getStartTextField().setText("5");
					dialog.getStopTextField().setText("90");
					dialog.getDisplayNameTextField().setText("name");
					// Disposed before the line is built, which shows that createBookMarkLine reads
					// the field values and does not need a visible window.
					dialog.dispose();
					return dialog.createBookMarkLine();
				}
			});
			assertEquals(MBUtility.getBookMarkLine("name", "chr2", "5", "90", group), line);
		}
	}
}
