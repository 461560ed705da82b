/*
 * Turns accelerometer-style readings into shake events for one listener. A reading counts toward a
 * burst only when its axis sum differs from the last accepted reading's sum by more than 10;
 * weaker readings change no state. The fields carry the burst between calls, and resetShakeState
 * sets them back to zero after a shake or a late movement.
 */
package com.brimero.kiwitheparrot;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
    /**
     * Time of the first strong movement in the current burst; 0 means no burst is open.
     */
    private long burstStartTime = 0;
    private int shakeCount = 0;
    /**
     * Time of the last accepted movement, which the 200 ms gap test measures from.
     */
    private long windowStartTime;

    private float lastX = 0, lastY = 0, lastZ = 0;

    private void resetShakeState() {
        burstStartTime = 0;
        shakeCount = 0;
        windowStartTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    public interface ShakeListener {
        void onShake();
    }

    private ShakeListener listener;

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float valX = event.values[0];
        float valY = event.values[1];
        float valZ = event.values[2];

        // Sums are compared, not single axes, so opposite changes can cancel; for example, +8 on x
        // and -8 on y give a difference of 0.
        double difference = Math.abs(valX + valY + valZ - lastX - lastY - lastZ);

        if (difference > 10) {

            long currentTime = System.currentTimeMillis();

            if (burstStartTime == 0) {
                burstStartTime = currentTime;
                windowStartTime = currentTime;
            }

            long windowElapsed = currentTime - windowStartTime;

            // Three strong movements, each within 200 ms of the last and all within 400 ms, count as a shake.
            if (windowElapsed < 200) {
                windowStartTime = currentTime;
                shakeCount++;

                lastX = valX;
                lastY = valY;
                lastZ = valZ;

                if (shakeCount >= 3) {
                    long totalBurstDuration = currentTime - burstStartTime;

                    if (totalBurstDuration < 400) {
                        // For example, moves at 1000, 1150 and 1300 ms give gaps of 0, 150 and 150
                        // and a burst of 300 ms, so the listener fires; setListener must have been
                        // called first.
                        listener.onShake();
                        resetShakeState();
                    }
                }
            } else {
                resetShakeState();
                // A late movement is judged again from zero, so it can start the next burst.
                onSensorChanged(event);
            }
        }
    }
}
