/*
 * Stand-in of the maker's shared library (not served anywhere): the operating system tests
 * that the plug-in calls, read from the os.name system property.
 */
package com.norridex.common.utils.generic;

public class OSTools {

	public static boolean isWin() {
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static boolean isMac() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}
}
