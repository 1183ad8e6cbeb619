/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, which no package registry
 * serves. Only what CGHMaker uses: the components are stacked top to bottom, each at its preferred
 * height across the container's width, with a small gap between them.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
	static final int GAP = 5;

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0;
		int height = GAP;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height + GAP;
			}
		}
		return new Dimension(width + 2 * GAP + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right - 2 * GAP;
		int y = insets.top + GAP;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				int height = c.getPreferredSize().height;
				c.setBounds(insets.left + GAP, y, width, height);
				y += height + GAP;
			}
		}
	}
}
