/*
 * Tests two WorkPanel methods on panels built with null arguments, so no wizard or record
 * collection is needed. skipRecord must file every record of one panel under a single new
 * category, placed under "$Categories" when the tree has it and at the root otherwise.
 * appendMessage must change the log list only on the event thread.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import static org.junit.Assert.*;

import com.norridex.cumulus.CatalogCollection;
import com.norridex.cumulus.Category;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ejp.ChangeAssetReference.Gui;

import java.awt.Container;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/**
 * The category that failed records are tagged with.
 */
public class WorkPanelTest {

	/**
	 * The categories string ends in "/name]", so the text between the last "/" and the closing
	 * bracket is the assigned category's name, which is then looked up.
	 */
	private static Category tag(WorkPanel workPanel, Record record) throws Exception {
		workPanel.skipRecord(record);
		String path = record.getCategories().toString();
		return record.getCategories().getCategory(path.substring(path.lastIndexOf('/') + 1, path.length() - 1));
	}

	@Test
	public void errorCategoryIsCreatedOncePerRunUnderCategoriesOrTheRoot() throws Exception {
		CatalogCollection catalog = new CatalogCollection();
		Category categories = catalog.getCategoryTree().newCategory("$Categories");
		WorkPanel workPanel = new WorkPanel(null, null);
		// Both records go through one panel, so the same Category object must come back; a new
		// panel in a new catalog makes its own.
		Category first = tag(workPanel, new Record(catalog, null, "a"));
		assertSame(first, tag(workPanel, new Record(catalog, null, "b")));
		Category skipped = categories.getSubCategories().getCategory("Skipped assets");
		assertTrue(first.toString().startsWith("$Categories/Skipped assets/"));
		assertSame(first, skipped.getSubCategories().getCategory(first.toString().substring(first.toString().lastIndexOf('/') + 1)));

		// a tree without $Categories takes it at its root
		Category other = tag(new WorkPanel(null, null), new Record(new CatalogCollection(), null, "c"));
		assertTrue(other.toString().startsWith("Skipped assets/"));
	}

	@Test
	public void theWorkerLogsOnTheEventThread() throws Exception {
		WorkPanel workPanel = new WorkPanel(null, null);
		// Reaches the log list through the panel's first child, its scroll pane and the viewport,
		// so the layout is part of what is tested.
		JList list = (JList) ((JScrollPane) ((Container) workPanel.getComponent(0)).getComponent(0)).getViewport().getView();
		AtomicBoolean offEventThread = new AtomicBoolean();
		list.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				if (!SwingUtilities.isEventDispatchThread()) {
					offEventThread.set(true);
				}
			}
			public void intervalRemoved(ListDataEvent e) {
			}
			public void contentsChanged(ListDataEvent e) {
			}
		});
		// Called from the test thread; the empty edt call waits for earlier queued event-thread
		// work, and the size of 2 counts one entry besides "a".
		workPanel.appendMessage("a");
		Gui.edt(() -> {});
		assertEquals(2, list.getModel().getSize());
		assertFalse(offEventThread.get());
	}
}
