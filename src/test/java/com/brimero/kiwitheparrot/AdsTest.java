/*
 * Checks the ads on the settings screen. In the free version, opened with
 * SettingsTest.open(false), there is a banner tied to the activity lifecycle and a consent form.
 * In the full version, opened with open(true), neither appears.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void freeVersionBannerFollowsSettingsLifecycleWithNonPersonalisedRequest() {
        ActivityController<Settings> controller = SettingsTest.open(false);
        AdView banner = controller.get().findViewById(R.id.adView);
        // The banner's request carries AdMob network extras with npa set to "1", the flag for
        // non-personalised ads.
        assertEquals("1", banner.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void freeVersionShowsConsentFormOnOpenAndFromItsEntryAndBackShowsInterstitialHidingBanner() {
        // The consent form counters are static and keep counting across tests, so each check
        // compares against the value read just before.
        int shows = ConsentForm.showCount;
        Settings settings = SettingsTest.open(false).get();
        // This runs the tasks posted during start-up, which is where the form shown on open gets
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(shows + 1, ConsentForm.showCount);
        int loads = ConsentForm.loadCount;
        SettingsTest.pref(settings, "ps_gdpr").performClick();
        assertEquals(loads + 1, ConsentForm.loadCount);

        settings.onBackPressed();
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void fullVersionHasNoBannerAndNoConsentEntry() {
        Settings settings = SettingsTest.open(true).get();
        assertNull(settings.findViewById(R.id.adView));
        assertNull(SettingsTest.pref(settings, "ps_gdpr"));
    }
}
