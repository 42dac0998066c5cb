/*
 * Stand-in of the maker's shared library (not served anywhere): construct() runs on a new
 * thread after start(), then finished() runs on the event thread.
 */
package com.norridex.common.utils.concurrency;

import javax.swing.SwingUtilities;

public abstract class SwingWorker {

	public abstract Object construct();

	public void finished() {
	}

	public void start() {
		new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		}).start();
	}
}
