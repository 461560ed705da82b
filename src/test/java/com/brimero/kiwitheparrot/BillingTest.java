/*
 * Drives the settings screen against the BillingService and PurchaseActivity classes imported
 * here, and checks the billing flow end to end. It covers the price read at start-up, a purchase
 * that is cancelled or completed, a new query after a broadcast, and a device where binding fails.
 * The inventory query finishes on a background thread, so the helpers wait for its posted result
 * before asserting.
 */
package com.brimero.kiwitheparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.appcoins.billing.BillingService;
import com.appcoins.billing.PurchaseActivity;
import com.brimero.kiwitheparrot.billing.BillingHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameState state = GameState.getInstance();
    private final Settings2 settings2 = Settings2.getInstance();

    /**
     * Clears the price, the unlock flag and the bought state, which live in singletons and static
     * fields and would otherwise carry over between tests.
     */
    @Before
    public void setUp() {
        state.fullVersionPrice = null;
        settings2.fullVersionPack = false;
        BillingService.setPackBought(false);
    }

    @After
    public void tearDown() {
        BillingService.setPackBought(false);
    }

    private Settings openSettings() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private Settings openSettingsWithStore() {
        WallpaperHost.prepareHost();
        Settings settings = openSettings();
        // The price turning non-null is the sign that the first inventory query has reached the
        // main thread.
        awaitInventory(() -> state.fullVersionPrice != null);
        return settings;
    }

    /**
     * Polls up to 100 times. Each round runs the main-looper tasks due within 10 ms of fake time,
     * then sleeps 10 ms of real time so the worker thread can finish and post. It gives up after
     * about one real second without failing, and the caller's asserts then report the miss.
     */
    private void awaitInventory(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Returns null when no activity was started for a result, which is how the no-store test sees
     * that the buy button did nothing.
     */
    private ShadowActivity.IntentForResult clickBuyInDialog(Settings settings) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.mainframe);
        fragment.findPreference("pref_green_pack").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_get_fullversion_pack).performClick();
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /**
     * Creates the store's purchase screen from the started Intent and hands its result code and
     * Intent back to Settings, standing in for the system's activity-result delivery.
     */
    private void finishPurchase(Settings settings, ShadowActivity.IntentForResult started) {
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        shadowOf(settings).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private boolean savedPack() {
        return app.getSharedPreferences(app.getString(R.string.pref_file), Context.MODE_PRIVATE)
                .getBoolean("sCustomizationPack", false);
    }

    @Test
    public void openingSettingsReadsPriceAndLeavesPackLocked() {
        openSettingsWithStore();

        assertEquals("1.99 EUR", state.fullVersionPrice);
        assertFalse(settings2.fullVersionPack);
    }

    @Test
    public void buyButtonOpensStoreScreenWhichBlocksOtherCallsAndCancelLeavesPackLockedForRetry() throws Exception {
        Settings settings = openSettingsWithStore();

        ShadowActivity.IntentForResult started = clickBuyInDialog(settings);
        assertEquals(PurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
        // This is the request code launchPurchaseFlow was given, and handleActivityResult matches
        // the result against it.
        assertEquals(10005, started.requestCode);
        BillingHelper helper = state.billingHelper.iabHelper;
        // The store screen is still open, so the helper's in-progress flag blocks a new query.
        assertThrows(BillingHelper.IabAsyncInProgressException.class,
                () -> helper.queryInventoryAsync((result, inventory) -> { }));

        finishPurchase(settings, started);
        assertFalse(settings2.fullVersionPack);
        assertFalse(savedPack());
        // A second click starts another store screen, which shows that the result cleared the
        // flag.
        assertNotNull(clickBuyInDialog(settings));
    }

    @Test
    public void boughtPurchaseUnlocksAndSavesPack() {
        Settings settings = openSettingsWithStore();
        // The pack is marked bought only after the start-up query saw it unowned, so the unlock
        // must come from the purchase result.
        BillingService.setPackBought(true);

        finishPurchase(settings, clickBuyInDialog(settings));

        assertTrue(settings2.fullVersionPack);
        assertTrue(savedPack());
    }

    @Test
    public void purchasesUpdatedBroadcastQueriesInventoryAgain() {
        openSettingsWithStore();
        BillingService.setPackBought(true);

        // The broadcast makes settings query again, and the wait ends once the pack unlocks.
        app.sendBroadcast(new Intent("com.appcoins.billing.PURCHASES_UPDATED"));
        awaitInventory(() -> settings2.fullVersionPack);

        assertTrue(settings2.fullVersionPack);
    }

    @Test
    public void withoutStoreSetupFailsAndBuyButtonDoesNothing() {
        // Makes binding to the store's action fail, so bindService returns false and startSetup
        // reports the service unavailable before any query runs.
        shadowOf(app).declareActionUnbindable("com.appcoins.wallet.iab.action.BIND");
        Settings settings = openSettings();

        assertFalse(state.billingHelper.iabHelper.setupDone);
        assertNull(state.fullVersionPrice);
        assertNull(clickBuyInDialog(settings));
    }
}
