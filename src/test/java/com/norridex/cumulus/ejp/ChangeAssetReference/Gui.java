package com.norridex.cumulus.ejp.ChangeAssetReference;

import com.norridex.common.utils.ui.swing.widgets.FileSelectionField;
import com.norridex.cumulus.ejp.ChangeAssetReference.utils.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Test helpers: the event thread, components found by their text, the system the code sees.
 */
public class Gui {

	public static final String LINUX = System.getProperty("os.name");

	/**
	 * Switches the system that OSTools reports and the dividers that Utils chose for it.
	 */
	public static void os(String name) {
		new JTextField("x").getPreferredSize(); // the JDK's fonts are set up for the real system first
		System.setProperty("os.name", name);
		Utils.pathDivider = name.startsWith("Windows") ? "\\" : ":";
		Utils.pathDividerAllAssets = name.startsWith("Windows") ? "\\" : "/";
	}

	public static void edt(Runnable runnable) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeAndWait(runnable);
		}
	}

	public static <T> T get(Callable<T> callable) throws Exception {
		Object[] result = new Object[1];
		edt(() -> {
			try {
				result[0] = callable.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) result[0];
	}

	/**
	 * Polls the condition on the event thread for at most ten seconds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!get(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	public static JDialog showing(String title) throws Exception {
		return showing(dialog -> title.equals(dialog.getTitle()));
	}

	/**
	 * Waits for a showing dialog that the test accepts.
	 */
	public static JDialog showing(Predicate<JDialog> which) throws Exception {
		JDialog[] dialog = new JDialog[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && which.test((JDialog) window)) {
					dialog[0] = (JDialog) window;
				}
			}
			return dialog[0] != null;
		});
		return dialog[0];
	}

	/**
	 * The first showing component of the type whose text is the given one (any text where null).
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			String own = c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : null;
			if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(own))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The component added after the given one, e.g. the field beside a check box.
	 */
	public static <T extends Component> T next(Component c, Class<T> type) {
		Container parent = c.getParent();
		for (int i = 0; i < parent.getComponentCount() - 1; i++) {
			if (parent.getComponent(i) == c) {
				return type.cast(parent.getComponent(i + 1));
			}
		}
		return null;
	}

	public static void click(Container root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, text);
		edt(button::doClick);
	}

	public static void type(JTextField field, String text) throws Exception {
		edt(() -> field.setText(text));
	}

	/**
	 * Types into the field beside the button with the given text.
	 */
	public static void typeBeside(Container root, String button, String text) throws Exception {
		type(next(find(root, AbstractButton.class, button), JTextField.class), text);
	}

	/**
	 * Moves the mouse over the button with the given text and away again, without a click.
	 */
	public static void hover(Container root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, text);
		edt(() -> button.getModel().setRollover(true));
		edt(() -> button.getModel().setRollover(false));
	}

	/**
	 * The text of the label in the panel titled "Preview...".
	 */
	public static String preview(Container root) throws Exception {
		return get(() -> previewIn(root));
	}

	private static String previewIn(Container root) {
		for (Component c : root.getComponents()) {
			if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder
					&& ((TitledBorder) ((JComponent) c).getBorder()).getTitle().startsWith("Preview")) {
				return ((JLabel) ((Container) c).getComponent(0)).getText();
			}
			String text = c instanceof Container ? previewIn((Container) c) : null;
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Picks the folder with the file selection field's button and its file chooser.
	 */
	public static void chooseFolder(Container root, File folder) throws Exception {
		FileSelectionField field = find(root, FileSelectionField.class, null);
		JButton button = find(field, JButton.class, null);
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser chooser = find(showing(dialog -> find(dialog, JFileChooser.class, null) != null), JFileChooser.class, null);
		edt(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		waitFor(() -> folder.equals(field.getFile()));
	}
}
