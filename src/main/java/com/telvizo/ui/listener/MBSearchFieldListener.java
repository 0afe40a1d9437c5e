/*
 * Clears the row selection of the panel's bookmark table on every property change event it
 * receives, without checking which property changed or its new value.
 */
package com.telvizo.ui.listener;

import com.telvizo.ui.MBPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MBSearchFieldListener implements PropertyChangeListener
{
	private final MBPanel mbPanel;

	public MBSearchFieldListener(MBPanel mbPanel)
	{
		this.mbPanel = mbPanel;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		getMbPanel().getBookmarkTable().clearSelection();

	}

	public MBPanel getMbPanel()
	{
		return mbPanel;
	}

}
