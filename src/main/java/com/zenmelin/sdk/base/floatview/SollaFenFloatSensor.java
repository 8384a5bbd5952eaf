package com.zenmelin.sdk.base.floatview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Shake detection with the accelerometer: after the player hid the float button, a shake of the
 * device brings it back (SollaFenFloatClose registers a listener that shows the button again).
 * A shake is an acceleration of more than SHAKE_THRESHOLD (m/s², gravity included) on any axis;
 * the listener is called on the main thread, at most once per SHAKE_INTERVAL_MS.
 */
public class SollaFenFloatSensor implements SensorEventListener {

    private static final String TAG = "SollaFenSDKLog";
    /**
     * A device lying still reads about 9.8 on one axis, from gravity alone, so only a sharp jerk
     * of about 7 m/s² more passes.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    /**
     * With shakes at 0, 600 and 1000 ms, the one at 600 ms is dropped and the one at 1000 ms
     * passes.
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    public interface SollaFenSensorListener {
        void callback();
    }

    private static SollaFenFloatSensor instance;

    private SensorManager mSensorManager;
    private SollaFenSensorListener mListener;
    /**
     * Starts at 0, so the first shake always passes the interval check.
     */
    private long mLastShake;

    private SollaFenFloatSensor() {
    }

    public static synchronized SollaFenFloatSensor getInstance() {
        if (instance == null) {
            instance = new SollaFenFloatSensor();
        }
        return instance;
    }

    /**
     * Starts listening to the accelerometer (replacing an earlier listener). Nothing happens when
     * there is no Activity or the device has no accelerometer.
     */
    public void registerListener(SollaFenSensorListener listener) {
        // Unregistering first keeps this object from being registered twice. The old listener is
        // dropped even if the new registration fails.
        unregisterListener();
        Context context = SollaFenDataCollector.getInstance().getmActivity();
        if (context == null) {
            Logs.i(TAG, "SollaFenFloatSensor register: no activity");
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (accelerometer == null) {
            Logs.i(TAG, "SollaFenFloatSensor register: no accelerometer");
            return;
        }
        mSensorManager = manager;
        mListener = listener;
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        Logs.i(TAG, "SollaFenFloatSensor registered");
    }

    public void unregisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
            Logs.i(TAG, "SollaFenFloatSensor unregistered");
        }
        // Cleared even when nothing was registered, so no old listener survives.
        mListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A null listener means unregistered; events already queued are then ignored.
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || mListener == null) {
            return;
        }
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        if (x > SHAKE_THRESHOLD || y > SHAKE_THRESHOLD || z > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            if (now - mLastShake < SHAKE_INTERVAL_MS) {
                return;
            }
            // Only accepted shakes move the mark, so continuous shaking fires the callback once
            // per second.
            mLastShake = now;
            Logs.i(TAG, "SollaFenFloatSensor shake");
            mListener.callback();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
