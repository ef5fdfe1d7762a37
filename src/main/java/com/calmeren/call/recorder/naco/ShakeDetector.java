package com.calmeren.call.recorder.naco;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;

/**
 * Watches the accelerometer. A shake is reported when at least three quarters of the samples of
 * the last half second (spanning at least a quarter second) are accelerating hard; face down is
 * reported once each time the screen turns to the floor.
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();

        void faceDown();
    }

    /**
     * In m/s^2; gravity alone gives about 9.8.
     */
    private static final float SHAKE_ACCELERATION = 13f;
    private static final long WINDOW_NS = 500000000L;
    private static final long MIN_WINDOW_NS = 250000000L;
    /**
     * z below this means the screen faces the floor.
     */
    private static final float FACE_DOWN_Z = -9f;

    private final Listener listener;
    /**
     * Time stamps of the samples in the window, and how many of them accelerate hard.
     */
    private final ArrayDeque<Long> times = new ArrayDeque<>();
    private final ArrayDeque<Boolean> hard = new ArrayDeque<>();
    private int hardCount;
    private boolean isFaceDown;
    private SensorManager sensorManager;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing on a device without an accelerometer.
     */
    public void start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean accelerating = x * x + y * y + z * z > SHAKE_ACCELERATION * SHAKE_ACCELERATION;
        times.addLast(event.timestamp);
        hard.addLast(accelerating);
        if (accelerating) {
            hardCount++;
        }
        while (event.timestamp - times.peekFirst() > WINDOW_NS) {
            times.pollFirst();
            if (hard.pollFirst()) {
                hardCount--;
            }
        }
        if (event.timestamp - times.peekFirst() >= MIN_WINDOW_NS && hardCount * 4 >= times.size() * 3) {
            times.clear();
            hard.clear();
            hardCount = 0;
            listener.hearShake();
        }

        boolean down = z < FACE_DOWN_Z;
        if (down && !isFaceDown) {
            listener.faceDown();
        }
        isFaceDown = down;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
