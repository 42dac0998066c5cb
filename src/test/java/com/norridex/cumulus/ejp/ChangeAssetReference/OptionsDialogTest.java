/*
 * Drives OptionsDialog through its own Swing components. Each test opens the dialog on a reference
 * string, clicks radio buttons and check boxes by their text, and types into the fields beside
 * them. It then reads back either the preview label or what getNewPath returns for other
 * references. The Gui helpers do every read and write on the event thread. The After method resets
 * the reported system and disposes every window, so a Windows test or a dialog left open does not
 * carry into the next test.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference;

import static com.norridex.cumulus.ejp.ChangeAssetReference.Gui.*;
import static org.junit.Assert.*;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.cumulus.CatalogCollection;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.MacOSFileAssetRefPart;
import com.norridex.cumulus.Record;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The older dialog, opened on a reference as its main opens it.
 */
public class OptionsDialogTest {

	/**
	 * SAMPLE is a Windows reference with a named volume before the folders; SAMPLE_FILE is the
	 * same text without that leading volume part, so each expected preview is SAMPLE_FILE with
	 * only the changed prefix written out.
	 */
	private static final String SAMPLE = "Bla (C:)\\Documents and Settings\\administrator\\Desktop\\06 Industry\\2003-11-09.jpg";
	private static final String SAMPLE_FILE = "Documents and Settings\\administrator\\Desktop\\06 Industry\\2003-11-09.jpg";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialog() throws Exception {
		// Restores the system name and both Utils dividers, which the Windows test changes.
		os(LINUX);
		edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	/**
	 * The dialog is built on the event thread but shown with invokeLater, so this thread is not
	 * held if setVisible blocks until the dialog closes; showing then polls up to ten seconds for
	 * the titled dialog.
	 */
	private static OptionsDialog open(String reference) throws Exception {
		OptionsDialog dialog = get(() -> new OptionsDialog(null, reference, null));
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		showing("Change asset reference");
		return dialog;
	}

	private static boolean startEnabled(OptionsDialog dialog) throws Exception {
		return get(() -> find(dialog, AbstractButton.class, "Start").isEnabled());
	}

	/**
	 * Reads AbstractDialog's private doneWithOk flag by reflection; it is the only thing here that
	 * tells a close by Start from a close by Cancel.
	 */
	private static boolean doneWithOk(OptionsDialog dialog) throws Exception {
		Field field = AbstractDialog.class.getDeclaredField("doneWithOk");
		field.setAccessible(true);
		return field.getBoolean(dialog);
	}

	/**
	 * Builds a record at the path and wraps the part of its reference stored under
	 * UID_AS_MAC_FILE, so getNewPath gets a file-based part instead of a Windows string.
	 */
	private static MacOSFileAssetRefPart macPart(String path) throws Exception {
		Record record = new Record(new CatalogCollection(), new File(path), "b.jpg");
		return new MacOSFileAssetRefPart(record.getAssetReference().getPart(GUID.UID_AS_MAC_FILE));
	}

	@Test
	public void settingsDriveThePreviewAndStartWaitsForEveryPart() throws Exception {
		// With no option chosen the preview is ":" followed by SAMPLE_FILE and Start is enabled.
		// An option that needs text shows "???" in its place and disables Start until its field is
		// filled, e.g. "New volume" plus "Data" gives "Data:" + SAMPLE_FILE.
		OptionsDialog dialog = open(SAMPLE);
		assertEquals(":" + SAMPLE_FILE, preview(dialog));
		assertTrue(startEnabled(dialog));

		click(dialog, "New volume");
		assertEquals("???:" + SAMPLE_FILE, preview(dialog));
		assertFalse(startEnabled(dialog));
		typeBeside(dialog, "New volume", "Data");
		assertEquals("Data:" + SAMPLE_FILE, preview(dialog));
		assertTrue(startEnabled(dialog));

		click(dialog, "Add parent folder");
		assertEquals("Data:???:" + SAMPLE_FILE, preview(dialog));
		assertFalse(startEnabled(dialog));
		typeBeside(dialog, "Add parent folder", "archive");
		assertEquals("Data:archive:" + SAMPLE_FILE, preview(dialog));
		assertTrue(startEnabled(dialog));

		// The chosen folder's absolute path replaces volume and parent, joined to SAMPLE_FILE with
		// "/".
		click(dialog, "All assets in one folder");
		File folder = tmp.newFolder("one");
		chooseFolder(dialog, folder);
		assertEquals(folder.getAbsolutePath() + "/" + SAMPLE_FILE, preview(dialog));
	}

	@Test
	public void startAndCancelCloseTheDialog() throws Exception {
		// Both buttons hide the dialog; only Start leaves doneWithOk true.
		OptionsDialog dialog = open(SAMPLE);
		click(dialog, "Start");
		assertFalse(dialog.isVisible());
		assertTrue(doneWithOk(dialog));

		dialog = open(SAMPLE);
		click(dialog, "Cancel");
		assertFalse(dialog.isVisible());
		assertFalse(doneWithOk(dialog));
	}

	@Test
	public void newPathOfAnotherReferenceUsesTheSettings() throws Exception {
		OptionsDialog dialog = open(SAMPLE);
		// The array is an out parameter in which getNewPath stores whether its result is a Unix
		// path. It starts true so the check after the first call shows that parent-folder mode
		// sets it to false.
		boolean[] isUnixPath = {true};
		click(dialog, "Add parent folder");
		typeBeside(dialog, "Add parent folder", "archive");
		assertEquals("Vol:archive:dir:b.jpg", dialog.getNewPath(null, macPart("/Vol/dir/b.jpg"), isUnixPath));
		assertFalse(isUnixPath[0]);

		click(dialog, "All assets in one folder");
		File folder = tmp.newFolder("one");
		chooseFolder(dialog, folder);
		// In one-folder mode the result is the folder path, "/" and the file name, and the flag
		// turns true.
		assertEquals(folder.getAbsolutePath() + "/b.jpg", dialog.getNewPath(null, macPart("/Vol/dir/b.jpg"), isUnixPath));
		assertTrue(isUnixPath[0]);
	}

	@Test
	public void newPathPerLocationAndFolderOnWindows() throws Exception {
		// Switches to Windows before the dialog exists, so ReferenceInfo splits the reference on
		// backslashes.
		os("Windows 10");
		OptionsDialog dialog = open("\\\\srv\\vol\\dir\\a.jpg");
		boolean[] flag = new boolean[1];
		assertEquals("\\\\srv\\vol\\dir\\a.jpg", preview(dialog));
		// getNewPath works on the string passed in, not the dialog's own reference: "Data
		// (D:)\dir\b.jpg" has no server or volume to keep, so both become "???".
		assertEquals("\\\\???\\???\\dir\\b.jpg", dialog.getNewPath("Data (D:)\\dir\\b.jpg", null, flag));
		click(dialog, "New server");
		typeBeside(dialog, "New server", "srv2");
		assertEquals("\\\\srv2\\vol\\dir\\a.jpg", dialog.getNewPath("\\\\srv\\vol\\dir\\a.jpg", null, flag));

		// Local location turns a "Name (D:)" volume or a plain "C:" prefix into a drive letter,
		// gives "???" to a server path, and does not read "(1)" in a folder name as a drive.
		click(dialog, "Local location");
		assertEquals("D:\\dir\\b.jpg", dialog.getNewPath("Data (D:)\\dir\\b.jpg", null, flag));
		assertEquals("???\\dir\\a.jpg", dialog.getNewPath("\\\\srv\\vol\\dir\\a.jpg", null, flag));
		assertEquals("C:\\dir\\b.jpg", dialog.getNewPath("C:\\dir\\b.jpg", null, flag));
		assertEquals("C:\\dir (1)\\b.jpg", dialog.getNewPath("C:\\dir (1)\\b.jpg", null, flag));

		click(dialog, "New drive");
		// find with null text returns the first showing combo box, here the drive list.
		JComboBox drives = find(dialog, JComboBox.class, null);
		edt(() -> drives.setSelectedItem("E"));
		assertEquals("E:\\dir\\b.jpg", dialog.getNewPath("Data (D:)\\dir\\b.jpg", null, flag));
		click(dialog, "Add parent folder");
		typeBeside(dialog, "Add parent folder", "p");
		assertEquals("E:\\p\\dir\\b.jpg", dialog.getNewPath("Data (D:)\\dir\\b.jpg", null, flag));
		// "No folder" drops the folders between drive and file, including the added "p".
		click(dialog, "No folder");
		assertEquals("E:\\b.jpg", dialog.getNewPath("Data (D:)\\dir\\b.jpg", null, flag));
	}
}
