/*
 * Clicks each of the launcher screen's two buttons and checks which Intent is started and that the
 * activity finishes.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final AppRedirection activity = Robolectric.buildActivity(AppRedirection.class).setup().get();

    @Test
    public void firstButtonOpensLiveWallpaperChooserWithThisWallpaperAndFinishes() {
        activity.findViewById(R.id.button1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The chooser is pointed at this app's LiveWallpaper by component name.
        assertEquals(new ComponentName(activity, LiveWallpaper.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondButtonOpensSettingsAndFinishes() {
        activity.findViewById(R.id.button2).performClick();
        assertEquals(Settings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
