package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.wizards.WizardPanel;

/**
 * Common parent for all panels of this wizard. Loads the resource bundle through the class loader of this class.
 */
public abstract class DefaultWizardPanel extends WizardPanel {	
	/**
	 * Holds the Class object once it has been resolved; the bundleHelper initializer fills it.
	 */
	static Class defaultWizardPanelClass;

	/**
	 * Resolves this class once and builds one bundle helper from its class loader, shared by every
	 * panel of the wizard.
	 */
	protected static BundleHelper bundleHelper = BundleHelper.getInstance((defaultWizardPanelClass == null ? (defaultWizardPanelClass = classForName("com.norridex.cumulus.ejp.ChangeAssetReference.panels.DefaultWizardPanel")) : defaultWizardPanelClass).getClassLoader());
	
	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getNextButtonLabel()
	 */
	public String getNextButtonLabel() {
		return bundleHelper.getStringFromBundle("defaults.next");
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getPreviousButtonLabel()
	 */
	public String getPreviousButtonLabel() {
		return bundleHelper.getStringFromBundle("defaults.previous");
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getCancelButtonLabel()
	 */
	public String getCancelButtonLabel() {
		return bundleHelper.getStringFromBundle("defaults.cancel");
	}
	
	/*
	 * ClassForName utility function
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so static initialization fails rather than
			// going on with null.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
