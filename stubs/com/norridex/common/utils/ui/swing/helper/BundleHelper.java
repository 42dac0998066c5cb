/*
 * Stand-in of the maker's shared library (not served anywhere): reads the texts of the
 * properties bundle "Bundle" through the given class loader.
 */
package com.norridex.common.utils.ui.swing.helper;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class BundleHelper {

	private static final String BUNDLE_NAME = "Bundle";

	private final ResourceBundle bundle;

	private BundleHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static BundleHelper getInstance(ClassLoader classLoader) {
		return new BundleHelper(ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(), classLoader));
	}

	public String getStringFromBundle(String key) {
		return bundle.getString(key);
	}

	/**
	 * The flag's meaning can't be read from the callers: the text comes back as in the bundle.
	 */
	public String getStringFromBundle(String key, boolean flag) {
		return getStringFromBundle(key);
	}

	public String getStringFromBundle(String key, Object[] args) {
		return MessageFormat.format(getStringFromBundle(key), args);
	}
}
