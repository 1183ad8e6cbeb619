/*
 * Entry point that builds and shows the main window and ignores args.
 */
package com.synerio.cghmaker;

/**
 * Starts CGH Maker: opens the main window.
 */
public class CGHMaker {
	public static void main(String[] args) {
		new CGHMainFrame().setVisible(true);
	}
}
