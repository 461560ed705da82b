/*
 * Robolectric tests that drive the Settings activity the way a user would. Each test first writes
 * the "sCustomizationPack" flag through open, which picks the free or the full version, and builds
 * the activity. It then finds preferences in the fragment held in R.id.mainframe, clicks them and
 * handles any dialog they open. The assertions read the preference widgets, the Settings2,
 * KiwiController and GameWorld singletons, the preference file, and the intents the activity
 * started, so one test covers the path from a click to saved and applied state.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Keys whose titles must carry a colour span in the free version; lp_themes and cb_bubble are
     * also checked for refusing changes.
     */
    private static final String[] LOCKED = {"lp_themes", "ilp_hats", "ilp_glasses", "cb_bubble", "cb_pet",
            "cb_shake", "cb_angry", "cb_hunt", "cb_talk", "cbp_sound"};
    /**
     * Keys that must be disabled in the free version and enabled in the full one.
     */
    private static final String[] FULL_ONLY = {"lp_sleepmode", "lp_awaketime", "pref_interactiion_info"};

    /**
     * Opens the same preference file as the app, by the name in R.string.pref_file, so tests can
     * seed values before Settings starts and read what it saved.
     */
    static SharedPreferences prefFile() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.pref_file), Context.MODE_PRIVATE);
    }

    /** Opens Settings as the free or the full version. */
    static ActivityController<Settings> open(boolean full) {
        // commit() writes synchronously, so the flag is in place before setup() runs the
        // activity's lifecycle.
        prefFile().edit().putBoolean("sCustomizationPack", full).commit();
        return Robolectric.buildActivity(Settings.class).setup();
    }

    /**
     * The generic return lets callers assign to ListPreference or CheckBoxPreference without a
     * cast; a wrong type fails with ClassCastException at the caller.
     */
    static <T extends Preference> T pref(Settings settings, String key) {
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.mainframe)).findPreference(key);
    }

    /** Picks an entry of a list preference through its dialog, as a user does. */
    private static void choose(Settings settings, String key, String value) {
        ListPreference list = pref(settings, key);
        list.performClick();
        // The list dialog appears only after the main looper runs, so getLatestDialog would miss
        // it without this idle; the later idle lets the item click be handled before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, list.findIndexOfValue(value), 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Any dialog can be showing, so the full-version dialog is recognised by its
     * rl_get_fullversion_pack view.
     */
    private static boolean isFullVersionDialog(Dialog dialog) {
        return dialog.isShowing() && dialog.findViewById(R.id.rl_get_fullversion_pack) != null;
    }

    @Test
    public void freeVersionTintsLockedEntriesDisablesFullOnlyOnesAndRefusesLockedChanges() {
        Settings settings = open(false).get();
        for (String key : LOCKED) {
            Spanned title = (Spanned) pref(settings, key).getTitle();
            ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
            // Only the first span is checked, and the key is the failure message; a title without
            // spans fails with an array index error, not an assertion.
            assertEquals(key, -10066330, spans[0].getForegroundColor());
        }
        for (String key : FULL_ONLY) assertFalse(key, pref(settings, key).isEnabled());

        // Choosing theme "2" in the free version must be refused: the stored value stays "0",
        // Settings2 keeps theme 0, and the full-version dialog opens instead.
        choose(settings, "lp_themes", "2");
        assertEquals("0", ((ListPreference) pref(settings, "lp_themes")).getValue());
        assertEquals(0, Settings2.getInstance().theme);
        assertTrue(isFullVersionDialog(ShadowDialog.getLatestDialog()));

        CheckBoxPreference bubble = pref(settings, "cb_bubble");
        bubble.performClick();
        // A click on a locked checkbox must leave it unchecked and Settings2.bubbleEnabled false.
        assertFalse(bubble.isChecked());
        assertFalse(Settings2.getInstance().bubbleEnabled);
    }

    @Test
    public void fullVersionEnablesFullOnlyEntriesShowsPurchasedPackAndInteractionDialog() {
        Settings settings = open(true).get();
        for (String key : FULL_ONLY) assertTrue(key, pref(settings, key).isEnabled());
        // The full version gives the pack entry the purchased layout in place of the buy layout.
        assertEquals(R.layout.pref_fullversion_pack_purchased, pref(settings, "pref_green_pack").getLayoutResource());

        pref(settings, "pref_interactiion_info").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeReachesSettings2AndLeavingSavesItAndRefreshesWallpaperAlsoAfterAReturn() {
        // A wallpaper host must exist so that leaving Settings can lay out GameWorld's sprites
        // again, which the check on sprite 0 reads.
        WallpaperHost.prepareHost();
        new WallpaperHost(1080, 1920);
        ActivityController<Settings> controller = open(false);
        choose(controller.get(), "lp_screen_size_ratio", "1.0");
        pref(controller.get(), "cb_touch").performClick();
        assertEquals(1f, Settings2.getInstance().screenRatio, 0f);
        assertFalse(Settings2.getInstance().touchEnabled);
        // A non-zero state makes the reset to 0 on pause visible.
        KiwiController.getInstance().state = 3;

        // Pausing the activity is what writes Settings2's values to the file and lays out the
        // wallpaper.
        controller.pause();
        assertEquals(1f, prefFile().getFloat("mScreenRatio", 0), 0f);
        assertFalse(prefFile().getBoolean("sTouch", true));
        // Sprite 0 has x0() 970 only after the layout has been redone with the ratio 1.0 chosen
        // above.
        assertEquals(970f, GameWorld.getInstance().sprites[0].x0(), 0f);
        assertEquals(0, KiwiController.getInstance().state);

        // The activity is resumed and the checkbox toggled back, to show that a second pause saves
        // again.
        controller.resume();
        pref(controller.get(), "cb_touch").performClick();
        assertTrue(Settings2.getInstance().touchEnabled);
        controller.pause();
        assertTrue(prefFile().getBoolean("sTouch", false));
    }

    @Test
    public void aboutDialogClosesWithItsButtonAndShareStartsChooserWithStoreLink() {
        Settings settings = open(false).get();
        pref(settings, "aboutapofiss").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.about_exit).performClick();
        assertFalse(dialog.isShowing());

        pref(settings, "cbp_share").performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so each intent can be
        // read only once.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + settings.getString(R.string.app_package)));
    }

    @Test
    public void fullVersionDialogWithoutNetworkAsksForInternet() {
        Settings settings = open(false).get();
        // With no networks the connectivity check fails, and the test covers the offline branch.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        pref(settings, "pref_green_pack").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(isFullVersionDialog(dialog));
        dialog.findViewById(R.id.rl_get_fullversion_pack).performClick();
        // Without a network the click shows a toast and closes the dialog instead of starting a
        // purchase.
        assertEquals("Turn on internet connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backStartsAppRedirection() {
        Settings settings = open(true).get();
        // Back must start AppRedirection and finish Settings.
        settings.onBackPressed();
        assertEquals(AppRedirection.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
