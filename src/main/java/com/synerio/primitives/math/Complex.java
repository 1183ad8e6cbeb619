/*
 * Value type for the field arithmetic. Fields are set only in the constructor and every operation
 * returns a new instance, so one value can be shared between points.
 */
package com.synerio.primitives.math;

/**
 * An immutable complex number.
 */
public class Complex {
	double real;
	double imaginary;

	public Complex(double real, double imaginary) {
		this.real=real;
		this.imaginary=imaginary;
	}

	public double getReal() {
		return real;
	}

	public double getImaginary() {
		return imaginary;
	}

	/**
	 * The modulus.
	 */
	public double getAmplitude() {
		return Math.hypot(real,imaginary);
	}

	/**
	 * The argument, -pi..pi.
	 */
	public double getPhase() {
		return Math.atan2(imaginary,real);
	}

	public Complex plus(Complex c) {
		return new Complex(real+c.real,imaginary+c.imaginary);
	}

	public Complex times(Complex c) {
		// Computes (a+bi)(c+di) = (ac-bd) + (ad+bc)i. Multiplying by cos+i*sin therefore rotates
		// the value by that angle and keeps its modulus.
		return new Complex(real*c.real-imaginary*c.imaginary,real*c.imaginary+imaginary*c.real);
	}

	public Complex getConjugate() {
		return new Complex(real,-imaginary);
	}
}
