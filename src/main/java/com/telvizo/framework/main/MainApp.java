/*
 * Builds the main window on the Swing event thread: a toolbar holding the bookmark button sits
 * above the genome viewer, and the viewer is handed to the button as its location listener so
 * bookmarks can read and move it. The frame is kept in a public static field so other code can
 * reach the window.
 */
package com.telvizo.framework.main;

import com.telvizo.genepanel.viewer.GenomeViewerStandIn;
import com.telvizo.ui.BookmarkMenuButton;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Start of the program: the main window with the Bookmarks button and the genome viewer.
 */
public class MainApp {

	public static JFrame triageFrame;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				triageFrame = new JFrame("Telvizo Triage");
				triageFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

				GenomeViewerStandIn genomeViewer = new GenomeViewerStandIn();
				BookmarkMenuButton bookmarkButton = new BookmarkMenuButton();
				bookmarkButton.setGenomeViewerListener(genomeViewer);

				JToolBar toolBar = new JToolBar();
				toolBar.add(bookmarkButton);
				triageFrame.add(toolBar, BorderLayout.NORTH);
				triageFrame.add(genomeViewer, BorderLayout.CENTER);
				triageFrame.setSize(800, 600);
				triageFrame.setVisible(true);
			}
		});
	}
}
