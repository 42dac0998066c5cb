/*
 * Checks how SettingsPanel.ReferenceInfo splits a Windows reference into server, volume, drive,
 * folder path and file name, with Windows reported during the test and the startup system restored
 * after it.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import static org.junit.Assert.*;

import com.norridex.cumulus.ejp.ChangeAssetReference.Gui;

import org.junit.After;
import org.junit.Test;

/**
 * The Windows forms of a reference that ReferenceInfo reads.
 */
public class SettingsPanelTest {

	@After
	public void restore() {
		Gui.os(Gui.LINUX);
	}

	/**
	 * Parts that do not apply to a form are expected as "", never null; the folder path keeps
	 * backslashes between its folders and has none at either end.
	 */
	private static void assertParsed(String reference, boolean server, String serverName, String volume, String drive, String path, String file) {
		SettingsPanel.ReferenceInfo info = new SettingsPanel.ReferenceInfo(reference);
		assertEquals(server, info.isServer());
		assertEquals(serverName, info.getServerName());
		assertEquals(volume, info.getVolumeName());
		assertEquals(drive, info.getDriveLetter());
		assertEquals(path, info.getPathName());
		assertEquals(file, info.getFileName());
	}

	@Test
	public void referenceInfoReadsServerDriveAndPlainForms() {
		Gui.os("Windows 10");
		assertParsed("\\\\srv\\vol\\dir\\sub\\a.jpg", true, "srv", "vol", "", "dir\\sub", "a.jpg");
		assertParsed("\\\\srv\\vol\\a.jpg", true, "srv", "vol", "", "", "a.jpg");
		assertParsed("Data (C:)\\dir\\a.jpg", false, "", "", "C", "dir", "a.jpg");
		assertParsed("Data (C:)\\a.jpg", false, "", "", "C", "", "a.jpg");
		assertParsed("C:\\dir\\a.jpg", false, "", "", "C", "dir", "a.jpg");
		// a "(" in a folder name is no drive
		assertParsed("C:\\dir (1)\\a.jpg", false, "", "", "C", "dir (1)", "a.jpg");
	}
}
