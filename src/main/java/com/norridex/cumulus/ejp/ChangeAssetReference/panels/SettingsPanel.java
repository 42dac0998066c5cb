/*
 * Collects the settings that Utils.generateAssetReference turns into an asset-reference preview.
 * The panel has a server or local section, a folder section with five exclusive modes, and a live
 * preview label. Every widget listener writes into one Store instance and then calls
 * updatePreview, which renders the whole store again. The constructor first parses the first
 * selected record's file reference into a ReferenceInfo inside the store, and only then builds the
 * UI, because the server section reads that info to choose its default radio button. store(Map)
 * hands that same Store instance to the wizard under the key STORE.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.panels;

import com.norridex.common.utils.generic.OSTools;
import com.norridex.common.utils.ui.swing.widgets.FileSelectionField;
import com.norridex.common.utils.ui.swing.wizards.WizardManager;
import com.norridex.cumulus.AssetReferencePart;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.MacOSFileAssetRefPart;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ejp.ChangeAssetReference.utils.Utils;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard step whose folder-mode and server-mode constants below are the values Store keeps in
 * folderMode and serverMode.
 */
public class SettingsPanel extends DefaultWizardPanel {

	private WizardManager wizardManager;
	private RecordCollection recordCollection;
	/**
	 * One settings object for the panel's lifetime, shared by every listener and passed on by
	 * store(Map); its fields are changed in place and the instance is never replaced.
	 */
	private Store store = new Store();

	/**
	 * Folder-mode values, one per radio button in createFolderSettings, in the same order as the
	 * rows there.
	 */
	public static final int FOLDER_MODE_DO_NOTHING = 0;
	public static final int FOLDER_MODE_NONE_FOLDER = 1;
	public static final int FOLDER_MODE_ADD_PARENT = 2;
	public static final int FOLDER_MODE_CHANGE_PARENT = 3;
	public static final int FOLDER_MODE_NEW_FOLDER = 4;

	/**
	 * Set by the network and local radio buttons. Store starts at network, but selecting the
	 * default radio during construction can switch it to local at once.
	 */
	public static final int SERVER_MODE_NETWORK_LOCATION = 0;
	public static final int SERVER_MODE_LOCAL_LOCATION = 1;

	private JLabel previewLabel;

	public SettingsPanel(WizardManager wizardManager,
			RecordCollection recordCollection) {
		// Created first because updatePreview already runs while the sections are built, before
		// createPreview adds this label to a panel.
		this.previewLabel = new JLabel();
        this.wizardManager = wizardManager;
        this.recordCollection = recordCollection;

        // try to fetch a reference from the selectedrecords
		int recCount = recordCollection.getSelectedRecords().countRecords();
		if (recCount>0){
			final Record selectedRecord = recordCollection.getSelectedRecords().getRecord(0);
			AssetReferencePart refPart = null;
			try {
				// The part type follows the running OS: the Windows file part on Windows, the Mac
				// file part otherwise.
				refPart = selectedRecord.getAssetReference().getPart(OSTools.isWin() ? GUID.UID_AS_WIN_FILE : GUID.UID_AS_MAC_FILE);
			} catch (Exception e) {}
			if (refPart != null) {
				store.setDisplayString(refPart.getDisplayString());
				// On a Mac, the ReferenceInfo just built from the display string is replaced by
				// one built from the structured Mac part, since each setter overwrites
				// referenceInfo.
				if(OSTools.isMac()){
					MacOSFileAssetRefPart macRefPart = new MacOSFileAssetRefPart(refPart);
					store.setMacOSFileAssetRefPart(macRefPart);
				}
			}
		}

		// create ui
		initComponents();
	}

	private void initComponents() {
		this.setLayout(new BorderLayout());

		// Stacks the server, folder and preview sections in one column. Adding the column at
		// BorderLayout.NORTH keeps them at preferred height at the top instead of stretching them
		// over the panel.
		JPanel container = new JPanel(new GridBagLayout());

		// row++ hands out rows 0, 1 and 2 in order; only the first section gets a top inset of 5.
		int row = 0;
        JPanel serverSettings = createServerAndNetworkPanel();
        container.add(
				serverSettings,
				new GridBagConstraints(0, row++, 1, 1, 1.0, 0d,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5,5,0,5),
						0,0)
        );
		JPanel folderSettings= createFolderSettings();
		container.add(
				folderSettings,
				new GridBagConstraints(
						0, row++, 1, 1, 1.0, 0d,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 0, 5), 0,0
						)
		);

		JPanel preview = createPreview();
		container.add(
				preview,
				new GridBagConstraints(
						0, row++, 1, 1, 1.0, 0d,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 0, 5), 0,0
						)
		);

		this.add(container, BorderLayout.NORTH);
	}


	private JPanel createPreview() {
		JPanel preview = new JPanel(new GridBagLayout());
		preview.setBorder(BorderFactory.createTitledBorder(bundleHelper.getStringFromBundle("label.preview")));
		preview.add(previewLabel,
			new GridBagConstraints(
					0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 5, 5), 0, 0
			)
		);
		return preview;
	}

	private JPanel createFolderSettings(){
		// FOLDERSETTINGS
		JPanel folderSettings = new JPanel(new GridBagLayout());
		// folderRow advances only after the last widget of a row, so each radio shares a row with
		// its inputs: 0 do nothing, 1 none, 2 add parent, 3 change parent, 4 new folder.
		int folderRow = 0;

		// 1.do nothing
		final JRadioButton doNothing = new JRadioButton(bundleHelper.getStringFromBundle("label.donothing",true));
		doNothing.setSelected(true);
		folderSettings.add(doNothing,
				new GridBagConstraints(0, folderRow++, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,0,0,0),
						0, 0));
		// Swing fires ChangeEvents for arming, pressing and rollover as well as for selection, so
		// the mode is written only while this button is actually selected.
		doNothing.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (doNothing.isSelected())
					store.setFolderMode(FOLDER_MODE_DO_NOTHING);
			}
		});

		// 2.move to no folder
		final JRadioButton noneFolder = new JRadioButton(bundleHelper.getStringFromBundle("label.none",true));
		noneFolder.setSelected(false);
		noneFolder.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (noneFolder.isSelected())
					store.setFolderMode(FOLDER_MODE_NONE_FOLDER);
			}
		});
		folderSettings.add(
				noneFolder,
				new GridBagConstraints(
						0, folderRow++, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0
				)
		);

		// 3.Add parent directory before existing path
		final JRadioButton addParent = new JRadioButton(bundleHelper.getStringFromBundle("label.addparent",true));
		addParent.setSelected(false);
		addParent.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				store.setFolderMode(FOLDER_MODE_ADD_PARENT);
			}
		});
		folderSettings.add(
				addParent,
				new GridBagConstraints(
						0, folderRow, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0
				)
		);
		// Every edit copies the whole text into the store and refreshes the preview. All three
		// DocumentListener methods do the same, so no kind of edit is missed.
		final JTextField addParentField = new JTextField(20);
		addParentField.getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						store.setAddParent(addParentField.getText());
						updatePreview();
					}
					public void insertUpdate(DocumentEvent e) {
						store.setAddParent(addParentField.getText());
						updatePreview();
					}
					public void removeUpdate(DocumentEvent e) {
						store.setAddParent(addParentField.getText());
						updatePreview();
					}
				}
		);
		// Spans columns 1 to 3 so that it lines up with the source, label and target of the
		// change-parent row below.
		folderSettings.add(
				addParentField,
				new GridBagConstraints(
						1, folderRow++, 3, 1, 1.0, 0d,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 0, 10),
						0, 0
				)
		);


		// 4.change of parent directory
		final JRadioButton changeParent = new JRadioButton(bundleHelper.getStringFromBundle("label.changeparent"));
		changeParent.setSelected(false);
		changeParent.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (changeParent.isSelected())
					store.setFolderMode(FOLDER_MODE_CHANGE_PARENT);
			}
		});
		folderSettings.add(
				changeParent,
				new GridBagConstraints(
						0, folderRow, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0
				)
		);
		// Source and target sit in columns 1 and 3 with the "to" label in column 2; each field
		// updates only its own store value.
		final JTextField changeParentFieldSource = new JTextField(20);
		changeParentFieldSource.getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						store.setChangeParentSource(changeParentFieldSource.getText());
						updatePreview();
					}
					public void insertUpdate(DocumentEvent e) {
						store.setChangeParentSource(changeParentFieldSource.getText());
						updatePreview();
					}
					public void removeUpdate(DocumentEvent e) {
						store.setChangeParentSource(changeParentFieldSource.getText());
						updatePreview();
					}
				}
		);
		folderSettings.add(
				changeParentFieldSource,
				new GridBagConstraints(
						1, folderRow, 1, 1, 1.0, 0d,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 0, 10), 0, 0
				)
		);
		folderSettings.add(
				new JLabel(bundleHelper.getStringFromBundle("label.changeparent.to")),
				new GridBagConstraints(
						2, folderRow, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 10, 0, 10),
						0, 0
				)
		);
		final JTextField  changeParentFieldTarget = new JTextField(20);
		changeParentFieldTarget.getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						store.setChangeParentTarget(changeParentFieldTarget.getText());
						updatePreview();
					}
					public void insertUpdate(DocumentEvent e) {
						store.setChangeParentTarget(changeParentFieldTarget.getText());
						updatePreview();
					}
					public void removeUpdate(DocumentEvent e) {
						store.setChangeParentTarget(changeParentFieldTarget.getText());
						updatePreview();
					}
				}
		);
		folderSettings.add(
				changeParentFieldTarget,
				new GridBagConstraints(
						3, folderRow++, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 0, 10), 	0, 0
				)
		);

		// 5 move all records into a single folder
		final JRadioButton newFolder = new JRadioButton(bundleHelper.getStringFromBundle("label.allinone",true));
		newFolder.setSelected(false);
		newFolder.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (newFolder.isSelected())
					store.setFolderMode(FOLDER_MODE_NEW_FOLDER);
			}
		});
		folderSettings.add(
				newFolder,
				new GridBagConstraints(
						0, folderRow, 1, 1, 0d, 0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 5, 0),
						0, 0
				)
		);
		final FileSelectionField newFolderField = new FileSelectionField(
				null, new File("/"), true, null
		);

		// Keeps the File itself. Store.getNewParent turns it into an absolute path, or into ???
		// while no folder has been chosen.
		newFolderField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				store.setNewParent(newFolderField.getFile());
				updatePreview();
			}
		});
		folderSettings.add(
				newFolderField,
				new GridBagConstraints(
						1, folderRow++, 3, 1, 1.0, 0d,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 5, 10),
						0, 0
				)
		);



		// group for radiobuttons
		final ButtonGroup group = new ButtonGroup();
		// The group makes the five radios mutually exclusive, so at most one folder mode is
		// selected at a time.
		group.add(doNothing);
		group.add(noneFolder);
		group.add(addParent);
		group.add(changeParent);
		group.add(newFolder);
		// Makes only the inputs of the selected mode editable, then refreshes the preview. It
		// ignores its event argument, so it can also be called directly with null.
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				addParentField.setEditable(addParent.isSelected());
				changeParentFieldSource.setEditable(changeParent.isSelected());
				changeParentFieldTarget.setEditable(changeParent.isSelected());
				newFolderField.setEnabled(newFolder.isSelected());
				updatePreview();
			}
		};
		doNothing.addChangeListener(changeListener);
		noneFolder.addChangeListener(changeListener);
		addParent.addChangeListener(changeListener);
		changeParent.addChangeListener(changeListener);
		newFolder.addChangeListener(changeListener);
		// doNothing is already selected, so this changes nothing and fires no event. The direct
		// call on the next line applies the initial state: all text inputs read-only and the
		// new-folder chooser disabled.
		doNothing.setSelected(true);
		changeListener.stateChanged(null);

		folderSettings.setBorder(
				BorderFactory.createTitledBorder(
						bundleHelper.getStringFromBundle("label.folder")
				)
		);
		return folderSettings;
	}


	/**
	 * Renders the store as it is right now. The text is computed on the calling thread, and only
	 * the label update is queued on the event dispatch thread.
	 */
	private void updatePreview() {
		final String text = Utils.generateAssetReference(store, null);

		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				previewLabel.setText(text);
			}
		});
	}

	private JPanel createServerAndNetworkPanel(){
		// On a Mac only the local checkbox and its volume field are added to the panel. The
		// network radio, the server and volume inputs and the local radio are still built and
		// wired, so the shared listener below works the same on every platform.
		final boolean isMac = OSTools.isMac();
		// Server-Settings
        final JPanel serverSettings = new JPanel(new GridBagLayout());

		int serverRow = 0;

		// Network location ---------------------------------------------------

		final JRadioButton netWorkLocation = new JRadioButton(bundleHelper.getStringFromBundle("label.network"));
		netWorkLocation.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (netWorkLocation.isSelected())
					store.setServerMode(SERVER_MODE_NETWORK_LOCATION);
			}
		});
		if (isMac == false)
			serverSettings.add(
				netWorkLocation,
				new GridBagConstraints(
						0, serverRow++, 2, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,0,0,0),
						0, 0
				)
			);

		// NewServer
		final JCheckBox newServerName = new JCheckBox(
				bundleHelper.getStringFromBundle("label.newserver")
		);
		final JTextField newServerNameField = new JTextField(20);
		// Only records the flag. The shared listener added later updates editability and the
		// preview.
		newServerName.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				store.setUseNewServer(newServerName.isSelected());
			}
		});
		newServerNameField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				store.setNewServer(newServerNameField.getText());
				updatePreview();
			}
			public void insertUpdate(DocumentEvent e) {
				store.setNewServer(newServerNameField.getText());
				updatePreview();
			}
			public void removeUpdate(DocumentEvent e) {
				store.setNewServer(newServerNameField.getText());
				updatePreview();
			}
		});
		// The checkbox goes in column 0 with a 20-pixel indent and the field in column 1 takes the
		// extra width; serverRow advances after the field.
		if (isMac == false){
			serverSettings.add(newServerName,
					new GridBagConstraints(0, serverRow, 1, 1, 0, 0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0,20,0,0),
							0, 0));

			serverSettings.add(
					newServerNameField,
					new GridBagConstraints(
							1, serverRow++, 1, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(0,10,0,10),
							0, 0
					)
			);
		}
		// NewVolume
		final JCheckBox newVolumeName = new JCheckBox(
				bundleHelper.getStringFromBundle("label.newvolume", true)
		);
		final JTextField newVolumeNameField = new JTextField(20);
		newVolumeName.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				store.setUseNewVolume(newVolumeName.isSelected());
			}
		});
		newVolumeNameField.getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						store.setNewVolume(newVolumeNameField.getText());
						updatePreview();
					}
					public void insertUpdate(DocumentEvent e) {
						store.setNewVolume(newVolumeNameField.getText());
						updatePreview();
					}
					public void removeUpdate(DocumentEvent e) {
						store.setNewVolume(newVolumeNameField.getText());
						updatePreview();

					}
				}
		);
		if (isMac == false){
			serverSettings.add(newVolumeName,
				new GridBagConstraints(
						0, serverRow, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,20,0,0),
						0, 0
				)
			);
			serverSettings.add(newVolumeNameField,
				new GridBagConstraints(
						1, serverRow++, 1, 1, 1, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0, 0
				)
			);
		}

		// Local die auswahl weitergeben

		final JRadioButton localLocation = new JRadioButton(
				bundleHelper.getStringFromBundle("label.local", true)
		);
		// Network and local exclude each other, so serverMode follows whichever of the two was
		// selected last.
		final ButtonGroup group = new ButtonGroup();
		group.add(netWorkLocation);
		group.add(localLocation);
		localLocation.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (localLocation.isSelected())
					store.setServerMode(SERVER_MODE_LOCAL_LOCATION);
			}
		});

		if (isMac == false)
			serverSettings.add(
				localLocation,
				new GridBagConstraints(
						0, serverRow++, 2, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0
				)
			);
		// Enabled only while local location is selected. On a Mac it is the first visible row, so
		// it gets no left indent and a bottom inset of 5 instead.
		final JCheckBox checkboxLocal = new JCheckBox();
		checkboxLocal.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				store.setUseLocalPath(checkboxLocal.isSelected());
			}
		});
		serverSettings.add(
				checkboxLocal,
				new GridBagConstraints(
						0, serverRow, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, isMac ? 0 : 20, isMac ? 5 : 0, 0),
						0, 0
				)
		);

		// Exactly one of these is created below, depending on the OS; the other stays null.
		JComboBox comboBox_Local_NewDrive = null;
		JTextField textField_Local_NewVolumeName = null;

		// Add specific elements depending on OS
		if( OSTools.isWin()){
			checkboxLocal.setText(bundleHelper.getStringFromBundle("label.newdrive",true));
			// Add combobox with drive letters
			String stringDriveLetters[] = {"C", "D",
					"E", "F", "G", "H", "I", "J", "K",
					"L", "M", "N", "O", "P", "Q", "R",
					"S", "T", "U", "V", "W", "X", "Y",
					"Z"
			};
			comboBox_Local_NewDrive = new JComboBox(stringDriveLetters);
			final JComboBox comboBox_Local_NewDrive2 = comboBox_Local_NewDrive;
			comboBox_Local_NewDrive.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event){
						store.setLocalPath((String) comboBox_Local_NewDrive2.getSelectedItem());
						updatePreview();
					}
				}
			);
			// JComboBox notifies its action listeners on setSelectedIndex even when the index does
			// not change, so the store's local path starts as C rather than null.
			comboBox_Local_NewDrive.setSelectedIndex(0);  // C
			serverSettings.add(
					comboBox_Local_NewDrive,
					new GridBagConstraints(
							1, serverRow++, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(0, 10, 0, 10),
							0, 0)
			);
		}else{
			// On systems other than Windows the local target is a typed volume name. The field
			// starts read-only, and the shared listener makes it editable when local location and
			// the checkbox are both selected.
			checkboxLocal.setText(bundleHelper.getStringFromBundle("label.newvolume",true));
			textField_Local_NewVolumeName = new JTextField(20);
			textField_Local_NewVolumeName.setEditable(false);
			final JTextField textField_Local_NewVolumeName2 = textField_Local_NewVolumeName;
			textField_Local_NewVolumeName.getDocument().addDocumentListener(
					new DocumentListener() {
						public void changedUpdate(DocumentEvent e) {
							store.setLocalPath(textField_Local_NewVolumeName2.getText());
							updatePreview();
						}
						public void insertUpdate(DocumentEvent e) {
							store.setLocalPath(textField_Local_NewVolumeName2.getText());
							updatePreview();
						}
						public void removeUpdate(DocumentEvent e) {
							store.setLocalPath(textField_Local_NewVolumeName2.getText());
							updatePreview();
						}
					}
			);
			serverSettings.add(
					textField_Local_NewVolumeName,
					new GridBagConstraints(
							1, serverRow++, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(0,10,0,10),
							0, 0
					)
			);
		}

		// titled border
		serverSettings.setBorder(
				BorderFactory.createTitledBorder(
						bundleHelper.getStringFromBundle(OSTools.isWin() ? "label.volume" : "label.volumemac")
				)
		);

		// Final copies so that the anonymous listener can capture them. One of them is null on
		// every platform, hence the null checks inside.
		final JComboBox comboBox_Local_NewDrive1          = comboBox_Local_NewDrive;
		final JTextField textField_Local_NewVolumeName1   = textField_Local_NewVolumeName ;
		// Enables each input only when its radio button is selected and, for text inputs, its
		// checkbox is ticked too. Example: network selected, server box ticked and volume box not
		// ticked makes only the server field editable.
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Network group
				newServerName.setEnabled(netWorkLocation.isSelected());
				newServerNameField.setEditable(netWorkLocation.isSelected() && newServerName.isSelected());
				newVolumeName.setEnabled(netWorkLocation.isSelected());
				newVolumeNameField.setEditable(netWorkLocation.isSelected() && newVolumeName.isSelected());
				// Local group
				checkboxLocal.setEnabled(localLocation.isSelected());
				if( null != comboBox_Local_NewDrive1) {
					comboBox_Local_NewDrive1.setEnabled(localLocation.isSelected() && checkboxLocal.isSelected());
				}
				if( null != textField_Local_NewVolumeName1) {
					textField_Local_NewVolumeName1.setEditable(localLocation.isSelected() && checkboxLocal.isSelected());
					}
				updatePreview();
			}
		};

		// Add changelistener
		netWorkLocation.addChangeListener(changeListener);
		newServerName.addChangeListener(changeListener);
		newVolumeName.addChangeListener(changeListener);
		localLocation.addChangeListener(changeListener);
		checkboxLocal.addChangeListener(changeListener);

		//-set default value on mac and windows
		ReferenceInfo referenceInfo = this.store.getReferenceInfo();

		// Defaults to network only when the first selected record's reference parsed as a server
		// path and the system is not a Mac. With no reference, or on a Mac, local is chosen.
		// Selecting a radio fires its own listener, so serverMode is set to match.
		if(referenceInfo != null && referenceInfo.isServer() &&	isMac == false){
			netWorkLocation.setSelected(true);
		}else{
			localLocation.setSelected(true);
		}

		// Applies the enabled state even if the selection above fired no change.
		changeListener.stateChanged(null);

		return serverSettings;
	}

	/**
	 * Wrapped in HTML so that a Swing label renders the heading markup.
	 */
	public String getTitleHeader() {
		return "<html><h3>"
				+ bundleHelper.getStringFromBundle("panel.settings.title.header")
				+ "</h3></html>";
	}

	public String getTitleDescription() {
		return "<html>"
				+ bundleHelper.getStringFromBundle("panel.settings.title.description")
				+ "</html>";
	}

	/**
	 * Nothing is read from the wizard data; the settings come from the selected records in the
	 * constructor.
	 */
	public void initData(WizardManager wizardManager, Map data) {}

	public void store(Map data) {
		// Passes the live Store instance, so edits made on this panel after this call still reach
		// whoever reads STORE.
		data.put("STORE", this.store);
	}

	/**
	 * Going back from this step is not offered.
	 */
	public boolean allowPrevious() {
		return false;
	}

	public String getNextButtonLabel() {
		// The next button acts as the start button, with its label taken from defaults.start.
		return bundleHelper.getStringFromBundle("defaults.start");
	}

	/**
	 * Plain holder of the panel's choices, filled by the listeners. Its fields are
	 * package-private, so code in this package can read them directly, without the ??? fallbacks
	 * of the getters.
	 */
	public static class Store {
		int    serverMode = SERVER_MODE_NETWORK_LOCATION;
		int    folderMode = FOLDER_MODE_DO_NOTHING;
		boolean useNewServer = false;
		String  newServer  = null;
		boolean useNewVolume = false;
		String  newVolume  = null;
		boolean useLocalPath = false;
		String  localPath  = null;
		String  addParent  = null;
		String  changeParentSource = null;
		String  changeParentTarget = null;
		File    newParent = null;
		/**
		 * Describes the first selected record's existing reference; null when none could be read.
		 */
		private ReferenceInfo  referenceInfo = null;


		/**
		 * Returns ??? while the value is null, so a field never touched shows a marker in the
		 * preview. A field that was edited and then emptied yields an empty string, not ???.
		 */
		public String getAddParent() {
			return (this.addParent != null ? this.addParent : "???");
		}
		public void setAddParent(String addParent) {
			this.addParent = addParent;
		}
		/**
		 * Unlike the other text getters, the two change-parent getters return null unchanged.
		 */
		public String getChangeParentSource() {
			return this.changeParentSource;
		}
		public void setChangeParentSource(String changeParentSource) {
			this.changeParentSource = changeParentSource;
		}
		public String getChangeParentTarget() {
			return this.changeParentTarget;
		}
		public void setChangeParentTarget(String changeParentTarget) {
			this.changeParentTarget = changeParentTarget;
		}
		public int getFolderMode() {
			return this.folderMode;
		}
		public void setFolderMode(int folderMode) {
			this.folderMode = folderMode;
		}
		public String getLocalPath() {
			return (this.localPath != null ? this.localPath : "???");
		}
		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}
		public String getNewParent() {
			return (this.newParent != null ? this.newParent.getAbsolutePath() : "???");
		}
		public void setNewParent(File newParent) {
			this.newParent = newParent;
		}

		public String getNewServer() {
			return (this.newServer != null ? this.newServer : "???");
		}
		public void setNewServer(String newServer) {
			this.newServer = newServer;
		}
		public String getNewVolume() {
			return (this.newVolume != null ? this.newVolume : "???");
		}
		public void setNewVolume(String newVolume) {
			this.newVolume = newVolume;
		}
		public int getServerMode() {
			return this.serverMode;
		}
		public void setServerMode(int serverMode) {
			this.serverMode = serverMode;
		}
		public boolean isUseNewServer() {
			return this.useNewServer;
		}
		public void setUseNewServer(boolean useNewServer) {
			this.useNewServer = useNewServer;
		}
		public boolean isUseNewVolume() {
			return this.useNewVolume;
		}
		public void setUseNewVolume(boolean useNewVolume) {
			this.useNewVolume = useNewVolume;
		}
		public boolean isUseLocalPath() {
			return this.useLocalPath;
		}
		public void setUseLocalPath(boolean useLocalPath) {
			this.useLocalPath = useLocalPath;
		}
		/**
		 * Both reference setters replace referenceInfo, so the one called last wins.
		 */
		public void setDisplayString(String displayString) {
			this.referenceInfo = new ReferenceInfo(displayString);
		}
		public void setMacOSFileAssetRefPart(MacOSFileAssetRefPart macRefPart){
			this.referenceInfo = new ReferenceInfo(macRefPart);
		}
		public ReferenceInfo getReferenceInfo() {
			return this.referenceInfo;
		}
	}

	/**
	 * Splits a reference into parts. Every field starts empty, so a part that is not found reads
	 * as an empty string rather than null.
	 */
	public static class ReferenceInfo {
		private String serverName = "";
		private String volumeName = "";
		private String driveLetter = "";
		private String pathName = "";
		private String fileName = "";
		private boolean isServer = false;

		public ReferenceInfo(String reference){
			// Reads fixed positions with substring, so very short input throws
			// StringIndexOutOfBoundsException.
			int iLaengeString = 0;
			int iVolumeIncluded = 0;
			// A leading pair of backslashes marks a server path. Only then are the server and
			// volume names taken from the first two tokens below.
			iLaengeString = reference.length();
			// The "(" that opens the drive, as in "(C:)"; a "(" in a folder name is no drive.
			iVolumeIncluded = reference.lastIndexOf("(", reference.indexOf(":)"));

			//isServer
			if(reference.substring(0, 2).equals("\\\\")){
				isServer = true;
			}

			//Volume
			if(iVolumeIncluded != -1 && isServer == false){
				iVolumeIncluded = iVolumeIncluded + 1;
			}else{
				iVolumeIncluded = 0;
			}
			reference = reference.substring(iVolumeIncluded, iLaengeString);

			//DriveLetter
			if(reference.substring(2, 3).equals(")") && isServer == false){
				// Continuing the example: ")" at index 2 makes D the drive letter, and
				// substring(4) drops the four characters D:)\, leaving photos\a.jpg.
				this.driveLetter = reference.substring(0,1);
				reference = reference.substring(4);
			}else if(reference.substring(3, 4).equals(")") && isServer == false){
				// Same case with one more character before ")": the first character is the drive
				// letter and five characters are dropped.
				this.driveLetter = reference.substring(0,1);
				reference = reference.substring(5);
			}else{
				// Server paths drop their leading two backslashes here, and other strings without
				// ")" at index 2 or 3 drop their first two characters: "C:" of a plain path is
				// its drive.
				if(reference.substring(1, 2).equals(":")){
					this.driveLetter = reference.substring(0,1);
				}
				reference = reference.substring(2);
			}

			// StringTokenizer splits on any single character of Utils.pathDivider and skips empty
			// tokens, so doubled separators produce no empty parts.
			StringTokenizer st = new StringTokenizer(reference, Utils.pathDivider);
			int icount = st.countTokens();

			if(st.hasMoreElements()){
				//ServerName and VolumeName
				if(isServer){
					// Server example: \\srv\share\dir\f.txt, after its two backslashes are
					// dropped, gives srv as the server and share as the volume. A server path with
					// only one token makes the second nextToken throw NoSuchElementException.
					this.serverName = st.nextToken();
					this.volumeName = st.nextToken();
				}

				//Get the rest of the Path (if there is one)
				icount = st.countTokens();
				for(int j = 0; j < icount - 1; j++) {
					if(pathName.length() != 0){
						pathName = pathName + Utils.pathDivider;
					}
					pathName = pathName + st.nextToken();
				}

				//Filename
				fileName = st.nextToken();
			}
		}

		public ReferenceInfo(MacOSFileAssetRefPart refPart){
			// Takes the parts straight from the Mac reference part. Server name and drive letter
			// stay empty and isServer stays false.
			this.fileName = refPart.getName();
			this.pathName = refPart.getFolderPath();
			this.volumeName = refPart.getVolumeName();
		}

		public String getDriveLetter() {
			return driveLetter;
		}
		public String getFileName() {
			return fileName;
		}
		public boolean isServer() {
			return isServer;
		}
		public String getPathName() {
			return pathName;
		}
		public String getServerName() {
			return serverName;
		}
		public String getVolumeName() {
			return volumeName;
		}
	}

}
