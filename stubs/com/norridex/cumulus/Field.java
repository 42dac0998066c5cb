/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): one field of a
 * record.
 */
package com.norridex.cumulus;

public class Field {

	private final Object value;

	Field(Object value) {
		this.value = value;
	}

	public boolean getHasValue() {
		return value != null;
	}

	public Object getValue() {
		return value;
	}
}
