/*
 * Stand-in of the maker's shared library (not served anywhere): the dialog base class that
 * OptionsDialog extends.
 */
package com.norridex.common.utils.ui.swing.dialogs;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class AbstractDialog extends JDialog {

	/**
	 * Set by the subclass when the dialog is closed with OK.
	 */
	protected boolean doneWithOk = false;

	public AbstractDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * The packed size becomes the minimum size.
	 */
	protected void keepMinimumSize() {
		setMinimumSize(getSize());
	}
}
