package com.telvizo.genepanel.viewer;

import com.telvizo.genepanel.entities.IGenomicLocationController;

import java.awt.Font;

import javax.swing.JTextField;

/**
 * Stand-in for the genome viewer, a renderer that is not part of this module. It shows the
 * current location as chr:start-stop in a field the user can edit; the getters read the location
 * shown, and a start or stop that is not a number reads as 0.
 */
public class GenomeViewerStandIn extends JTextField implements IGenomicLocationController {

	private static final long serialVersionUID = 1L;

	public GenomeViewerStandIn() {
		setFont(getFont().deriveFont(Font.BOLD, 18f));
		setHorizontalAlignment(CENTER);
		setCurrentLocation("chr1", 1, 100000);
	}

	public void setCurrentLocation(String chrName, int start, int stop) {
		setText(chrName + ":" + start + "-" + stop);
	}

	private String getPart(int index) {
		String[] parts = getText().trim().split("[:-]");
		return index < parts.length ? parts[index].trim() : "";
	}

	private int getNumber(int index) {
		try {
			return Integer.parseInt(getPart(index));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getChrName() {
		return getPart(0);
	}

	public int getStart() {
		return getNumber(1);
	}

	public int getStop() {
		return getNumber(2);
	}
}
