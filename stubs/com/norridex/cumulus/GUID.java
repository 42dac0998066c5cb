/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the IDs of the
 * asset reference parts and of the record fields that the plug-in reads.
 */
package com.norridex.cumulus;

public class GUID {

	public static final GUID UID_AS_WIN_FILE = new GUID("UID_AS_WIN_FILE");
	public static final GUID UID_AS_MAC_FILE = new GUID("UID_AS_MAC_FILE");
	public static final GUID UID_REC_RECORD_NAME = new GUID("UID_REC_RECORD_NAME");
	public static final GUID UID_REC_ASSET_NAME = new GUID("UID_REC_ASSET_NAME");

	private final String name;

	private GUID(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
