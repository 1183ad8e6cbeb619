/*
 * Position and wavelength are fixed at construction, except that PointSourceArray.shiftXYZ writes
 * the package-private position fields directly. The complex value is replaced through setComplex.
 */
package com.synerio.primitives.physics;

import com.synerio.primitives.math.Complex;

/**
 * A point in space with a wavelength (meters) and a complex value. For an object point the value
 * is amplitude*e^(i*phase); for a plate element it is the field summed onto it.
 */
public class PointSource {
	double x;
	double y;
	double z;
	double wavelength;
	Complex complex;

	/**
	 * The seventh argument is not used; the program always passes 0.
	 */
	public PointSource(double x, double y, double z, double amplitude, double wavelength, double phase, double extra) {
		this.x=x;
		this.y=y;
		this.z=z;
		this.wavelength=wavelength;
		// Converts polar to rectangular: amplitude 1 with phase pi/2 gives about 0+1i, and
		// amplitude 0 gives 0 whatever the phase.
		this.complex=new Complex(amplitude*Math.cos(phase),amplitude*Math.sin(phase));
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double getWavelength() {
		return wavelength;
	}

	public Complex getComplex() {
		return complex;
	}

	public void setComplex(Complex complex) {
		this.complex=complex;
	}
}
