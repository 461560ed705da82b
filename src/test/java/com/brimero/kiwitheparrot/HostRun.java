package com.brimero.kiwitheparrot;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: run by `mvn test -Dtest=HostRun`. */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() {
        WallpaperHost.prepareHost();
        WallpaperHost host = new WallpaperHost(1080, 1920);
        host.run(2000);
        host.touch(MotionEvent.ACTION_DOWN, 540, 960);
        host.touch(MotionEvent.ACTION_UP, 540, 960);
        System.out.println("state " + KiwiController.getInstance().state);
        host.engine.onVisibilityChanged(false);
    }
}
