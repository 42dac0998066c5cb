/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the file
 * reference of a record, made of one part for each platform.
 */
package com.norridex.cumulus;

import java.io.File;

public class AssetReference {

	private final File file;

	AssetReference(File file) {
		this.file = file;
	}

	/**
	 * The Mac or the Windows file part.
	 */
	public AssetReferencePart getPart(GUID partID) throws CumulusException {
		if (partID != GUID.UID_AS_MAC_FILE && partID != GUID.UID_AS_WIN_FILE) {
			throw new CumulusException("No part " + partID);
		}
		return new AssetReferencePart(file, partID == GUID.UID_AS_MAC_FILE);
	}
}
