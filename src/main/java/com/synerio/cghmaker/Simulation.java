/*
 * Sums every object point's wave at every plate element on a worker thread, writing each sum into
 * the plate in place while callers poll getStatus. The calls go in order: setObject,
 * initializePlate, initializeSimulation, then startSimulation. A stop is signalled by clearing the
 * thread field. run checks that field before each element, so a stop ends the work at an element
 * boundary, and stopSimulation's join waits for that to happen.
 */
package com.synerio.cghmaker;

import com.synerio.primitives.math.Complex;
import com.synerio.primitives.physics.PointSource;
import com.synerio.primitives.physics.PointSourceArray;

/**
 * Computes the field that a point-source object throws onto the plate. Each object point adds
 * amplitude*e^(i*(2*pi*r/wavelength+phase)) to each plate element, r being their distance; one
 * such term is a ray. The computation runs on a thread of its own.
 */
public class Simulation implements Runnable {
	PointSourceArray object;
	HolographicPlate plate;
	boolean randomPhase;
	volatile long currentRayNumber;
	volatile long totalRayCount;
	volatile String state="idle";
	/**
	 * The live worker. run compares this field with its own thread, so nulling or replacing it
	 * tells an older worker to stop.
	 */
	volatile Thread thread;

	public void setRandomPhase(boolean randomPhase) {
		this.randomPhase=randomPhase;
	}

	public void setObject(PointSourceArray object) {
		this.object=object;
	}

	public PointSourceArray getObject() {
		return object;
	}

	/**
	 * Ends any running computation, then lays a new plate with all elements zero.
	 */
	public void initializePlate(int xRes, int yRes, double sampling, boolean center) {
		stopSimulation();
		plate=new HolographicPlate(xRes,yRes,sampling,center);
	}

	public HolographicPlate getPlate() {
		return plate;
	}

	/**
	 * Resets the ray counters and, with random phase on, gives each object point a random phase.
	 */
	public void initializeSimulation() {
		currentRayNumber=0;
		// The cast to long happens before the multiply, so large sizes do not overflow int: 3
		// object points on a 67x67 plate give 13467 rays.
		totalRayCount=(long)object.getNumberOfPoints()*plate.getNumberOfPoints();
		if (randomPhase) {
			for (int i=0;i<object.getNumberOfPoints();i++) {
				PointSource ps=object.getPointSource(i);
				double amp=ps.getComplex().getAmplitude();
				double phase=2*Math.PI*Math.random();
				// Keeps the point's amplitude and replaces its phase with one drawn uniformly from
				// 0..2*pi.
				ps.setComplex(new Complex(amp*Math.cos(phase),amp*Math.sin(phase)));
			}
		}
	}

	/**
	 * Starts the computation on a background thread and returns at once.
	 */
	public void startSimulation() {
		state="computing";
		thread=new Thread(this);
		thread.start();
	}

	/**
	 * Ends the running computation, if any, and waits for its thread.
	 */
	public void stopSimulation() {
		// Clearing the field before the join is what makes run stop. The join then waits until the
		// worker notices at its next element.
		Thread t=thread;
		thread=null;
		if (t!=null) {
			try { t.join(); } catch(InterruptedException ex) {ex.printStackTrace();}
		}
	}

	public void run() {
		int n=object.getNumberOfPoints();
		for (int e=0;e<plate.getNumberOfPoints();e++) {
			// Checked once per plate element, so a stop takes effect after at most one element's
			// pass over the object.
			if (thread!=Thread.currentThread()) {
				state="stopped";
				return;
			}
			PointSource element=plate.getPointSource(e);
			Complex sum=new Complex(0.0,0.0);
			for (int o=0;o<n;o++) {
				PointSource ps=object.getPointSource(o);
				double dx=ps.getX()-element.getX();
				double dy=ps.getY()-element.getY();
				double dz=ps.getZ()-element.getZ();
				// The phase of the path to this element is 2*pi times the distance measured in the
				// object point's own wavelength.
				double arg=2*Math.PI*Math.sqrt(dx*dx+dy*dy+dz*dz)/ps.getWavelength();
				// Multiplying by e^(i*arg) rotates the point's value by the path phase without
				// changing its modulus.
				sum=sum.plus(ps.getComplex().times(new Complex(Math.cos(arg),Math.sin(arg))));
			}
			element.setComplex(sum);
			// Progress advances in steps of the object size, one ray per object point for each
			// finished element.
			currentRayNumber+=n;
		}
		state="finished";
	}

	/**
	 * Rays done of the total, the percentage and whether the computation is running, finished or
	 * stopped.
	 */
	public String getStatus() {
		long done=currentRayNumber;
		long total=totalRayCount;
		// A total of 0 reports 100% instead of dividing by zero. done*100 is computed in long, so
		// 13467 of 13467 gives 100.
		return "Rays "+done+" of "+total+" ("+(total==0 ? 100 : done*100/total)+"%), "+state;
	}

	public long getCurrentRayNumber() {
		return currentRayNumber;
	}

	public long getTotalRayCount() {
		return totalRayCount;
	}
}
