package la;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import td.ShakeListener;

/**
 * Listens to the accelerometer from construction on (the owner unregisters it) and tells listener
 * when the phone is shaken.
 */
public class SensorHelper implements SensorEventListener {
    /** Summed change of the three axes per 100 ms above which a reading counts as a shake. */
    private static final float SHAKE_SPEED = 30f;
    /** Readings closer together than this are skipped. */
    private static final long MIN_INTERVAL_MS = 70;

    public SensorManager sensorManager;
    public ShakeListener listener;
    private float lastX, lastY, lastZ;
    private long lastTime;

    public SensorHelper(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastTime;
        if (interval < MIN_INTERVAL_MS) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The first reading only sets the reference values.
        boolean first = lastTime == 0;
        float change = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
        lastX = x;
        lastY = y;
        lastZ = z;
        lastTime = now;
        if (!first && change * 100 / interval > SHAKE_SPEED && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
