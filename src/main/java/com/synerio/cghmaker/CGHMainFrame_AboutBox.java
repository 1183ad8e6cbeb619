/*
 * Builds a small dialog owned by the given frame, with two stacked labels in the centre and one
 * button below. The button's listener passes the click to a method that disposes the dialog, which
 * frees the window rather than only hiding it.
 */
package com.synerio.cghmaker;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help | About: the program's name and what it does, with an OK button that closes the box.
 */
public class CGHMainFrame_AboutBox extends JDialog {
	JPanel jPanelText = new JPanel(new GridLayout(2, 1));
	JLabel jLabelName = new JLabel("SyneRio CGH Maker");
	JLabel jLabelDescr = new JLabel("Computes holograms and diffraction gratings on a simulated plate.");
	JPanel jPanelButton = new JPanel();
	JButton jButtonOK = new JButton();

	public CGHMainFrame_AboutBox(Frame parent) {
		// The two-argument JDialog constructor makes the parent the dialog's owner.
		super(parent, "About");
		jPanelText.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelText.add(jLabelName);
		jPanelText.add(jLabelDescr);
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});
		jPanelButton.add(jButtonOK);
		getContentPane().add(jPanelText, BorderLayout.CENTER);
		getContentPane().add(jPanelButton, BorderLayout.SOUTH);
		// Sizes the dialog to fit its labels and button but does not show it, so the caller has to
		// make it visible.
		pack();
	}

	void jButtonOK_actionPerformed(ActionEvent e) {
		dispose();
	}
}
