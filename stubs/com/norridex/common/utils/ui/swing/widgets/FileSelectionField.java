/*
 * Stand-in of the maker's shared library (not served anywhere): a field with the chosen path
 * and a button that opens a file chooser.
 */
package com.norridex.common.utils.ui.swing.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;

public class FileSelectionField extends JPanel {

	private final Component parent;
	private final boolean directoriesOnly;
	private final BundleHelper bundle;
	private final JTextField pathField = new JTextField(20);
	private final JButton chooseButton = new JButton("...");
	private File file;

	/**
	 * The bundle, where given, labels the chooser's approve button ("cmd.select").
	 */
	public FileSelectionField(Component parent, File file, boolean directoriesOnly, BundleHelper bundle) {
		super(new BorderLayout(5, 0));
		this.parent = parent;
		this.directoriesOnly = directoriesOnly;
		this.bundle = bundle;
		pathField.setEditable(false);
		setFile(file);
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		add(pathField, BorderLayout.CENTER);
		add(chooseButton, BorderLayout.EAST);
	}

	private void choose() {
		JFileChooser chooser = new JFileChooser(file);
		chooser.setFileSelectionMode(directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		String approve = bundle != null ? bundle.getStringFromBundle("cmd.select") : null;
		if (chooser.showDialog(parent != null ? parent : this, approve) == JFileChooser.APPROVE_OPTION) {
			setFile(chooser.getSelectedFile());
		}
	}

	/**
	 * Shows the file and tells the change listeners.
	 */
	private void setFile(File file) {
		this.file = file;
		pathField.setText(file != null ? file.getAbsolutePath() : "");
		ChangeEvent event = new ChangeEvent(this);
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].stateChanged(event);
		}
	}

	public File getFile() {
		return file;
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pathField.setEnabled(enabled);
		chooseButton.setEnabled(enabled);
	}
}
