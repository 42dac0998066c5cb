/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): turns the Mac
 * form of a path into a POSIX path.
 */
package com.norridex.cumulus.utils;

public class PlatformUtils {

	/**
	 * The inverse of the Mac part's display string: tmp:old:a.jpg gives /tmp/old/a.jpg.
	 */
	public static String getPOSIXPath(String hfsPath) {
		return "/" + hfsPath.replace(':', '/');
	}
}
