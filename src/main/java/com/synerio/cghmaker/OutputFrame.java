/*
 * Holds one image in a label inside a scroll pane. The pane's preferred size is set to the image
 * size, capped by the screen size, and it only takes effect once the window is packed or resized.
 */
package com.synerio.cghmaker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Shows one plate image at its own size, in a scroll pane when it is larger than the screen.
 * Closing it closes only this window.
 */
public class OutputFrame extends JFrame {
	JLabel imageLabel = new JLabel();
	JScrollPane jScrollPane = new JScrollPane(imageLabel);

	public OutputFrame() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(jScrollPane, BorderLayout.CENTER);
	}

	public void setImage(BufferedImage im) {
		imageLabel.setIcon(new ImageIcon(im));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Adds 4 pixels to each dimension, so a 67x67 image asks for 71x71, while an image wider
		// than the screen is held to the screen width and scrolls.
		jScrollPane.setPreferredSize(new Dimension(Math.min(im.getWidth()+4,screenSize.width), Math.min(im.getHeight()+4,screenSize.height)));
	}
}
