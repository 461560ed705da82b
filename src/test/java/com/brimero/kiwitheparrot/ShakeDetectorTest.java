/*
 * Feeds x-axis accelerometer events straight into ShakeDetector.onSensorChanged and counts
 * listener calls, checking that quick strong movements call it once and that weak or slow ones
 * never do.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private final ShakeDetector detector = new ShakeDetector();
    private int shakes;

    @Before
    public void setUp() {
        detector.setListener(() -> shakes++);
    }

    @Test
    public void threeStrongMovementsInQuickSuccessionCallTheListenerOnce() {
        // Strong readings alternate with rests, giving three strong movements and exactly one
        // call.
        for (float x : new float[] {20, 0, 20, 0, 20}) move(x);
        assertEquals(1, shakes);
    }

    @Test
    public void weakOrSlowMovementsDoNotCallTheListener() throws InterruptedException {
        // Readings of 8 stay too weak, and the 250 ms real sleeps spread the later strong ones out
        // too much.
        for (float x : new float[] {8, 0, 8, 0}) move(x);
        for (float x : new float[] {20, 0, 20}) {
            move(x);
            Thread.sleep(250);
        }
        assertEquals(0, shakes);
    }

    private void move(float x) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0, 0}).build());
    }
}
