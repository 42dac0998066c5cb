/*
 * Runs the asset reference change over every record of the collection and reports each outcome in
 * a scrolling list. When the wizard calls initData, a background SwingWorker walks the records in
 * order, builds a new path from the settings store for each, sets and saves it if the file exists,
 * and otherwise files the record under a dated "skipped" category. The volatile working and cancel
 * flags are shared between that worker, the cancel action and the button checks: cancel stops the
 * loop between records, and working decides which wizard buttons are enabled.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import com.norridex.common.utils.concurrency.SwingWorker;
import com.norridex.common.utils.generic.OSTools;
import com.norridex.common.utils.ui.swing.wizards.WizardManager;
import com.norridex.cumulus.AssetReferencePart;
import com.norridex.cumulus.CatalogCollection;
import com.norridex.cumulus.Categories;
import com.norridex.cumulus.Category;
import com.norridex.cumulus.CumulusException;
import com.norridex.cumulus.Field;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.MacOSFileAssetRefPart;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ui.RecordCollection;
import com.norridex.cumulus.ejp.ChangeAssetReference.utils.Utils;
import com.norridex.cumulus.utils.PlatformUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class WorkPanel extends DefaultWizardPanel {

	WizardManager wizardManager;

	RecordCollection recordCollection;

	private DefaultListModel dataModel;
	private JList list;
	
	JProgressBar progressBar;
	
	/**
	 * working starts true so Next stays disabled until the worker's finished() clears it; cancel
	 * is volatile because it is set on one background thread and read by the loop on another.
	 */
	volatile boolean working = true, cancel = false;
	
	/**
	 * Fixed when the panel is built, so every failed record of a run goes into the same dated
	 * subcategory.
	 */
	private Date now = new Date();
	
	/**
	 * Cached after the first successful lookup or creation; while it is still null, each failure
	 * tries again.
	 */
	private Category errorCategory = null;

	public WorkPanel(WizardManager wizardManager, RecordCollection recordCollection) {
		this.wizardManager = wizardManager;
		this.recordCollection = recordCollection;
		initComponents();
	}


	
	private void initComponents() {
		setLayout(new BorderLayout());
		
		JPanel content = new JPanel(new GridBagLayout());
		dataModel = new DefaultListModel();
		// This placeholder stays as the first entry; all results are appended below it.
		dataModel.addElement(bundleHelper.getStringFromBundle("work.pleasewait.label"));
		list = new JList(dataModel);
		list.setCellRenderer(new ListCellRenderer(this));
		list.setEnabled(false);
		content.add(new JScrollPane(list), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		content.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		
		add(content, BorderLayout.CENTER);
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getTitleHeader()
	 */
	public String getTitleHeader() {
		return new StringBuffer("<html><h3>").append(bundleHelper.getStringFromBundle("panel.settings.work.header")).append("</h3></html>").toString();
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getTitleDescription()
	 */
	public String getTitleDescription() {
		return new StringBuffer("<html>").append(bundleHelper.getStringFromBundle("panel.settings.work.description")).append("</html>").toString();
	}
	
	public void initData(final WizardManager wizardManager, Map data) {
		working = true;
		
		// One store object is reused for every record; its display string and Mac part are
		// overwritten before each path is generated.
		final SettingsPanel.Store store = (SettingsPanel.Store) data.get("STORE");
		SwingWorker swingWorker = new SwingWorker() {
			public Object construct() {
				// With zero records the loop never runs, and the bar is filled to its maximum of
				// zero.
				int recCount = recordCollection.countRecords();
				progressBar.setMaximum(recCount);
				
				for (int i = 0; i < recCount && !cancel; i++) {

					// The bar is set before the record is processed, so with 10 records it shows 9
					// during the last one and reaches 10 only afterwards.
					progressBar.setValue(i);
					Record record = recordCollection.getRecord(i);
					AssetReferencePart refPart = null;
					try {
						// Picks the Windows or Mac file part to match the running OS; any
						// exception leaves refPart null, which counts as a failure.
						refPart = record.getAssetReference().getPart(OSTools.isWin() ? GUID.UID_AS_WIN_FILE : GUID.UID_AS_MAC_FILE);
					} catch (Exception ignore) {}
					// Only a successful save clears this, so a record whose setAssetReference
					// failed can still count as done if the save succeeds.
					boolean failed = true;
					if (refPart != null) {
						store.setDisplayString(refPart.getDisplayString());
						MacOSFileAssetRefPart macRefPart = null;
						if (OSTools.isMac()) {
							macRefPart = new MacOSFileAssetRefPart(refPart);
							store.setMacOSFileAssetRefPart(macRefPart);
						}
						// One-element array that the call may set; on a Mac, a result not flagged
						// as a Unix path is converted to a POSIX path before it is checked.
						boolean[] isUnixPath = new boolean[1];
						isUnixPath[0] = false;
						String newPath = Utils.generateAssetReference(store, isUnixPath);
						
						if (OSTools.isMac() && !isUnixPath[0]) {
							newPath = PlatformUtils.getPOSIXPath(newPath);
						}						
						
						File file = new File(newPath);
						// A generated path with no file on disk leaves failed true, so the record
						// is tagged as skipped.
						if (file.exists()) {
							try {
								record.setAssetReference(file);
							} catch (FileNotFoundException ignore) {}
							try {
								record.save();
								failed = false;
							} catch (CumulusException ignore) {}
							try {
								// Runs after the save; its failure does not change the reported
								// outcome.
								record.updateAssetReference();
							} catch (CumulusException ignore) {}
						}
					}
					if (failed) {
						appendMessage(bundleHelper.getStringFromBundle("message.work.error", new Object[] {getRecordName(record)}));
						skipRecord(record);
					} else {
						appendMessage(bundleHelper.getStringFromBundle("message.work.success", new Object[] {getRecordName(record)}));
					}
				}
				if (cancel) {
					appendMessage(bundleHelper.getStringFromBundle("message.stopped.label"));
				}
				// Fills the bar even after a cancel, so it always ends complete.
				progressBar.setValue(progressBar.getMaximum());
				return null;
			}
			// Runs once construct returns; clearing working enables Close and disables Cancel, and
			// revalidate refreshes the buttons.
			public void finished() {
				appendMessage(bundleHelper.getStringFromBundle("message.work.done"));
				working = false;
				wizardManager.revalidate();
			}
		};
		swingWorker.start();
		
		
	}
	
	/**
	 * Saves the record a second time, this time with the skipped category added.
	 */
	final void skipRecord(Record record) {
		try {
			// A category that could not be created leaves the record untagged.
			Category category = getErrorCategory(record.getCatalogCollection());
			if (category != null) {
				record.getCategories().addCategory(category);
				record.save();
			}
		} catch (CumulusException ignore) {
		}
	}
	
	private Category getErrorCategory(CatalogCollection catalogCollection) {
		// Looks for the "skipped" category under "$Categories", falling back to the tree root; a
		// lookup that throws leads to creating the category. Inside it, a subcategory named after
		// the run's start time is found or created the same way. The kk pattern counts hours 1 to
		// 24, so the midnight hour prints as 24.
		if (errorCategory == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

			Categories categories = null;
			try {
				categories = catalogCollection.getCategoryTree().getCategory("$Categories").getSubCategories();
			} catch (CumulusException ignore) {}
			if (categories == null) {
				try {
					categories = catalogCollection.getCategoryTree();
				} catch (Exception ignore) {}
			}
			
			String catName = bundleHelper.getStringFromBundle("category.skippedassets");
			Category categorySA = null;

			try {
				categorySA = categories.getCategory(catName);
			} catch (CumulusException ce) {
				try {
					categorySA = categories.newCategory(catName);
				} catch (CumulusException ignore) {}
			}
			
			String catNameDate = sdf.format(now);
			if (categorySA != null) {
				try {
					errorCategory = categorySA.getSubCategories().getCategory(catNameDate);
				} catch (CumulusException ce) {
					try {
						errorCategory = categorySA.getSubCategories().newCategory(catNameDate);
					} catch (CumulusException ignore) {}
				}
			}

		}
		return errorCategory;
	}

	final String getRecordName(Record record) {
		String recordName = null;
		try {
			// Falls back to the asset name only when reading the record name throws; an empty
			// record name field returns null with no fallback.
			Field field = record.getFields().getFieldByID(GUID.UID_REC_RECORD_NAME);
			if (field.getHasValue()) {
				recordName = (String) field.getValue();
			}
		} catch (CumulusException e1) {
			try {
				Field field = record.getFields().getFieldByID(GUID.UID_REC_ASSET_NAME);
				if (field.getHasValue()) {
					recordName = (String) field.getValue();
				}
			} catch (CumulusException ignore) {}
		}
		return recordName;
	}
	
	/**
	 * Nothing is passed on, as this is the last panel.
	 */
	public void store(Map data) {
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#allowNext()
	 */
	public boolean allowNext() {
		return !working;
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#allowPrevious()
	 */
	public boolean allowPrevious() {
		return false;
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#allowCancel()
	 */
	public boolean allowCancel() {
		// Cancel is only offered while the worker runs; Previous is never offered.
		return working;
	}
	
	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getNextAction()
	 */
	public Action getNextAction() {
		// Next is labelled Close on this panel and simply hides and disposes the wizard dialog.
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				wizardManager.getWizardDialog().setVisible(false);
				wizardManager.getWizardDialog().dispose();
			}
		};
	}

	
	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getNextButtonLabel()
	 */
	public String getNextButtonLabel() {
		return bundleHelper.getStringFromBundle("defaults.close");
	}

	/**
	 * Also called from the worker thread, so the list is changed on the event thread; the worker
	 * waits until its message is shown.
	 */
	final void appendMessage(final String message) {
		Runnable append = new Runnable() {
			public void run() {
				dataModel.addElement(message);
				// Scrolls so that the newest message, the last cell, is visible.
				list.scrollRectToVisible(list.getCellBounds(dataModel.size() - 1, dataModel.size() - 1));
			}
		};
		// On the event thread the update runs directly, because invokeAndWait may not be called
		// from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			append.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(append);
			} catch (Exception ignore) {}
		}
	}

	/**
	 * @see com.norridex.common.utils.ui.swing.wizards.WizardPanel#getCancelAction()
	 */
	public Action getCancelAction() {
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// The stop only takes effect after the record currently being processed, when the
				// loop next checks the flag.
				appendMessage(bundleHelper.getStringFromBundle("work.stopping.label"));
				SwingWorker swingWorker = new SwingWorker() {
					public Object construct() {
						// Setting the flag is the whole cancel; the three-second sleep only keeps
						// this worker alive and does nothing else.
						cancel = true;
						try {
							Thread.sleep(3000);
						} catch (InterruptedException ignore) {}
						return null;
					}
					public void finished() {
					}
				};
				swingWorker.start();
			}
		};
	}
	
	
	private static class ListCellRenderer extends DefaultListCellRenderer {

		private final WorkPanel workPanel;

		public ListCellRenderer(WorkPanel workPanel) {
			this.workPanel = workPanel;
		}

		/*
		 * Renders each entry the same way as the default list cell renderer.
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			setComponentOrientation(list.getComponentOrientation());
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Icon values are drawn as images with no text; anything else shows its toString, and
			// null shows as empty.
			if (value instanceof Icon) {
				setIcon((Icon) value);
				setText("");
			} else {
				setIcon(null);
				setText((value == null) ? "" : value.toString());
			}

			setFont(list.getFont());

			// Only the cell that has focus gets the look and feel's focus border.
			setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

			return this;
		}


	}


}
