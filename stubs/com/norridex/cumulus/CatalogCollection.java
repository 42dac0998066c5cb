/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): a catalog,
 * here only its category tree.
 */
package com.norridex.cumulus;

public class CatalogCollection {

	private final Categories categoryTree = new Categories(null);

	/**
	 * The root categories.
	 */
	public Categories getCategoryTree() {
		return categoryTree;
	}
}
