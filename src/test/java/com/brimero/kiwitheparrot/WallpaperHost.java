package com.brimero.kiwitheparrot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.appcoins.billing.BillingService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/** Does the Android system's part for the wallpaper: the host's sounds, accelerometer and store, and the engine's calls. */
class WallpaperHost {
    final LiveWallpaper service;
    final WallpaperService.Engine engine;

    /** Gives the host what Robolectric lacks: sound durations, an accelerometer, and the store's billing service. */
    static void prepareHost() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.appcoins.wallet.iab.action.BIND").setPackage("com.appcoins.wallet"),
                new ComponentName("com.appcoins.wallet", BillingService.class.getName()),
                new BillingService.StoreBinder());
    }

    /** Starts the wallpaper service and creates its engine on a surface of the given size, visible; the default
     *  display gets the surface's size, as on a phone, where the wallpaper fills the display. */
    WallpaperHost(int width, int height) {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setWidth(width);
        display.setHeight(height);
        service = Robolectric.setupService(LiveWallpaper.class);
        engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, width, height);
        engine.onVisibilityChanged(true);
    }

    /** Lets frames run for about the given time, on the main looper and on the wall clock the game reads. */
    void run(long millis) {
        for (long spent = 0; spent < millis; spent += 33) {
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
    }

    /** One touch event at screen pixels x, y, then one frame to read it. */
    void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        run(33);
    }
}
