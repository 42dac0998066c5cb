/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the fields of
 * a record.
 */
package com.norridex.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Fields {

	final Map values = new HashMap();

	public Field getFieldByID(GUID fieldID) throws CumulusException {
		if (!values.containsKey(fieldID)) {
			throw new CumulusException("The record has no field " + fieldID);
		}
		return new Field(values.get(fieldID));
	}
}
