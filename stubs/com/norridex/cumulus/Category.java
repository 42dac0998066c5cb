/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): one category
 * of a catalog's tree.
 */
package com.norridex.cumulus;

public class Category {

	final String name;
	private final Category parent;
	private final Categories subCategories = new Categories(this);

	Category(Category parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public Categories getSubCategories() {
		return subCategories;
	}

	/**
	 * The path from the tree's root, e.g. $Categories/Skipped assets.
	 */
	public String toString() {
		return (parent != null ? parent + "/" : "") + name;
	}
}
