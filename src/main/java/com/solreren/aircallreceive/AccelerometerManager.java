/*
 * Turns accelerometer readings into shake events through process-wide static state. isSupported
 * fetches the SensorManager that startListening and stopListening then use, so it must run before
 * them. While registered, the listener forwards every reading and reports a shake when any single
 * axis changes by at least the threshold between two consecutive readings.
 */
package com.solreren.aircallreceive;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerManager {

	/**
	 * Compared with the largest single-axis change between two consecutive readings, in the
	 * sensor's own units.
	 */
	private static final float SHAKE_THRESHOLD = 15f;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	/**
	 * Previous reading. It is null until the first reading after startListening, so that first
	 * reading can never count as a shake.
	 */
	private static float[] last;

	public static boolean isSupported(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(AccelerometerListener accelerometerListener) {
		listener = accelerometerListener;
		last = null;
		// running holds registerListener's result, so it stays false when registration is refused.
		running = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		running = false;
		sensorManager.unregisterListener(sensorEventListener);
	}

	private static SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// The reading is copied so the stored previous reading cannot change with the event's
			// array. Example: (0, 0, 9.8) followed by (18, 4, 9.8) gives axis changes of 18, 4 and
			// 0, so force 18 reaches 15 and onShake(18) fires; a return to (0, 0, 9.8) fires
			// again.
			float[] values = event.values.clone();
			listener.onAccelerationChanged(values[0], values[1], values[2]);
			if (last != null) {
				float force = 0;
				for (int axis = 0; axis < 3; axis++) {
					force = Math.max(force, Math.abs(values[axis] - last[axis]));
				}
				if (force >= SHAKE_THRESHOLD) {
					listener.onShake(force);
				}
			}
			last = values;
		}
	};
}
