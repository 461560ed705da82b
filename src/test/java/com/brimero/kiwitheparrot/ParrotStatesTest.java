/*
 * Runs the wallpaper through WallpaperHost and checks which numbered state KiwiController enters
 * for each input, together with the sound played. The states are 2 after a double tap on the head
 * with talk on, 5 with angry instead, 1 after petting, 3 when falling asleep and 4 when woken, 6
 * after three accelerometer jolts, 10 for the hunt button, and 0 when idle. Each test writes its
 * preferences before creating a new host. Sprites and the sound pool are read from private fields
 * by reflection.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ParrotStatesTest {
    /**
     * A shared singleton that outlives each test, which is why resetParrot zeroes its fields and
     * the static sleepTimer.
     */
    private final KiwiController kiwi = KiwiController.getInstance();
    private WallpaperHost host;

    @Before
    public void resetParrot() {
        kiwi.state = 0;
        kiwi.altitude = 0;
        kiwi.recoverTimer = 0;
        kiwi.firstTapTime = 0;
        kiwi.comboIndex = 0;
        kiwi.shakeDetected = false;
        kiwi.huntRequested = false;
        KiwiController.sleepTimer = 0;
    }

    @After
    public void stopWallpaper() {
        host.service.onDestroy();
    }

    @Test
    public void doubleTapOnHeadTalksOrIsAngryAsEnabled() throws Exception {
        start(true, 2, "sTalk");
        tap(head());
        tap(head());
        assertEquals(2, kiwi.state);
        assertTrue(soundPlayed(R.raw.talk_double));

        // Waits until idle before the second pair, and toggles the switches on Settings2 directly
        // rather than through preferences.
        assertTrue(runUntil(0, 3000));
        Settings2.getInstance().talkEnabled = false;
        Settings2.getInstance().angryEnabled = true;
        tap(head());
        tap(head());
        assertEquals(5, kiwi.state);
        assertTrue(soundPlayed(R.raw.angry));
    }

    @Test
    public void releasesOverFiveHundredMillisApartAreNoDoubleTapButStartANewPair() throws Exception {
        start(true, 2, "sTalk");
        tap(head());
        host.run(600);
        tap(head());
        host.run(100);
        assertEquals(0, kiwi.state);

        // The two earlier releases were 600 ms apart, so they made no pair. This third tap comes
        // close after the second and pairs with it.
        tap(head());
        assertEquals(2, kiwi.state);
    }

    @Test
    public void pettingTheHeadFlies() throws Exception {
        start(true, 2, "sPet");
        // Sends up to 100 moves over the head and stops at the first one that sets state 1.
        for (int i = 0; i < 100 && kiwi.state != 1; i++) {
            touch(MotionEvent.ACTION_MOVE, head());
        }
        assertEquals(1, kiwi.state);
        assertTrue(soundPlayed(R.raw.happy));
    }

    @Test
    public void idleSleepsPastAwakeTimeAtNightOnlyInModeZeroAndATouchWakes() throws Exception {
        // With sleeping mode 1 and awake time 1, the idle parrot reaches state 3 within 2500 ms
        // without the test setting an hour.
        start(true, 1);
        assertTrue(runUntil(3, 2500));
        touch(MotionEvent.ACTION_DOWN, head());
        assertEquals(4, kiwi.state);
        assertTrue(soundPlayed(R.raw.wakeup));
        assertTrue(runUntil(0, 1500));

        // In mode 0 sleep depends on the hour. With sleepTimer restarted, noon keeps state 0 for
        // 1500 ms, while hour 22 lets the parrot sleep.
        Settings2.getInstance().sleepingMode = 0;
        KiwiController.sleepTimer = 0;
        LiveWallpaper.currentHour = 12;
        host.run(1500);
        assertEquals(0, kiwi.state);
        LiveWallpaper.currentHour = 22;
        assertTrue(runUntil(3, 1500));
    }

    @Test
    public void threeQuickAccelerometerJoltsShake() throws Exception {
        start(true, 2, "sShake");
        // z goes 20, 0, 20, which gives three jolts; one 33 ms step then lets the controller act.
        shake();
        host.run(33);
        assertEquals(6, kiwi.state);
        assertTrue(soundPlayed(R.raw.shake));
    }

    @Test
    public void huntButtonRunsTheHuntAndTheThrowThenIdles() throws Exception {
        start(true, 2, "sHunt");
        tap(huntButton());
        host.run(33);
        assertEquals(10, kiwi.state);
        assertTrue(soundPlayed(R.raw.hunt));

        assertTrue(runUntil(0, 12000));
        assertTrue(ThrowSpawner.distance > 600);
        assertTrue(soundPlayed(R.raw.pop));
    }

    @Test
    public void freeVersionStartsNoState() throws Exception {
        // All five switches are on but sCustomizationPack is false, so every input below leaves
        // state 0.
        start(false, 1, "sTalk", "sAngry", "sPet", "sShake", "sHunt");
        tap(head());
        tap(head());
        assertEquals(0, kiwi.state);
        for (int i = 0; i < 60; i++) {
            touch(MotionEvent.ACTION_MOVE, head());
        }
        assertEquals(0, kiwi.state);
        shake();
        tap(huntButton());
        host.run(1500);
        assertEquals(0, kiwi.state);
    }

    private void start(boolean fullVersion, int sleepingMode, String... switches) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the new host is created.
        SharedPreferences.Editor prefs = app.getSharedPreferences(app.getString(R.string.pref_file),
                Context.MODE_PRIVATE).edit()
                .putBoolean("sCustomizationPack", fullVersion)
                .putBoolean("sSound", true)
                .putInt("sSleepingMode", sleepingMode)
                .putInt("sAwakeTime", 1);
        for (String key : switches) {
            prefs.putBoolean(key, true);
        }
        prefs.commit();
        WallpaperHost.prepareHost();
        host = new WallpaperHost(1080, 1920);
        host.run(100);
    }

    private boolean runUntil(int state, long maxMillis) {
        // Steps 33 ms at a time and stops as soon as the state matches. Example: maxMillis 3000
        // allows at most 91 steps, with spent going from 0 to 2970.
        for (long spent = 0; spent < maxMillis && kiwi.state != state; spent += 33) {
            host.run(33);
        }
        return kiwi.state == state;
    }

    /** Touches the sprite's centre at the screen pixels the portrait layout maps onto it. */
    private void touch(int action, d.a.c.g.a_2 sprite) {
        GameState game = GameState.getInstance();
        float x = sprite.m() + sprite.x0() / 2;
        // The screen-height term shifts y by half of the height beyond 800; for a height of 1000
        // that is (int)(0.5f * 200) = 100. The host coordinates then add cameraX and divide by
        // touchFactorX, and subtract cameraY and divide by touchFactorY.
        float y = sprite.E() + sprite.w0() / 2 + (int) (0.5f * (game.screenHeight - 800));
        host.touch(action, (x + game.cameraX) / game.touchFactorX, (y - game.cameraY) / game.touchFactorY);
    }

    private void tap(d.a.c.g.a_2 sprite) {
        touch(MotionEvent.ACTION_DOWN, sprite);
        touch(MotionEvent.ACTION_UP, sprite);
    }

    private void shake() {
        SensorManager sensors = (SensorManager) host.service.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float z : new float[] {20, 0, 20}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0, 0, z}).build());
        }
    }

    private d.a.c.g.a_2 head() throws ReflectiveOperationException {
        return field(GameWorld.getInstance().playerController, "headSprite");
    }

    private d.a.c.g.a_2 huntButton() throws ReflectiveOperationException {
        return field(HuntButtonManager.getInstance(), "huntSprite");
    }

    private boolean soundPlayed(int rawId) throws ReflectiveOperationException {
        SoundPool pool = field(SoundManager.getInstance(), "soundPool");
        // wasResourcePlayed tells whether the pool ever played that resource, not whether it was
        // the last sound.
        return shadowOf(pool).wasResourcePlayed(rawId);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, not its superclasses. Because of
        // the unchecked cast, a wrong type shows up as ClassCastException at the caller.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
