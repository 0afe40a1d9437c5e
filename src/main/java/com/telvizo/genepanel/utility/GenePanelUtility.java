/*
 * checkSpecialCharsInName is true exactly when getSpeacialCharsInName finds at least one character
 * that is not allowed.
 */
package com.telvizo.genepanel.utility;

/**
 * Checks of names typed by the user. Letters, digits, spaces and _ - . : are allowed, so that
 * default names such as chr1:100-200 pass.
 */
public class GenePanelUtility {

	public static boolean checkSpecialCharsInName(String name) {
		return getSpeacialCharsInName(name).length() > 0;
	}

	/**
	 * The characters of the name that are not allowed, each once, in the order found.
	 */
	public static String getSpeacialCharsInName(String name) {
		StringBuilder specialChars = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Character.isLetterOrDigit also accepts non-ASCII letters. Example: "a/b//c" gives
			// "/", because each character is reported once; a null name throws
			// NullPointerException at length().
			if (!Character.isLetterOrDigit(c) && " _-.:".indexOf(c) < 0 && specialChars.indexOf(String.valueOf(c)) < 0) {
				specialChars.append(c);
			}
		}
		return specialChars.toString();
	}
}
