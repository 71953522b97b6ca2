/*
 * Callback contract for acceleration readings and for shake events with their force.
 */
package com.solreren.aircallreceive;

public interface AccelerometerListener {

	public void onAccelerationChanged(float x, float y, float z);

	
	public void onShake(float force);

}
