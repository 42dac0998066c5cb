/*
 * Starts the plug-in on its own thread through ChangeAssetReference.run, then drives the wizard
 * that appears. The settings page is checked through its preview. The work page is checked through
 * its log list, progress bar and buttons, and afterwards the records' saved references and
 * categories show what the run changed. The host thread returning is the sign that the wizard has
 * closed. One latch releases a record lookup that a test holds back; the After method counts it
 * down so a failed test leaves no thread blocked, restores the system and disposes every window.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference;

import static com.norridex.cumulus.ejp.ChangeAssetReference.Gui.*;
import static org.junit.Assert.*;

import com.norridex.cumulus.CatalogCollection;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The wizard's jobs, started as the host starts the plug-in.
 */
public class WizardTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every record of a test belongs to this one catalog, so a test can create "$Categories" in it
	 * before the run.
	 */
	private final CatalogCollection catalog = new CatalogCollection();
	private final CountDownLatch cancelled = new CountDownLatch(1);
	private Thread host;

	@After
	public void closeWizard() throws Exception {
		cancelled.countDown();
		os(LINUX);
		edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	/**
	 * Resolves the path under the temporary folder and creates its parent folders. The file itself
	 * is created only on request, so a record can point at a file that does not exist.
	 */
	private File file(String path, boolean create) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		if (create) {
			file.createNewFile();
		}
		return file;
	}

	private Record record(File file, String name) {
		return new Record(catalog, file, name);
	}

	/**
	 * run returns only when the wizard closes, so it gets its own thread while this one waits for
	 * the titled dialog.
	 */
	private JDialog open(RecordCollection recordCollection) throws Exception {
		host = new Thread(() -> ChangeAssetReference.run(recordCollection));
		host.start();
		return showing("Change asset reference");
	}

	/**
	 * Passes the same list as both arguments; the first test shows that the preview follows the
	 * record in the second list.
	 */
	private JDialog open(List<Record> records) throws Exception {
		return open(new RecordCollection(records, records));
	}

	/**
	 * Waits up to five seconds for run to return; a live thread means the wizard did not close.
	 */
	private void closedByHost() throws Exception {
		host.join(5000);
		assertFalse(host.isAlive());
	}

	/**
	 * Joins the entries of the first JList with newlines, reading the model on the event thread.
	 */
	private static String log(JDialog wizard) throws Exception {
		return get(() -> {
			ListModel model = find(wizard, JList.class, null).getModel();
			StringBuilder log = new StringBuilder();
			for (int i = 0; i < model.getSize(); i++) {
				log.append(i > 0 ? "\n" : "").append(model.getElementAt(i));
			}
			return log.toString();
		});
	}

	/**
	 * Every run ends its log with "Done.", whether it completed or was stopped, so that line marks
	 * the end of the worker.
	 */
	private void startAndWait(JDialog wizard) throws Exception {
		click(wizard, "Start");
		waitFor(() -> log(wizard).endsWith("Done."));
	}

	/**
	 * Chooses "change parent folder" and fills its source and, where given, its target.
	 */
	private static void changeParent(JDialog wizard, String source, String target) throws Exception {
		// The source field is the component added right after the radio button, and the target
		// field is the one after the label that follows the source field; the test depends on this
		// order.
		click(wizard, "Change parent folder");
		JTextField sourceField = next(find(wizard, AbstractButton.class, "Change parent folder"), JTextField.class);
		type(sourceField, source);
		if (target != null) {
			type(next(next(sourceField, JLabel.class), JTextField.class), target);
		}
	}

	/**
	 * Turns an absolute Unix path into the colon form the saved references use by dropping the
	 * leading "/" and turning each "/" into ":", e.g. "/tmp/x/a.jpg" gives "tmp:x:a.jpg".
	 */
	private static String mac(File file) {
		return file.getAbsolutePath().substring(1).replace('/', ':');
	}

	private static String saved(Record record) throws Exception {
		return record.getAssetReference().getPart(GUID.UID_AS_MAC_FILE).getDisplayString();
	}

	@Test
	public void opensOnSettingsPageWithPreviewOfFirstSelectedRecord() throws Exception {
		// With Windows reported, a Unix absolute path reads as a server reference, e.g.
		// "/tmp/old/a.jpg" previews as "\\tmp\old\a.jpg". Only the second record is selected, and
		// its file is the one previewed.
		os("Windows 10");
		Record other = record(file("other/x.jpg", false), "x.jpg");
		File a = file("old/a.jpg", false);
		Record selected = record(a, "a.jpg");
		JDialog wizard = open(new RecordCollection(Arrays.asList(other, selected), Arrays.asList(selected)));

		assertNotNull(find(wizard, JLabel.class, "<html><h3>Change asset reference</h3></html>"));
		assertNotNull(find(wizard, JLabel.class, "<html>Choose the new location and what happens to the folder of each asset.</html>"));
		// a server reference on Windows: network location is the default
		assertTrue(find(wizard, JRadioButton.class, "Network location").isSelected());
		assertEquals("\\\\" + a.getAbsolutePath().substring(1).replace('/', '\\'), preview(wizard));
	}

	@Test
	public void locationSettingsDriveThePreview() throws Exception {
		os("Windows 10");
		File a = file("old/a.jpg", false);
		// After the leading "/" is cut, parts[0] is the server and parts[1] the volume, and folder
		// joins the rest with backslashes, e.g. "/tmp/j/old/a.jpg" gives server "tmp", volume "j"
		// and folder "old\a.jpg".
		String[] parts = a.getAbsolutePath().substring(1).split("/");
		String folder = String.join("\\", Arrays.copyOfRange(parts, 2, parts.length));
		JDialog wizard = open(Arrays.asList(record(a, "a.jpg")));

		click(wizard, "New server");
		assertEquals("\\\\???\\" + parts[1] + "\\" + folder, preview(wizard));
		typeBeside(wizard, "New server", "srv");
		click(wizard, "New volume");
		typeBeside(wizard, "New volume", "vol");
		assertEquals("\\\\srv\\vol\\" + folder, preview(wizard));

		// A server reference has no drive, so local location puts "???" before the folders; "New
		// drive" shows "C:" until the combo box selects another letter.
		click(wizard, "Local location");
		assertEquals("???\\" + folder, preview(wizard));
		// the mouse over the other location does not choose it
		hover(wizard, "Network location");
		assertEquals("???\\" + folder, preview(wizard));
		click(wizard, "New drive");
		assertEquals("C:\\" + folder, preview(wizard));
		JComboBox drives = find(wizard, JComboBox.class, null);
		edt(() -> drives.setSelectedItem("E"));
		assertEquals("E:\\" + folder, preview(wizard));
		click(wizard, "Cancel");
		closedByHost();

		// other systems: a new volume for the local location
		os("Mac OS X");
		wizard = open(Arrays.asList(record(a, "a.jpg")));
		click(wizard, "New volume");
		String rest = mac(a).substring(parts[0].length());
		assertEquals("???" + rest, preview(wizard));
		typeBeside(wizard, "New volume", "Data");
		assertEquals("Data" + rest, preview(wizard));
	}

	@Test
	public void folderSettingsDriveThePreview() throws Exception {
		os("Mac OS X");
		File a = file("old/a.jpg", false);
		// volume is the text before the first ":", the first component of the temporary folder's
		// path.
		String volume = mac(a).substring(0, mac(a).indexOf(':'));
		JDialog wizard = open(Arrays.asList(record(a, "a.jpg")));
		assertEquals(mac(a), preview(wizard));
		// the mouse over an option does not choose it
		hover(wizard, "No folder");
		assertEquals(mac(a), preview(wizard));

		// "No folder" keeps volume and file name only; "Add parent folder" puts the typed name, or
		// "???", right after the volume.
		click(wizard, "No folder");
		assertEquals(volume + ":a.jpg", preview(wizard));

		click(wizard, "Add parent folder");
		assertEquals(volume + ":???" + mac(a).substring(volume.length()), preview(wizard));
		typeBeside(wizard, "Add parent folder", "archive");
		assertEquals(volume + ":archive" + mac(a).substring(volume.length()), preview(wizard));

		// With only a source typed the path is unchanged; "old" to "new" replaces the whole
		// ":old:" component.
		changeParent(wizard, "old", null);
		assertEquals(mac(a), preview(wizard));
		changeParent(wizard, "old", "new");
		assertEquals(mac(a).replace(":old:", ":new:"), preview(wizard));

		// One-folder mode turns the preview into a Unix path: the folder's absolute path, "/" and
		// the file name.
		click(wizard, "All assets in one folder");
		File folder = tmp.newFolder("one");
		chooseFolder(wizard, folder);
		assertEquals(folder.getAbsolutePath() + "/a.jpg", preview(wizard));
	}

	@Test
	public void startRelinksRecordsWhoseNewFileExists() throws Exception {
		// Both new files exist, so both records are relinked. The bar reaches 2 of 2 and Cancel is
		// disabled once the run is over. References are compared only after Close and the host's
		// return.
		Record a = record(file("old/a.jpg", true), "a.jpg");
		Record b = record(file("old/b.jpg", true), "b.jpg");
		File newA = file("new/a.jpg", true);
		File newB = file("new/b.jpg", true);
		JDialog wizard = open(Arrays.asList(a, b));
		click(wizard, "All assets in one folder");
		chooseFolder(wizard, newA.getParentFile());
		startAndWait(wizard);

		assertEquals("Please wait...\nThe reference of a.jpg was changed.\nThe reference of b.jpg was changed.\nDone.", log(wizard));
		JProgressBar progressBar = find(wizard, JProgressBar.class, null);
		assertEquals(2, progressBar.getValue());
		assertEquals(2, progressBar.getMaximum());
		assertFalse(find(wizard, JButton.class, "Cancel").isEnabled());
		click(wizard, "Close");
		closedByHost();
		assertEquals(mac(newA), saved(a));
		assertEquals(mac(newB), saved(b));
	}

	@Test
	public void recordsWithoutNewFileAreLoggedAndTaggedInOneCategory() throws Exception {
		os("Mac OS X");
		// With "$Categories" present, skipped records are filed under "$Categories/Skipped
		// assets/" and a name in the digit pattern of the regex below.
		catalog.getCategoryTree().newCategory("$Categories");
		Record a = record(file("old/a.jpg", true), "a.jpg");
		Record c = record(file("old/c.jpg", true), "c.jpg");
		// A record with no file is skipped too; c is skipped because nothing exists at new/c.jpg.
		Record none = record(null, "none");
		File newA = file("new/a.jpg", true);
		JDialog wizard = open(Arrays.asList(a, c, none));
		changeParent(wizard, "old", "new");
		startAndWait(wizard);

		assertEquals("Please wait...\nThe reference of a.jpg was changed.\n"
				+ "The reference of c.jpg could not be changed: there is no new file.\n"
				+ "The reference of none could not be changed: there is no new file.\nDone.", log(wizard));
		// on a Mac the new HFS path is turned into a POSIX path
		assertEquals(mac(newA), saved(a));
		// A skipped record keeps its old reference. All skipped records share one category, and a
		// relinked record gets none.
		assertEquals(mac(file("old/c.jpg", false)), saved(c));
		assertEquals("[]", a.getCategories().toString());
		assertTrue(c.getCategories().toString().matches("\\[\\$Categories/Skipped assets/\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]"));
		assertEquals(c.getCategories().toString(), none.getCategories().toString());
	}

	@Test
	public void cancelWhileWorkingStopsAfterTheCurrentRecord() throws Exception {
		List<Record> records = Arrays.asList(record(null, "r0"), record(null, "r1"), record(null, "r2"));
		// getRecord for the second record blocks until the latch opens. Cancel is clicked
		// meanwhile, and the sleep lets the stop message be logged first. The expected log shows
		// that the record being fetched is still processed and the third never is.
		JDialog wizard = open(new RecordCollection(records, records) {
			public Record getRecord(int index) {
				try {
					if (index == 1) {
						cancelled.await();
					}
				} catch (InterruptedException ignore) {}
				return super.getRecord(index);
			}
		});
		click(wizard, "Start");
		waitFor(() -> log(wizard).contains("r0"));
		click(wizard, "Cancel");
		Thread.sleep(500);
		cancelled.countDown();
		waitFor(() -> log(wizard).endsWith("Done."));

		assertEquals("Please wait...\nThe reference of r0 could not be changed: there is no new file.\n"
				+ "Stopping after the current record...\n"
				+ "The reference of r1 could not be changed: there is no new file.\n"
				+ "Stopped by the user.\nDone.", log(wizard));
		assertFalse(find(wizard, JButton.class, "Cancel").isEnabled());
		click(wizard, "Close");
		closedByHost();
	}

	@Test
	public void cancelStopsARunWhoseRecordsComeAtOnce() throws Exception {
		List<Record> records = new ArrayList<>();
		// 2000 records and no blocking: a Cancel after the first log entry must stop the run
		// before "r1999" is logged.
		for (int i = 0; i < 2000; i++) {
			records.add(record(null, "r" + i));
		}
		JDialog wizard = open(records);
		click(wizard, "Start");
		waitFor(() -> log(wizard).contains("r0"));
		click(wizard, "Cancel");
		waitFor(() -> log(wizard).endsWith("Done."));

		assertTrue(log(wizard).endsWith("Stopped by the user.\nDone."));
		assertFalse(log(wizard).contains("r1999"));
	}

	@Test
	public void cancelOnSettingsPageChangesNothing() throws Exception {
		// Cancel on the settings page closes the wizard without a run, even though the new file
		// exists: the old reference stays and no category is added.
		File a = file("old/a.jpg", true);
		Record record = record(a, "a.jpg");
		File newA = file("new/a.jpg", true);
		JDialog wizard = open(Arrays.asList(record));
		click(wizard, "All assets in one folder");
		chooseFolder(wizard, newA.getParentFile());
		click(wizard, "Cancel");
		closedByHost();
		assertEquals(mac(a), saved(record));
		assertEquals("[]", record.getCategories().toString());
	}
}
