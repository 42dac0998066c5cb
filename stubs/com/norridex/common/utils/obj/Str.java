/*
 * Stand-in of the maker's shared library (not served anywhere): the string helper that the
 * plug-in calls.
 */
package com.norridex.common.utils.obj;

public class Str {

	/**
	 * Replaces every occurrence of search. A null or empty search, or a null replacement,
	 * leaves the text as it is.
	 */
	public static String replace(String text, String search, String replacement) {
		if (search == null || search.length() == 0 || replacement == null) {
			return text;
		}
		return text.replace(search, replacement);
	}
}
