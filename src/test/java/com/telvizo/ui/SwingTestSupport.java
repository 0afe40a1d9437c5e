/*
 * Test helpers that drive the program's Swing windows from the JUnit thread. Anything that may
 * open a modal dialog is posted with later or click, so the test thread is never blocked. waitFor
 * then polls a condition on the event thread through onEdt until something appears. find and
 * showing walk the component trees, and answer and findDialog build on them to read and dismiss
 * what appears. useNewStore gives each test an empty database, and closeDialogs leaves only the
 * main frame for the next test.
 */
package com.telvizo.ui;

import static org.junit.jupiter.api.Assertions.fail;

import com.telvizo.framework.main.MainApp;
import com.telvizo.genepanel.entities.Bookmarks;
import com.telvizo.genepanel.entities.dao.GPREntityDao;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user would: actions that may open a modal dialog run later
 * on the event thread, and the test waits for what they show.
 */
public class SwingTestSupport {

	/**
	 * Points the store at a new, empty database and reloads the bookmarks from it.
	 */
	public static void useNewStore() throws Exception {
		// Each call makes a new temporary directory, so tests that call this never share a
		// database path. The property is set before the reload so the singleton's lists are
		// rebuilt after the switch.
		System.setProperty(GPREntityDao.DATABASE_PROPERTY, Files.createTempDirectory("bookmarks").resolve("db").toString());
		Bookmarks.getInstance().reloadData();
	}

	/**
	 * Starts the program once and returns its main window.
	 */
	public static Window startApp() throws Exception {
		// triageFrame is static, so the program is started at most once per JVM however many tests
		// call this.
		if (MainApp.triageFrame == null) {
			MainApp.main(new String[0]);
		}
		// main may return before the frame is visible, so this waits until it is both set and
		// showing.
		return waitFor(new Callable<Window>() {
			public Window call() {
				return MainApp.triageFrame != null && MainApp.triageFrame.isShowing() ? MainApp.triageFrame : null;
			}
		});
	}

	/**
	 * Runs the call on the event thread and blocks until it ends; an exception thrown by the call
	 * comes back from task.get wrapped in an ExecutionException. Must not be called on the event
	 * thread itself, where invokeAndWait throws.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Returns at once; use it for actions that may open a modal dialog, which would otherwise hold
	 * invokeAndWait until the dialog closes.
	 */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/**
	 * Posted with later for the same reason: a button that opens a modal dialog would otherwise
	 * block the test thread.
	 */
	public static void click(final AbstractButton button) {
		later(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Polls on the event thread until the call gives something other than null or false.
	 */
	public static <T> T waitFor(Callable<T> call) throws Exception {
		// 500 tries with a 20 ms sleep gives at least 10 seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			T value = onEdt(call);
			// Rejecting Boolean.FALSE lets a Boolean condition be polled as well as a lookup; any
			// other non-null value, such as a component or TRUE, ends the wait.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(20);
		}
		// fail throws, so the return below is never reached.
		fail("timed out");
		return null;
	}

	/**
	 * The first showing component of the type under the container whose text, if given, matches.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		// Depth-first in component order, so the first match is the one found first in that walk.
		// When text is given only AbstractButtons can match, so a JTextField is found only with
		// null text.
		for (Component child : root.getComponents()) {
			if (child.isShowing() && type.isInstance(child) && (text == null
					|| (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
				return type.cast(child);
			}
			// Containers are searched even when they matched the type but not the text, so a
			// matching button nested inside is still found.
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first showing component of the type in any window.
	 */
	public static <T extends Component> T showing(Class<T> type, String text) {
		// getWindows also returns windows that were disposed but not yet collected; the isShowing
		// check skips them.
		for (Window window : Window.getWindows()) {
			T found = window.isShowing() ? find(window, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends Component> T findShowing(final Class<T> type, final String text) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				return showing(type, text);
			}
		});
	}

	/**
	 * Waits for a message, confirm or input dialog, types the input if given, presses the button
	 * and returns the message.
	 */
	public static String answer(final String buttonText, final String input) throws Exception {
		// Takes whichever showing JOptionPane the window walk finds first; with two panes open,
		// the choice depends on window order.
		final JOptionPane pane = findShowing(JOptionPane.class, null);
		return onEdt(new Callable<String>() {
			public String call() {
				if (input != null) {
					// Only input dialogs hold a text field; if input is given for a pane without
					// one, find gives null and the call throws.
					find(pane, JTextField.class, null).setText(input);
				}
				// The message is read before the click, because the click closes the pane.
				String message = String.valueOf(pane.getMessage());
				find(pane, AbstractButton.class, buttonText).doClick();
				return message;
			}
		});
	}

	public static String answerOk() throws Exception {
		return answer("OK", null);
	}

	public static <T extends Dialog> T findDialog(final Class<T> type) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && type.isInstance(window)) {
						return type.cast(window);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Closes every window but the main one.
	 */
	public static void closeDialogs() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// Open popup menus are not always separate windows, so the menu path is cleared
				// explicitly before the windows are disposed.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				for (Window window : Window.getWindows()) {
					// The main frame is kept so that startApp does not have to restart the
					// program; if it was never started, triageFrame is null and every window is
					// disposed.
					if (window != MainApp.triageFrame) {
						window.dispose();
					}
				}
				return null;
			}
		});
		Thread.sleep(100);
	}
}
