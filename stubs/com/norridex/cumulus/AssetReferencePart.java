/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): one platform's
 * part of a file reference. The Mac part shows /tmp/old/a.jpg as tmp:old:a.jpg (the first
 * element acts as the volume), the Windows part in UNC form as \\tmp\old\a.jpg.
 */
package com.norridex.cumulus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssetReferencePart {

	/**
	 * The elements of the file's absolute path.
	 */
	final List elements = new ArrayList();
	private final boolean mac;

	AssetReferencePart(File file, boolean mac) {
		this.mac = mac;
		for (File f = file.getAbsoluteFile(); f.getParentFile() != null; f = f.getParentFile()) {
			elements.add(0, f.getName());
		}
	}

	public String getDisplayString() {
		return mac ? String.join(":", elements) : "\\\\" + String.join("\\", elements);
	}
}
