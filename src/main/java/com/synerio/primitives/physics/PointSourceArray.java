/*
 * Keeps points in insertion order, which index-based readers such as the plate's row-major lookup
 * rely on. getPointSource returns the stored instance, so changing it changes the array.
 */
package com.synerio.primitives.physics;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * An ordered set of point sources, such as the object of a hologram.
 */
public class PointSourceArray {
	List<PointSource> points=new ArrayList<PointSource>();

	public void addPointSource(PointSource ps) {
		points.add(ps);
	}

	public int getNumberOfPoints() {
		return points.size();
	}

	public PointSource getPointSource(int i) {
		return points.get(i);
	}

	/**
	 * Moves every point by dx, dy, dz meters.
	 */
	public void shiftXYZ(double dx, double dy, double dz) {
		for (PointSource ps : points) {
			// Edits the fields in place from within the package, because PointSource has no
			// setters for position.
			ps.x+=dx;
			ps.y+=dy;
			ps.z+=dz;
		}
	}

	/**
	 * Adds a point source for each child of root, read from its attributes x, y, z, amplitude,
	 * wavelength and phase, as the constructor takes them.
	 */
	public void fromXML(Element root) {
		// Every child counts whatever its tag name. A missing attribute gives null, which
		// Double.parseDouble rejects with an exception, so one bad child stops the read after the
		// earlier children have already been added.
		for (Object child : root.getChildren()) {
			Element e=(Element) child;
			addPointSource(new PointSource(
					Double.parseDouble(e.getAttributeValue("x")),
					Double.parseDouble(e.getAttributeValue("y")),
					Double.parseDouble(e.getAttributeValue("z")),
					Double.parseDouble(e.getAttributeValue("amplitude")),
					Double.parseDouble(e.getAttributeValue("wavelength")),
					Double.parseDouble(e.getAttributeValue("phase")),
					0.0));
		}
	}
}
