/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): a list of
 * categories: the sub categories of a category, the tree's root, or those of a record.
 */
package com.norridex.cumulus;

import java.util.ArrayList;
import java.util.List;

public class Categories {

	private final Category parent;
	private final List categories = new ArrayList();

	Categories(Category parent) {
		this.parent = parent;
	}

	public Category getCategory(String name) throws CumulusException {
		for (int i = 0; i < categories.size(); i++) {
			Category category = (Category) categories.get(i);
			if (category.name.equals(name)) {
				return category;
			}
		}
		throw new CumulusException("No category " + name);
	}

	/**
	 * Creates the category under this list's parent and returns it.
	 */
	public Category newCategory(String name) throws CumulusException {
		Category category = new Category(parent, name);
		categories.add(category);
		return category;
	}

	/**
	 * Assigns the category (to a record).
	 */
	public void addCategory(Category category) throws CumulusException {
		categories.add(category);
	}

	public String toString() {
		return categories.toString();
	}
}
