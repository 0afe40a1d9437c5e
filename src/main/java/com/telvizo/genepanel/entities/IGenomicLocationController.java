/*
 * Lets the bookmark code read and set the viewer's chromosome and range without depending on the
 * viewer class.
 */
package com.telvizo.genepanel.entities;

/**
 * The genome viewer's current location, read and moved by the bookmark module.
 */
public interface IGenomicLocationController {

	void setCurrentLocation(String chrName, int start, int stop);

	String getChrName();

	int getStart();

	int getStop();
}
