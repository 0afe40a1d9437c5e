/*
 * Loads the bundle once when the class loads and returns the text stored under the decimal form of
 * the ID: 12 reads key "12", and a missing key throws MissingResourceException.
 */
package com.telvizo.genepanel.utility;

import java.util.ResourceBundle;

/**
 * Texts of the application, by number, from messages.properties.
 */
public class Messages {

	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.telvizo.genepanel.utility.messages");

	public static String getMessage(int messageID) {
		return MESSAGES.getString(String.valueOf(messageID));
	}
}
