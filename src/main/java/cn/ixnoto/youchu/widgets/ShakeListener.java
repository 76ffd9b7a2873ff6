package cn.ixnoto.youchu.widgets;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports a shake of the phone from the accelerometer. Without an accelerometer it never
 * reports. start() and stop() may be called any number of times.
 */
public class ShakeListener implements SensorEventListener {

	/**
	 * Acceleration, in units of gravity, that counts as a shake.
	 */
	private static final float SHAKE_THRESHOLD = 2.0f;

	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;
	private boolean listening = false;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	public void start() {
		if (!listening && sensor != null) {
			// events come on the main thread, so onShake may touch views
			listening = sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME, new Handler(Looper.getMainLooper()));
		}
	}

	public void stop() {
		if (listening) {
			sensorManager.unregisterListener(this);
			listening = false;
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		if (listening && onShakeListener != null
				&& Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
