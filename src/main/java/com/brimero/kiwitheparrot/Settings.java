/*
 * Settings screen. It loads saved settings and shows either an ad layout managed by AdManager or a
 * no-ad layout, depending on fullVersionPack. It creates the billing helper held in GameState,
 * hosts WallpaperSettingsFragment, and passes lifecycle events to the banner. Its static
 * consentStatus is read by AdManager for every ad request.
 */
package com.brimero.kiwitheparrot;

import android.content.Intent;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;

public class Settings extends androidx.appcompat.app.AppCompatActivity {


    private Settings2 settings;


    private GameState billingHelperHolder;
    private NetworkUtils networkUtils;

    public static boolean adsDisabled;

    private AdManager adManager;
    /**
     * Starts as UNKNOWN, so AdManager asks for non-personalized ads until the status is set to
     * something else.
     */
    public static ConsentStatus consentStatus;


    static {
        adsDisabled = false;
        consentStatus = ConsentStatus.UNKNOWN;
    }

    /**
     * The singletons are fetched in the constructor, so they are available before onCreate runs.
     */
    public Settings(){
        super();
       billingHelperHolder = GameState.getInstance();
        networkUtils = NetworkUtils.getInstance();

        settings = Settings2.getInstance();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetworkUtils.getInstance().log("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Results go to the billing helper first, and only results it does not handle reach the
        // superclass. With no iabHelper the method returns early.
        if (billingHelperHolder.billingHelper.iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!billingHelperHolder.billingHelper.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            NetworkUtils.getInstance().log("onActivityResult handled by IABUtil.");
        }

    }
    /**
     * Going back reopens AppRedirection, shows an interstitial unless the full version pack is
     * owned, and then lets the superclass close this screen.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(this,AppRedirection.class));

        // adManager exists only when onCreate saw fullVersionPack as false, so every use of it is
        // guarded by the same flag.
        if (!settings.fullVersionPack)   adManager.showInterstitial();
        super.onBackPressed();


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings.loadSettings(this.getSharedPreferences(
                this.getString(R.string.pref_file), MODE_PRIVATE));


        if (!settings.fullVersionPack){
            adManager = new AdManager(this);
            // The content view is set before loadAds because initAds looks up the banner view in
            // this layout.
            setContentView(R.layout.settings_activity_with_ad);
            adManager.loadAds();
        }
        else {
            networkUtils.log( "mFullVersionPack NO ADS!!!");

            setContentView(R.layout.settings_activity_no_ad);
        }
        // create billing helper
        billingHelperHolder.billingHelper = new BillingManager();
        // The billing helper is created fresh on each onCreate and set up with the public key from
        // resources. onDestroy disposes of it.
        billingHelperHolder.billingHelper.startSetup(this,this.getString(R.string.app_pub_key));

        // The version code is set by LiveWallpaper.d(). It stays 0 if that never ran in
        // this process.
        settings.appVersion=GameState.getInstance().versionCode;

        // Only on a fresh start. A recreated activity keeps the fragment the fragment manager
        // restored instead of replacing it with a new one.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainframe, new WallpaperSettingsFragment());
            transaction.commit();
        }

    }

    @Override
    protected void onDestroy() {
        if (!settings.fullVersionPack)adManager.destroyBanner();
        if (billingHelperHolder.billingHelper!= null) {billingHelperHolder.billingHelper.dispose();}

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (!settings.fullVersionPack)adManager.pauseBanner();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (!settings.fullVersionPack)adManager.resumeBanner();

    }
}
