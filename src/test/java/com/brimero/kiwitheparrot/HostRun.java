/*
 * Asserts nothing, so it passes whenever no step throws. WallpaperHost.prepareHost runs before any
 * activity. The settings screen has its main looper idled, so work it posts while opening shows up
 * in the printed unlock flag and price. The wallpaper part runs a 1080 by 1920 host, drags a touch
 * across it and hides the engine, printing the parrot's state in between.
 */
package com.brimero.kiwitheparrot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import d.a.c.g.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run by `mvn test -Dtest=HostRun`: does the Android system's part for the launcher screen, the
 * settings screen and the wallpaper, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {

    @Test
    public void run() {
        WallpaperHost.prepareHost();

        // A MAIN/LAUNCHER Intent, the kind the home screen sends when the app icon is tapped.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity redirection = Robolectric.buildActivity(AppRedirection.class, launcher).setup().get();
        System.out.println("== Launcher screen (AppRedirection)");
        printTexts(redirection.getWindow().getDecorView());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Settings, opened as the wallpaper chooser does; full version: "
                + Settings2.getInstance().fullVersionPack + ", price: " + GameState.getInstance().fullVersionPrice);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        printPreferences(fragment.getPreferenceScreen(), "");
        settings.finish();

        System.out.println("== Wallpaper (LiveWallpaper) on a 1080x1920 surface");
        WallpaperHost host = new WallpaperHost(1080, 1920);
        GameState state = GameState.getInstance();
        System.out.println("logical size " + state.screenWidth + "x" + state.screenHeight
                + ", camera " + state.cameraX + "," + state.cameraY + ", theme " + Settings2.getInstance().theme);
        host.run(3000);
        printParrot("after 3 s");
        // A drag in surface pixels: down at 540,700, a move to 300,500 and up there. More running
        // follows before printing, so the parrot can react.
        host.touch(MotionEvent.ACTION_DOWN, 540, 700);
        host.touch(MotionEvent.ACTION_MOVE, 300, 500);
        host.touch(MotionEvent.ACTION_UP, 300, 500);
        host.run(500);
        printParrot("after a touch");
        // Tells the engine the wallpaper is no longer visible, the last lifecycle step the run
        // shows.
        host.engine.onVisibilityChanged(false);
        System.out.println("hidden");
    }

    /**
     * Walks the view tree depth first and prints each TextView whose own visibility is VISIBLE. An
     * invisible parent does not stop its children from being checked.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Prints each preference with its key and two more spaces of indent per nesting level, and
     * recurses into groups. Only non-group preferences are marked disabled.
     */
    private static void printPreferences(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            System.out.println(indent + "  " + preference.getTitle() + " (" + preference.getKey() + ")"
                    + (preference.isEnabled() || preference instanceof PreferenceGroup ? "" : " disabled"));
            if (preference instanceof PreferenceGroup) {
                printPreferences((PreferenceGroup) preference, indent + "  ");
            }
        }
    }

    private static void printParrot(String when) {
        GameWorld world = GameWorld.getInstance();
        // The background is the element of world.sprites at the current theme index, so a theme
        // outside that array throws here.
        a_2 background = world.sprites[Settings2.getInstance().theme];
        System.out.println(when + ": parrot state " + KiwiController.getInstance().state
                + ", background at " + background.m() + "," + background.E() + " sized " + background.x0()
                + ", left eye at " + world.eyes.leftEyeSprites[0].m() + "," + world.eyes.leftEyeSprites[0].E()
                + ", first cloud at " + world.clouds.particles[0].x + "," + world.clouds.particles[0].y);
    }
}
