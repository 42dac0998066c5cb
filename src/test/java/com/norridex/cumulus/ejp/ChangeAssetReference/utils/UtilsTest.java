/*
 * Calls Utils.generateAssetReference on SettingsPanel.Store objects filled by hand. Windows stores
 * carry a display string, and Mac stores carry the MacOSFileAssetRefPart of a record built from a
 * path. Each helper switches the reported system before building its store, and the After method
 * switches back. The tests then change one setting at a time and assert the reference that
 * results.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.utils;

import static org.junit.Assert.*;

import com.norridex.cumulus.CatalogCollection;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.MacOSFileAssetRefPart;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ejp.ChangeAssetReference.Gui;
import com.norridex.cumulus.ejp.ChangeAssetReference.panels.SettingsPanel;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The new reference per location and folder mode.
 */
public class UtilsTest {

	@After
	public void restore() {
		Gui.os(Gui.LINUX);
	}

	/**
	 * Gui.os also sets the Utils dividers, so the store is read with "\" dividers.
	 */
	private static SettingsPanel.Store windows(String displayString, int serverMode) {
		Gui.os("Windows 10");
		SettingsPanel.Store store = new SettingsPanel.Store();
		store.setDisplayString(displayString);
		store.setServerMode(serverMode);
		return store;
	}

	/**
	 * Wraps the UID_AS_MAC_FILE part of a record at the path; "/Vol/dir/a.jpg" reads as
	 * "Vol:dir:a.jpg".
	 */
	private static SettingsPanel.Store mac(String path, int serverMode) throws Exception {
		Gui.os("Mac OS X");
		Record record = new Record(new CatalogCollection(), new File(path), "a.jpg");
		SettingsPanel.Store store = new SettingsPanel.Store();
		store.setMacOSFileAssetRefPart(new MacOSFileAssetRefPart(record.getAssetReference().getPart(GUID.UID_AS_MAC_FILE)));
		store.setServerMode(serverMode);
		return store;
	}

	/**
	 * Most cases pass null for the Unix-path flag; the last test passes an array to check it.
	 */
	private static String reference(SettingsPanel.Store store) {
		return Utils.generateAssetReference(store, null);
	}

	@Test
	public void networkLocation() throws Exception {
		SettingsPanel.Store store = windows("\\\\srv\\vol\\dir\\a.jpg", SettingsPanel.SERVER_MODE_NETWORK_LOCATION);
		assertEquals("\\\\srv\\vol\\dir\\a.jpg", reference(store));
		// A new server or volume that is switched on but empty shows "???" in its place.
		store.setUseNewServer(true);
		assertEquals("\\\\???\\vol\\dir\\a.jpg", reference(store));
		store.setNewServer("srv2");
		store.setUseNewVolume(true);
		store.setNewVolume("vol2");
		assertEquals("\\\\srv2\\vol2\\dir\\a.jpg", reference(store));

		// a local reference has no server or volume to keep on Windows; other systems keep its volume
		store = windows("Data (D:)\\dir\\a.jpg", SettingsPanel.SERVER_MODE_NETWORK_LOCATION);
		assertEquals("\\\\???\\???\\dir\\a.jpg", reference(store));
		assertEquals("???:Vol:dir:a.jpg", reference(mac("/Vol/dir/a.jpg", SettingsPanel.SERVER_MODE_NETWORK_LOCATION)));
	}

	@Test
	public void localLocation() throws Exception {
		SettingsPanel.Store store = windows("Data (D:)\\dir\\a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION);
		// The drive comes from "(D:)". An empty new drive gives "???:" with a colon, while a
		// server reference in local mode gives "???" without one. On Mac the local path replaces
		// the volume.
		assertEquals("D:\\dir\\a.jpg", reference(store));
		store.setUseLocalPath(true);
		assertEquals("???:\\dir\\a.jpg", reference(store));
		store.setLocalPath("E");
		assertEquals("E:\\dir\\a.jpg", reference(store));
		assertEquals("???\\dir\\a.jpg", reference(windows("\\\\srv\\vol\\dir\\a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION)));

		store = mac("/Vol/dir/a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION);
		assertEquals("Vol:dir:a.jpg", reference(store));
		store.setUseLocalPath(true);
		store.setLocalPath("Data");
		assertEquals("Data:dir:a.jpg", reference(store));
	}

	@Test
	public void folderModes() throws Exception {
		// For "/Vol/dir/sub/a.jpg", no-folder mode keeps "Vol:a.jpg", add-parent inserts after the
		// volume even when there are no folders, and change-parent swaps the "sub" component only
		// once a target is set.
		SettingsPanel.Store store = mac("/Vol/dir/sub/a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION);
		store.setFolderMode(SettingsPanel.FOLDER_MODE_NONE_FOLDER);
		assertEquals("Vol:a.jpg", reference(store));

		store.setFolderMode(SettingsPanel.FOLDER_MODE_ADD_PARENT);
		assertEquals("Vol:???:dir:sub:a.jpg", reference(store));
		store.setAddParent("p");
		assertEquals("Vol:p:dir:sub:a.jpg", reference(store));
		SettingsPanel.Store noFolder = mac("/Vol/a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION);
		noFolder.setFolderMode(SettingsPanel.FOLDER_MODE_ADD_PARENT);
		noFolder.setAddParent("p");
		assertEquals("Vol:p:a.jpg", reference(noFolder));

		store.setFolderMode(SettingsPanel.FOLDER_MODE_CHANGE_PARENT);
		store.setChangeParentSource("sub");
		assertEquals("Vol:dir:sub:a.jpg", reference(store));
		store.setChangeParentTarget("new");
		assertEquals("Vol:dir:new:a.jpg", reference(store));
	}

	@Test
	public void allInOneFolderIsAUnixPath() throws Exception {
		SettingsPanel.Store store = mac("/Vol/dir/a.jpg", SettingsPanel.SERVER_MODE_LOCAL_LOCATION);
		boolean[] unixPath = {false};
		store.setFolderMode(SettingsPanel.FOLDER_MODE_NEW_FOLDER);
		// One-folder mode joins the new parent, or "???" when none is set, to the file name with
		// "/" and sets the flag to true.
		assertEquals("???/a.jpg", reference(store));
		store.setNewParent(new File("/new"));
		assertEquals("/new/a.jpg", Utils.generateAssetReference(store, unixPath));
		assertTrue(unixPath[0]);
		// a folder that ends with "/" gets no second one
		store.setNewParent(new File("/"));
		assertEquals("/a.jpg", reference(store));

		store.setFolderMode(SettingsPanel.FOLDER_MODE_DO_NOTHING);
		// Do-nothing mode rebuilds the colon path and sets the flag to false; no-folder mode
		// leaves the flag as it was.
		assertEquals("Vol:dir:a.jpg", Utils.generateAssetReference(store, unixPath));
		assertFalse(unixPath[0]);
		// no folder part: the flag is left as it was
		unixPath[0] = true;
		store.setFolderMode(SettingsPanel.FOLDER_MODE_NONE_FOLDER);
		Utils.generateAssetReference(store, unixPath);
		assertTrue(unixPath[0]);
	}
}
