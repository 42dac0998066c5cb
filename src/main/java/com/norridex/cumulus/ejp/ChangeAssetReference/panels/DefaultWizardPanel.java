package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.wizards.WizardPanel;

/**
 * Common parent for all panels of this wizard. Loads the resource bundle through the class loader of this class.
 */
public abstract class DefaultWizardPanel extends WizardPanel {	
	/**
	 * One bundle helper from this class's class loader, shared by every panel of the wizard.
	 */
	protected static BundleHelper bundleHelper = BundleHelper.getInstance(DefaultWizardPanel.class.getClassLoader());
	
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

}
