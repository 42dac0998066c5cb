/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the Mac part
 * of a file reference split into volume, folder path and name.
 */
package com.norridex.cumulus;

public class MacOSFileAssetRefPart {

	private final AssetReferencePart part;

	public MacOSFileAssetRefPart(AssetReferencePart part) {
		this.part = part;
	}

	public String getVolumeName() {
		return (String) part.elements.get(0);
	}

	/**
	 * The elements between volume and name joined with ":", empty where there are none.
	 */
	public String getFolderPath() {
		int size = part.elements.size();
		return size < 3 ? "" : String.join(":", part.elements.subList(1, size - 1));
	}

	public String getName() {
		return (String) part.elements.get(part.elements.size() - 1);
	}
}
