/*
 * Stand-in of the maker's shared library (not served anywhere): a modal wizard dialog that
 * shows its pages one after the other under a header, with Previous / Next / Cancel buttons.
 */
package com.norridex.common.utils.ui.swing.wizards;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.norridex.common.utils.ui.swing.helper.ComponentHelper;

public class WizardManager {

	private final JDialog wizardDialog;
	private final List panels = new ArrayList();
	private final Map data = new HashMap();
	private int current = -1;

	private final JLabel titleHeader = new JLabel();
	private final JLabel titleDescription = new JLabel();
	private final JPanel content = new JPanel(new BorderLayout());
	private final JButton previousButton = new JButton();
	private final JButton nextButton = new JButton();
	private final JButton cancelButton = new JButton();

	public WizardManager(Frame parent) {
		wizardDialog = new JDialog(parent, true);
		JPanel header = new JPanel(new GridLayout(2, 1));
		header.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		header.add(titleHeader);
		header.add(titleDescription);
		wizardDialog.getContentPane().add(header, BorderLayout.NORTH);
		wizardDialog.getContentPane().add(content, BorderLayout.CENTER);
		JPanel buttons = ComponentHelper.createButtonGroup(new JButton[] {previousButton, nextButton, cancelButton});
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		wizardDialog.getContentPane().add(buttons, BorderLayout.SOUTH);

		previousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPanel(current - 1);
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Action action = getCurrentPanel().getNextAction();
				if (action != null) {
					action.actionPerformed(e);
				} else {
					getCurrentPanel().store(data);
					showPanel(current + 1);
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Action action = getCurrentPanel().getCancelAction();
				if (action != null) {
					action.actionPerformed(e);
				} else {
					wizardDialog.setVisible(false);
					wizardDialog.dispose();
				}
			}
		});
	}

	public void addPanel(WizardPanel panel) {
		panels.add(panel);
	}

	/**
	 * Shows the first page; returns when the wizard is closed.
	 */
	public void showWizard() {
		showPanel(0);
		wizardDialog.pack();
		ComponentHelper.centerWindow(wizardDialog);
		wizardDialog.setVisible(true);
	}

	private WizardPanel getCurrentPanel() {
		return (WizardPanel) panels.get(current);
	}

	private void showPanel(int index) {
		current = index;
		content.removeAll();
		content.add(getCurrentPanel(), BorderLayout.CENTER);
		getCurrentPanel().initData(this, data);
		revalidate();
	}

	/**
	 * Reads the header, the button labels and their enabled states from the current page again.
	 */
	public void revalidate() {
		WizardPanel panel = getCurrentPanel();
		titleHeader.setText(panel.getTitleHeader());
		titleDescription.setText(panel.getTitleDescription());
		previousButton.setText(panel.getPreviousButtonLabel());
		previousButton.setEnabled(current > 0 && panel.allowPrevious());
		nextButton.setText(panel.getNextButtonLabel());
		nextButton.setEnabled(panel.allowNext());
		cancelButton.setText(panel.getCancelButtonLabel());
		cancelButton.setEnabled(panel.allowCancel());
		content.revalidate();
		content.repaint();
	}

	public JDialog getWizardDialog() {
		return wizardDialog;
	}
}
