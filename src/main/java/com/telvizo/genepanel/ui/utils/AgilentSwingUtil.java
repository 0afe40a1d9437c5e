/*
 * Tells whether a mouse event came from the right button, using SwingUtilities.
 */
package com.telvizo.genepanel.ui.utils;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class AgilentSwingUtil {

	public static boolean isMouseRightClickButton(MouseEvent e) {
		return SwingUtilities.isRightMouseButton(e);
	}
}
