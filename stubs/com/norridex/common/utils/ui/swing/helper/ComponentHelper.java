/*
 * Stand-in of the maker's shared library (not served anywhere): the window helpers that the
 * plug-in calls.
 */
package com.norridex.common.utils.ui.swing.helper;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ComponentHelper {

	public static void centerWindow(Window window) {
		window.setLocationRelativeTo(null);
	}

	/**
	 * A panel with the buttons in a row.
	 */
	public static JPanel createButtonGroup(JButton[] buttons) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		for (int i = 0; i < buttons.length; i++) {
			panel.add(buttons[i]);
		}
		return panel;
	}
}
