/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the error of
 * its calls.
 */
package com.norridex.cumulus;

public class CumulusException extends Exception {

	public CumulusException(String message) {
		super(message);
	}
}
