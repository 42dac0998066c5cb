/*
 * A modal Swing dialog for changing where an asset reference points: server and volume or local
 * drive or volume, how the folder is handled, and a live preview of the resulting path. The
 * constructor builds the controls, sets the path separators, parses the starting reference into a
 * ReferenceInfo, and selects network or local mode from it. Each control change leads to
 * UpdateNewPath, which asks CreateNewPath to assemble the path from the controls and refInfo, then
 * shows it and enables or disables Start. getNewPath applies the same settings to other
 * references. dialogDone records whether Start or Cancel closed the dialog.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference;

import com.norridex.common.utils.generic.OSTools;
import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;
import com.norridex.common.utils.ui.swing.helper.LayoutHelper;
import com.norridex.common.utils.ui.swing.widgets.FileSelectionField;
import com.norridex.cumulus.MacOSFileAssetRefPart;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog zum Aendern der Asset-Referenz (Server, Volume, Verzeichnis)
 **/

public class OptionsDialog extends AbstractDialog implements DocumentListener, ChangeListener
{
	//---Eigenschaftsfelder---//



	private JLabel label_NewLocation;





	/**
	 * Network and local modes share one ButtonGroup; CheckServerVolumeState enables the controls
	 * that belong to the selected mode.
	 */
	private JRadioButton	radioButton_NetWorkLocation;
	private JRadioButton	radioButton_LocalLocation;


	/**
	 * Together with radioButton_Directory_None these form one group. CreateNewPath tests keep, add
	 * parent and all in one in that order; None leaves the folder part empty.
	 */
	private JRadioButton	radioButton_Directory_DoNothing;
	private JRadioButton	radioButton_Directory_AddParent;
	private JRadioButton	radioButton_Directory_AllAssetsInOne;

	/**
	 * Each checkbox enables its own text field. While a checkbox is unticked, CreateNewPath falls
	 * back to the parsed server or volume name.
	 */
	private JCheckBox 		checkBox_Network_NewServerName;
	private JCheckBox 		checkBox_Network_NewVolumeName;
	private JTextField  	textField_Network_NewServerName;
	private JTextField  	textField_Network_NewVolumeName;

	/**
	 * Created only outside Windows, where it takes the place of the drive combo.
	 */
	private JTextField 		textField_Local_NewVolumeName;
	private JTextField 		textField_Directory_AddParent;
	/**
	 * Target folder for the all-in-one mode; its absolute path replaces the server, volume and
	 * folder parts of the result.
	 */
	private FileSelectionField 		textField_Directory_AllAssetsInOne;

	/**
	 * Created only on Windows, offering drive letters C to Z instead of a volume name.
	 */
	private JComboBox 		comboBox_Local_NewDrive;






	private final String CMD_DETECTSETTINGS	= "CMD_DETECTSETTINGS";


	//Info aus den Dateinamen
	private ReferenceInfo refInfo;




	/**
	 * gbl and gbc are shared by the content pane and by the server and directory panels; the
	 * preview panel has its own pair.
	 */
	private BundleHelper bundle;
	private Container contentPane;
	private GridBagLayout gbl;
	private GridBagConstraints gbc;

	/**
	 * Enables comp_localPanel. Its label reads new drive on Windows and new volume elsewhere.
	 */
	private JCheckBox checkbox_Local;

	/**
	 * Separator inside asset references: backslash on Windows, colon elsewhere. ReferenceInfo
	 * tokenizes with it, so it must be set before any ReferenceInfo is built.
	 */
	private String pathDivider;
	/**
	 * Separator for the all-in-one folder, which comes from File.getAbsolutePath: backslash on
	 * Windows, slash elsewhere.
	 */
	private String pathDividerAllAssets;

	/**
	 * Disabled by UpdateNewPath while the preview still holds a '???' placeholder.
	 */
	private JButton button_start;
	/**
	 * Points to either the drive combo or the local volume field, so the state code can enable it
	 * without checking the platform.
	 */
	private JComponent comp_localPanel;

	private JRadioButton radioButton_Directory_None;



/**
 * Opens the dialog on a sample Windows reference that has a drive in parentheses. Because the
 * dialog is modal, show blocks until it is hidden, and then the JVM exits.
 */
public static void main (String args[])
 {


	OptionsDialog dialog = new OptionsDialog (null,"Bla (C:)\\Documents and Settings\\administrator\\Desktop\\06 Industry\\2003-11-09.jpg",null);
	dialog.show();

	System.exit(0);


}






public OptionsDialog (	Frame 		parent,
						String 		filePath,
						MacOSFileAssetRefPart		refPart

						)
{

	// The true flag makes the dialog modal, so showing it returns only after dialogDone hides it.
	super(parent,true);



	//---Text-Resource-Bundle erzeugen---//

	bundle = BundleHelper.getInstance((getClass()).getClassLoader());

	//---Alle Komponenten initalisieren---//

	setTitle(bundle.getStringFromBundle("dialog.titel",true));

	// Must come first, because the state and preview calls below read these components.
	initComponents ();


	//---Trenner zwischen den Verzeichnissen fuer Windows bzw. Mac OS---//

	if (OSTools.isWin())
	{
		pathDivider 						="\\";
		pathDividerAllAssets 				="\\";
	}
	else
	{
		pathDivider 						=":";
		pathDividerAllAssets 				="/";
	}

	//---Alle Informationen aus dem Dateinamen holen---//


	if (refPart==null)
	{
		// A string is parsed here. A refPart supplies name, folder and volume directly and leaves
		// isServer false, so such a reference always opens in local mode.
		refInfo = new ReferenceInfo(filePath);
	}
	else
	{
		refInfo = new ReferenceInfo(refPart);
	}

	radioButton_NetWorkLocation.setSelected(refInfo.isServer);
	radioButton_LocalLocation.setSelected(!refInfo.isServer);

	// Must follow the creation of refInfo, because it ends in UpdateNewPath, which reads refInfo
	// and button_start.
	CheckServerVolumeState();

	//---Vorschlaege eintragen---//


	if (refInfo.isServer)
	{
		// setText fires the document listener, so the preview is rebuilt as each suggestion is
		// filled in.
		textField_Network_NewServerName.setText(refInfo.serverName);
		textField_Network_NewVolumeName.setText(refInfo.volumeName);
	}
	else
	{
		if (OSTools.isWin())
		{
			comboBox_Local_NewDrive.setSelectedItem(refInfo.driveLetter);
		}
		else
		{
			textField_Local_NewVolumeName.setText(refInfo.volumeName);
		}
	}
	//---Und den Dialog ausrichten---//

	pack ();
	keepMinimumSize();
	ComponentHelper.centerWindow (this);

}



 /**
 * Initialisiert alle Komponenten
 *
 */

protected void initComponents ()
{
	 // If the system look and feel cannot be set, the exception is ignored and the current look
	 // and feel stays.
	 try
	 {
		 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	 }
	 catch(Exception e)
	 {
	 }

	contentPane = getContentPane ();
	contentPane.setLayout (new BorderLayout ());

	gbl = new GridBagLayout ();
	gbc = new GridBagConstraints ();
	// Replaces the BorderLayout set just above; every child of the content pane is placed with the
	// shared GridBagLayout.
	contentPane.setLayout (gbl);

	// Builds the panels in order: server/volume, folder, preview, then buttons.
	CreateServerVolume();
	CreateDirectory();
	CreatePreview();

	CreateButtons ();


}




 /**
 * Baut die Auswahl fuer den Servernamen / Volume-Namen
 *
 */

protected void CreateServerVolume()
{
	JPanel panel_ServerVolume = new JPanel ();
	panel_ServerVolume.setLayout (gbl);
	panel_ServerVolume.setBorder (BorderFactory.createTitledBorder(bundle.getStringFromBundle(OSTools.isWin()? "label.volume":"label.volumemac",false)));

	//---Netzwerk/Lokal---//

    radioButton_NetWorkLocation = new JRadioButton (bundle.getStringFromBundle("label.network",true));
	// This listener and the ones below only re-evaluate enablement, which also refreshes the
	// preview.
	radioButton_NetWorkLocation.addActionListener (new ActionListener ()
	                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckServerVolumeState ();
                                                   		};
	                                               });

	radioButton_LocalLocation = new JRadioButton (bundle.getStringFromBundle("label.local",true));
	radioButton_LocalLocation.addActionListener (new ActionListener ()
												 {
													 public void actionPerformed (ActionEvent e)
													 {
														 CheckServerVolumeState ();
													 };
												 });

	ButtonGroup group = new ButtonGroup ();
	group.add(radioButton_NetWorkLocation);
	group.add(radioButton_LocalLocation);


	//---Lokal---//
	checkbox_Local = new JCheckBox ();
	checkbox_Local.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckServerVolumeState ();
                                                   		};
	                                               });

	if(OSTools.isWin())
	{
		checkbox_Local.setText(bundle.getStringFromBundle("label.newdrive",true));

		final String[] stringDriveLetters		=
		{
			"C","D","E","F","G",
			"H","I","J","K","L",
			"M","N","O","P","Q",
			"R","S","T","U","V",
			"W","X","Y","Z"

		};
		// Stays disabled until checkbox_Local is ticked; choosing a letter refreshes the preview.
		comboBox_Local_NewDrive 			= new JComboBox(stringDriveLetters);
		comboBox_Local_NewDrive.setEnabled(false);
		comboBox_Local_NewDrive.addActionListener (new ActionListener ()
												   {
													public void actionPerformed (ActionEvent e)
													{
														UpdateNewPath();
													};
												   });
		comp_localPanel = comboBox_Local_NewDrive;
	}
	else
	{
		checkbox_Local.setText(bundle.getStringFromBundle("label.newvolume",true));
		textField_Local_NewVolumeName 		= new JTextField(20);
		textField_Local_NewVolumeName.setEnabled(false);
		// Typing into this field rebuilds the preview through the DocumentListener methods at the
		// end of the class.
		textField_Local_NewVolumeName.
										getDocument().addDocumentListener (this);
		comp_localPanel = textField_Local_NewVolumeName;
	}

	checkBox_Network_NewServerName 			= new JCheckBox (bundle.getStringFromBundle("label.newserver",true));
	checkBox_Network_NewServerName.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckServerVolumeState ();
                                                   		};
	                                               });
	checkBox_Network_NewVolumeName 			= new JCheckBox (bundle.getStringFromBundle("label.newvolume",true));
	checkBox_Network_NewVolumeName.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckServerVolumeState ();
                                                   		};
	                                               });
	textField_Network_NewServerName 		= new JTextField(20);
	textField_Network_NewServerName.setEnabled(false);
	textField_Network_NewServerName.getDocument().addDocumentListener (this);
	textField_Network_NewVolumeName 		= new JTextField(20);
	textField_Network_NewVolumeName.setEnabled(false);
	textField_Network_NewVolumeName.getDocument().addDocumentListener (this);

	Insets insets;

	// Only Windows places the network radio button, its checkboxes and fields, and the local radio
	// button. Elsewhere the panel holds just checkbox_Local and the volume field. The network
	// controls are still created everywhere, because CheckServerVolumeState and CreateNewPath read
	// them.
	if(OSTools.isWin())
		{
			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,radioButton_NetWorkLocation,						gbl,gbc,new Insets (0,0,0,0),0,0,2,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);


			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,checkBox_Network_NewServerName,					gbl,gbc,new Insets (5,20,0,0),0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,textField_Network_NewServerName,					gbl,gbc,new Insets (5,5,0,5),1,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1,0);

			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,checkBox_Network_NewVolumeName,					gbl,gbc,new Insets (5,20,0,0),0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,textField_Network_NewVolumeName,					gbl,gbc,new Insets (5,5,0,5),1,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1,0);

			LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,radioButton_LocalLocation,							gbl,gbc,new Insets (5,0,0,0),0,3,2,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0,0);
			insets = new Insets (5,20,5,0);
		}
	else
		{
			insets = new Insets (0,0,5,0);
		}

	LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,checkbox_Local,									gbl,gbc,insets,0,4,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
	// On Windows the drive combo box keeps its preferred width, while on Mac the volume field
	// stretches.
	int constraint = GridBagConstraints.NONE;
	int constraintWeight = 0;
	if(OSTools.isMac())
	{
		constraint = GridBagConstraints.HORIZONTAL;
		constraintWeight = 1;
	}
	LayoutHelper.setGridBagConstraintsAndAdd (panel_ServerVolume	,comp_localPanel,									gbl,gbc,new Insets (5,5,5,5),1,4,1,1,constraint,GridBagConstraints.NORTHWEST,constraintWeight,0);

	LayoutHelper.setGridBagConstraintsAndAdd (contentPane			,panel_ServerVolume,								gbl	,gbc,new Insets (5,5,0,5),0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1,0);
}




 /**
 * Baut die Auswahl fuer den Verzeichnisnamen
 *
 */

protected void CreateDirectory()
{
	JPanel panel_Directory = new JPanel ();
	panel_Directory.setLayout (gbl);
	panel_Directory.setBorder (BorderFactory.createTitledBorder(bundle.getStringFromBundle("label.folder",false)));


	//---Entfernen/Ignorieren/Alles in einem Ordner---//

	radioButton_Directory_DoNothing 		= new JRadioButton (bundle.getStringFromBundle("label.donothing",true));
	// Keep starts selected, so the first preview uses the parsed folder unchanged.
	radioButton_Directory_DoNothing.setSelected(true);
	radioButton_Directory_DoNothing.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckDirectoryState ();
                                                   		};
	                                               });
	radioButton_Directory_None 		= new JRadioButton (bundle.getStringFromBundle("label.none",true));
	radioButton_Directory_None.setSelected(false);
	radioButton_Directory_None.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckDirectoryState ();
                                                   		};
	                                               });
	radioButton_Directory_AddParent 		= new JRadioButton (bundle.getStringFromBundle("label.addparent",true));
	radioButton_Directory_AddParent.setSelected(false);
	radioButton_Directory_AddParent.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckDirectoryState ();
                                                   		};
	                                               });
	radioButton_Directory_AllAssetsInOne	= new JRadioButton (bundle.getStringFromBundle("label.allinone",true));
	radioButton_Directory_AllAssetsInOne.setSelected(false);
	radioButton_Directory_AllAssetsInOne.addActionListener (new ActionListener ()
                                               {
                                                   		public void actionPerformed (ActionEvent e)
                                                   		{
															CheckDirectoryState ();
                                                   		};
	                                               });
	textField_Directory_AddParent 			= new JTextField(20);
	textField_Directory_AddParent.setEnabled(false);
	textField_Directory_AddParent.getDocument().addDocumentListener (this);
	// The folder selector starts at the file-system root. Its change events reach stateChanged,
	// which refreshes the preview.
	textField_Directory_AllAssetsInOne 	    = new FileSelectionField(null,new File("/"),true,bundle);
	textField_Directory_AllAssetsInOne.setEnabled(false);
	textField_Directory_AllAssetsInOne.addChangeListener(this);
	ButtonGroup group 						= new ButtonGroup();
	group.add(radioButton_Directory_DoNothing);
	group.add(radioButton_Directory_None);
	group.add(radioButton_Directory_AddParent);
	group.add(radioButton_Directory_AllAssetsInOne);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,radioButton_Directory_DoNothing,					gbl,gbc,new Insets (0,0,0,0),0,0,2,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,radioButton_Directory_None,						gbl,gbc,new Insets (5,0,0,0),0,1,2,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,radioButton_Directory_AddParent,					gbl,gbc,new Insets (5,0,0,0),0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,textField_Directory_AddParent,						gbl,gbc,new Insets (5,5,0,5),1,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1,0);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,radioButton_Directory_AllAssetsInOne,				gbl,gbc,new Insets (5,0,5,0),0,3,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0,0);
	LayoutHelper.setGridBagConstraintsAndAdd (panel_Directory	,textField_Directory_AllAssetsInOne,				gbl,gbc,new Insets (5,5,5,5),1,3,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1,0);

	LayoutHelper.setGridBagConstraintsAndAdd (contentPane		,panel_Directory,									gbl	,gbc,new Insets (5,5,0,5),0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1,0);
}











 /**
 * Baut die Vorschau
 *
 */

protected void CreatePreview()
{
	label_NewLocation = new JLabel("");
	// This panel gets its own layout pair instead of the shared gbl and gbc.
	GridBagLayout 		gbllocal 		= new GridBagLayout ();
	GridBagConstraints		gbclocal 		= new GridBagConstraints ();


	JPanel panel_Label = new JPanel();
	panel_Label.setLayout (gbllocal);
	panel_Label.setBorder (BorderFactory.createTitledBorder(bundle.getStringFromBundle("label.preview",false)));

	LayoutHelper.setGridBagConstraintsAndAdd (panel_Label	,label_NewLocation,					gbllocal,gbclocal,new Insets (0,5,5,5),0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1,0);
	LayoutHelper.setGridBagConstraintsAndAdd (contentPane		,panel_Label,						gbl	,gbc,new Insets (5,5,0,5),0,2,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1,0);

}







 /**
 * Baut die Kontrollknoepfe
 *
 */

protected void CreateButtons ()
{
	JButton button_DetectSettings =	new JButton (bundle.getStringFromBundle("label.detectsettings",true));
	button_DetectSettings.setActionCommand (CMD_DETECTSETTINGS);
	button_DetectSettings.addActionListener (new ActionListener () {public void actionPerformed (ActionEvent e){dialogDetect (e);}});



	button_start 		=	new JButton (bundle.getStringFromBundle("cmd.start",true));
	// Start and Cancel both call dialogDone, which tells them apart by these action commands.
	button_start.setActionCommand ("cmd.ok");
	button_start.addActionListener (new ActionListener () {public void actionPerformed (ActionEvent e){dialogDone (e);}});
	JButton button_Cancel 	= 	new JButton (bundle.getStringFromBundle("cmd.cancel",true));
	button_Cancel.setActionCommand ("cmd.cancel");
	button_Cancel.addActionListener (new ActionListener () {public void actionPerformed (ActionEvent e){dialogDone (e);}});


	JPanel panel_Buttons = ComponentHelper.createButtonGroup (new JButton [] {button_start,button_Cancel});

	LayoutHelper.setGridBagConstraintsAndAdd (contentPane,panel_Buttons,gbl,gbc,new Insets (5,5,5,5),0,3,1,1,GridBagConstraints.NONE,GridBagConstraints.EAST,0,0);
}






 /**
 * Vorschlaege holen
 *
 */

protected void dialogDetect (Object actionCommand)
{
	// Lets the user pick a single file and writes its absolute path into the preview label.
	final JFileChooser fc			=	new JFileChooser ();
	String newPath	=	"";

	fc.setMultiSelectionEnabled (false);
	fc.setFileSelectionMode (JFileChooser.FILES_ONLY);


	int retval							= fc.showDialog (null,bundle.getStringFromBundle("cmd.select",true));
	// Returns focus to this dialog after the chooser closes.
	getRootPane().grabFocus();

	if (retval == JFileChooser.APPROVE_OPTION)
	{
		newPath = fc.getSelectedFile().getAbsolutePath();
		label_NewLocation.setText(newPath);

		//Aktualisieren

			if(OSTools.isWin())
			{

			}

		// CheckServerVolumeState ends in UpdateNewPath, which overwrites the label with the path
		// assembled from the controls.
		CheckServerVolumeState ();
	}

}




	/**
 	* Checkt Server / Volume aus
 	*
 	*/

public void CheckServerVolumeState()
{
	// In network mode the server and volume checkboxes are enabled, each text field follows its
	// checkbox, and the local controls are disabled. Local mode does the reverse. Both branches
	// then refresh the preview.
	if (radioButton_NetWorkLocation.isSelected()==true)
	{
		checkBox_Network_NewServerName.setEnabled(true);
		textField_Network_NewServerName.setEnabled(checkBox_Network_NewServerName.isSelected());
		checkBox_Network_NewVolumeName.setEnabled(true);
		textField_Network_NewVolumeName.setEnabled(checkBox_Network_NewVolumeName.isSelected());
		checkbox_Local.setEnabled(false);
		comp_localPanel.setEnabled(false);
	}
	else
	{
		checkBox_Network_NewServerName.setEnabled(false);
		textField_Network_NewServerName.setEnabled(false);
		checkBox_Network_NewVolumeName.setEnabled(false);
		textField_Network_NewVolumeName.setEnabled(false);
		checkbox_Local.setEnabled(true);
		comp_localPanel.setEnabled(checkbox_Local.isSelected());
	}
	UpdateNewPath ();

}

	/**
 	* Checkt das Verzeichnis aus
 	*
 	*/

public void CheckDirectoryState()
{
	// Each text input is enabled only while its folder mode is selected, and the preview is
	// refreshed afterwards.
	textField_Directory_AddParent.setEnabled(radioButton_Directory_AddParent.isSelected());
	textField_Directory_AllAssetsInOne.setEnabled(radioButton_Directory_AllAssetsInOne.isSelected());
	UpdateNewPath ();

}


	/**
 	* Bildet den neuen Pfad
 	*
 	*/

public String getNewPath(String filePath,MacOSFileAssetRefPart  refPart,boolean[] isUnixPath)
{
	// Replaces refInfo, so the reference shown in the preview is gone afterwards. The result uses
	// the dialog's current choices. isUnixPath may be null or empty; otherwise its first element
	// is set whenever a folder part is written.
	if (refPart==null)
	{
		refInfo = new ReferenceInfo(filePath);
	}
	else
	{
		refInfo = new ReferenceInfo(refPart);
	}

	return(CreateNewPath(isUnixPath));

}



	/**
 	* Bildet den neuen Pfad
 	*
 	*/

private void UpdateNewPath()
{
	// No flag array is passed, because the preview does not need it.
	String newPath = CreateNewPath(null);
	label_NewLocation.setText(newPath);
	// Start stays enabled only while no '???' placeholder remains, meaning every required name is
	// known or has been typed.
	button_start.setEnabled(newPath.indexOf("???")==-1);
}



	/**
 	* Bildet den neuen Pfad
 	*
 	*/

private String CreateNewPath(boolean[] unixPath)
{
	// Assembles the location prefix from the mode controls, then the folder part, then the parsed
	// file name. A '???' stands for any name that is neither typed nor parsed.
	String newPath	= "";

	if (radioButton_NetWorkLocation.isSelected()==true)
	{
		if (OSTools.isWin())
		{
			// On Windows, two backslashes open a UNC path; other systems start directly with the
			// server name.
			newPath += "\\\\";
		}
		if (checkBox_Network_NewServerName.isSelected())
		{
			newPath += getText(textField_Network_NewServerName.getText());
		}
		else
		{
			// The parsed server name is used only if the reference was a server reference;
			// otherwise '???' marks the gap and blocks Start.
			if (refInfo.isServer)
			{
				newPath += refInfo.serverName;
			}
			else
			{
				newPath += "???";
			}
		}
		newPath += pathDivider;
		if (checkBox_Network_NewVolumeName.isSelected())
			{
				newPath += getText(textField_Network_NewVolumeName.getText());
			}
		else
			{
				// Outside Windows, the parsed volume name is used even when the reference was
				// local.
				if (OSTools.isWin())
				{
					if (refInfo.isServer)
						{
							newPath += refInfo.volumeName;
						}
					else
						{
							newPath += "???";
						}
				}
				else
				{
					newPath += refInfo.volumeName ;
				}
			}
			newPath += pathDivider;

	}


	else
	{	if (checkbox_Local.isSelected()==true)
		{
			if (OSTools.isWin())
			{
				// Choosing E gives 'E:', and after the divider is appended, 'E:\'.
				newPath += comboBox_Local_NewDrive.getSelectedItem() +":";
			}
			else
			{
				newPath += getText(textField_Local_NewVolumeName.getText());

			}
		}
		else
		{
			if (!refInfo.isServer)
			{
				if (OSTools.isWin())
				{
					newPath += refInfo.driveLetter+":";
				}
				else
				{
					newPath += refInfo.volumeName;
				}
			}
			else
			{
				newPath += "???";

			}
		}
		newPath += pathDivider;
	}


	String path	= "";
	if (radioButton_Directory_DoNothing.isSelected())
	{
		path = refInfo.pathName;

	}
	else if (radioButton_Directory_AddParent.isSelected())
	{
		// Parent 'new' with a parsed folder 'a\b' gives 'new\a\b'; an empty parsed folder gives
		// just 'new'.
		path = getText(textField_Directory_AddParent.getText());
		if (refInfo.pathName.length()>0)
		{
			path += pathDivider + refInfo.pathName;
		}
	}
	else if (radioButton_Directory_AllAssetsInOne.isSelected())
	{
		path = getText(textField_Directory_AllAssetsInOne.getFile().getAbsolutePath());
	}
	// An empty folder part, from None or from a reference without folders, adds nothing and leaves
	// unixPath untouched.
	if (path .length() >0)
	{
		if (radioButton_Directory_AllAssetsInOne.isSelected()==false)
			{
				newPath += path + pathDivider;
				if (unixPath!=null && unixPath.length>0)
					{
						unixPath[0]=false;

					}

			}
		else
			{
				// All in one discards the server, volume or drive built above. On Windows,
				// 'C:\out' becomes 'C:\out\', and the file name follows.
				if (path.endsWith(pathDividerAllAssets)==false)
				{
					newPath = path +pathDividerAllAssets;

				}
				else
				{
					newPath = path;
				}
				if (unixPath!=null && unixPath.length>0)
				{
					unixPath[0]=true;

				}

			}
	}
	// Worked example on Windows in network mode with no overrides and keep folder: parsed
	// '\\srv\vol\dir\a.jpg' is rebuilt as '\\srv\vol\dir\a.jpg'.
	newPath += refInfo.fileName;
	return(newPath);
}





	/**
	 * An empty input becomes '???', so a ticked but blank field keeps Start disabled.
	 */
	private String getText(String text)
	{
		if (text.length()==0)
		{
			text = "???";
		}
		return(text);
	}



	/**
 	* Methode dialogDone - Schliesst den Dialog
 	*
 	*/

protected void dialogDone (Object actionCommand)
{
	String cmd = null;

	// Accepts an ActionEvent or any object whose toString is the command. A null or unknown
	// command leaves the inherited doneWithOk flag unchanged.
	if (actionCommand != null)
	{
		if (actionCommand instanceof ActionEvent)
			cmd = ((ActionEvent)actionCommand).getActionCommand();
		else
			cmd = actionCommand.toString();
	}


	if (cmd != null)
	{
		if (cmd.equals("cmd.cancel"))
		{
			doneWithOk	= false;
		}
		else if (cmd.equals("cmd.ok"))
		{
			doneWithOk	= true;
		}
	}
	// Hiding the modal dialog lets the caller's show return.
	setVisible (false);
} 








    /**
     * A class which automatically sets its members from a given pathname.
     */
    public class ReferenceInfo
    {

      /**
       * All fields start empty, and any field a parse does not reach stays empty.
       */
      private	String serverName 						= "";
      private	String volumeName 						= "";
      private	String driveLetter 						= "";
      private 	String pathName 						= "";
      private	String fileName 						= "";
      /**
       * Set to true only by the string constructor, when the reference starts with two
       * backslashes.
       */
      private	boolean isServer						= false;

      /**
       * Parse the pathname and extract the above data.
       */
       	public ReferenceInfo(String reference)
		{
			/*
			* Es gibt Windows Referenzen
			* a) mit Servername\Volume\Verzeichnisse\...
			* b) ohne Servername (Volume) OK Typ 'z:\Verzeichnisse\...
			* c) mit Servername und Volumename je Drive 'Name (x:)\Verzeichnisse\...
			*/

			int iLaengeString								=0;
			int iVolumeIncluded								=0;
			int i,icount									=0;





			// A string reference must be at least three characters long, or the substring calls
			// below throw StringIndexOutOfBoundsException. The "(" that opens the drive, as in
			// "(x:)", is taken before the server test, but it is ignored for server references. A
			// "(" in a folder name is no drive.
			iLaengeString									= reference.length();
			// Searching backwards from the first ':)' finds the '(' just before it. If there is no
			// ':)', the start index is -1, and lastIndexOf then returns -1.
			iVolumeIncluded									= reference.lastIndexOf("(", reference.indexOf(":)"));
			if ((reference.substring(0,2).equals("\\\\")))
			{
				isServer									= true;
			}

			if (iVolumeIncluded!=-1 && isServer==false)
			{
				// Step past the '(' so that the cut below starts at the drive letter.
				iVolumeIncluded++;
			}
			else
			{
				iVolumeIncluded=0;
			}

			reference									= reference.substring(iVolumeIncluded,iLaengeString);
			// Form c, for example "Disk (D:)\dir\a.jpg": after cutting at the "(" the text is
			// "D:)\dir\a.jpg", so the drive letter is "D" and the rest starts at "dir". Forms a
			// and b drop their first two characters; a plain "z:\dir\a.jpg" gives the drive "z".
			if (reference.substring(2,3).equals(")")==true  && isServer == false)
			{
				driveLetter								= reference.substring(0,1);
				reference								= reference.substring(4);
			}
			else
			{
				if (reference.substring(1,2).equals(":")==true)
				{
					driveLetter							= reference.substring(0,1);
				}
				reference								= reference.substring(2);
			}

			// Every character of pathDivider is a delimiter and empty tokens are skipped. So
			// '\dir\a.jpg', left over from 'z:\dir\a.jpg', yields 'dir' and 'a.jpg'.
			StringTokenizer st 							= new	StringTokenizer(reference,pathDivider);
			icount										= st.countTokens();
			// With no tokens, the path and file name both stay empty.
			if (st.hasMoreElements()==true)
          	{
				// Example: '\\srv\vol\dir\a.jpg' has lost its two leading backslashes above, so it
				// yields server 'srv' and volume 'vol'.
				if (isServer==true)
				{
					serverName							= st.nextToken();
					volumeName							= st.nextToken();
				}


				// Recounted after server and volume have been taken. All tokens but the last are
				// joined with pathDivider into pathName, and the last becomes fileName: 'dir',
				// 'a.jpg' gives pathName 'dir'.
				icount = st.countTokens();
				for (i=0;i<icount-1;i++)
				{
					if (pathName.length()!=0)
					{
						pathName = pathName +pathDivider;
					}
					pathName = pathName + st.nextToken();
				}
				fileName = st.nextToken();
			}
      }
      /**
       * Server name and drive letter stay empty and isServer stays false.
       */
      public ReferenceInfo(MacOSFileAssetRefPart refPart)
      {
	      fileName 						= refPart.getName();
      	  pathName 						= refPart.getFolderPath();
      	  volumeName 					= refPart.getVolumeName();
		}
	}
	/**
	 * The three document callbacks and the folder selector's change event all just refresh the
	 * preview.
	 */
	public void insertUpdate(DocumentEvent e)
    {
    	UpdateNewPath ();
	}

	public void removeUpdate(DocumentEvent e)
    {
    	UpdateNewPath ();
	}
	public void changedUpdate(DocumentEvent e)
    {
    	UpdateNewPath ();
	}

	public void stateChanged(ChangeEvent e)
	{
		UpdateNewPath ();
	}


}
