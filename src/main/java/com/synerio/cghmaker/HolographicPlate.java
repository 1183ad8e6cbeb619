/*
 * Lays the plate out as a grid of zero-valued point sources, which the simulation later fills with
 * field values. The constructor adds rows in y order with x varying fastest, so element (x, y)
 * sits at list index y*xRes+x, and getPlateElement depends on that order. createDiffractionGrating
 * overwrites every element's value with a real square wave instead of a computed field.
 */
package com.synerio.cghmaker;

import com.synerio.primitives.math.Complex;
import com.synerio.primitives.physics.PointSource;
import com.synerio.primitives.physics.PointSourceArray;

/**
 * The simulated plate: xRes x yRes elements, sampling meters apart, in the z=0 plane, stored row
 * by row. The plate starts at the origin or, when centered, has its middle on the origin.
 */
public class HolographicPlate extends PointSourceArray {
	int xResolution;
	int yResolution;
	double samplingRate;

	public HolographicPlate(int xRes, int yRes, double sampling, boolean center) {
		xResolution=xRes;
		yResolution=yRes;
		samplingRate=sampling;
		// Centring shifts the grid by half its span in elements: with 67 elements x0 is 33, so
		// element 0 sits at -33*sampling and element 33 at 0.
		double x0=center ? (xRes-1)/2.0 : 0.0;
		double y0=center ? (yRes-1)/2.0 : 0.0;
		for (int i=0;i<yRes;i++) {
			for (int j=0;j<xRes;j++) {
				addPointSource(new PointSource((j-x0)*sampling,(i-y0)*sampling,0.0,0.0,0.0,0.0,0.0));
			}
		}
	}

	public int getXresolution() {
		return xResolution;
	}

	public int getYresolution() {
		return yResolution;
	}

	public double getSamplingRate() {
		return samplingRate;
	}

	public PointSource getPlateElement(int x, int y) {
		return getPointSource(y*xResolution+x);
	}

	/**
	 * Writes a grating that varies along x: +1 on order columns, then -1 on the next order.
	 */
	public void createDiffractionGrating(int order) {
		for (int i=0;i<yResolution;i++) {
			for (int j=0;j<xResolution;j++) {
				// Integer division groups columns into runs of length order. With order 2, columns
				// 0 and 1 give +1, 2 and 3 give -1, and 4 gives +1 again. An order of 0 throws
				// ArithmeticException.
				getPlateElement(j,i).setComplex(new Complex(((j/order)%2==0) ? 1.0 : -1.0,0.0));
			}
		}
	}
}
