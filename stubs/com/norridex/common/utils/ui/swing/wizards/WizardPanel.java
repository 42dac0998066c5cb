/*
 * Stand-in of the maker's shared library (not served anywhere): one page of a wizard that
 * WizardManager shows.
 */
package com.norridex.common.utils.ui.swing.wizards;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {

	public abstract String getTitleHeader();

	public abstract String getTitleDescription();

	public abstract String getNextButtonLabel();

	public abstract String getPreviousButtonLabel();

	public abstract String getCancelButtonLabel();

	/**
	 * Called when the page is shown, with the data that all pages share.
	 */
	public abstract void initData(WizardManager wizardManager, Map data);

	/**
	 * Called when Next leaves the page without an action of its own.
	 */
	public abstract void store(Map data);

	public boolean allowNext() {
		return true;
	}

	public boolean allowPrevious() {
		return true;
	}

	public boolean allowCancel() {
		return true;
	}

	/**
	 * Replaces the default of Next (store, then the next page) where not null.
	 */
	public Action getNextAction() {
		return null;
	}

	/**
	 * Replaces the default of Cancel (close the wizard) where not null.
	 */
	public Action getCancelAction() {
		return null;
	}
}
