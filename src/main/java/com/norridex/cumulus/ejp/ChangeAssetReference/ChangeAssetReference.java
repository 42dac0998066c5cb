package com.norridex.cumulus.ejp.ChangeAssetReference;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.wizards.WizardManager;
import com.norridex.cumulus.ejp.ChangeAssetReference.panels.SettingsPanel;
import com.norridex.cumulus.ejp.ChangeAssetReference.panels.WorkPanel;
import com.norridex.cumulus.ui.RecordCollection;

/**
 * The plug-in's start: the host calls it with the records it acts on. Shows the wizard, modal,
 * and returns when it is closed.
 */
public class ChangeAssetReference {

	public static void run(RecordCollection recordCollection) {
		BundleHelper bundleHelper = BundleHelper.getInstance(ChangeAssetReference.class.getClassLoader());
		WizardManager wizardManager = new WizardManager(null);
		wizardManager.addPanel(new SettingsPanel(wizardManager, recordCollection));
		wizardManager.addPanel(new WorkPanel(wizardManager, recordCollection));
		wizardManager.getWizardDialog().setTitle(bundleHelper.getStringFromBundle("dialog.titel"));
		wizardManager.showWizard();
	}
}
