/*
 * Manages a banner ad and an interstitial ad for one activity. initAds, reached through loadAds,
 * initializes the ad SDK, loads the banner found in the activity's layout, and creates the
 * interstitial with a listener that hides the banner when an interstitial opens and starts a new
 * load when it closes. Every request follows Settings.consentStatus and adds the "npa"="1" extra
 * for non-personalized or unknown consent. initAds must run before showInterstitial, because
 * loadInterstitial uses interstitialAd without a null check.
 */
package com.brimero.kiwitheparrot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {

    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;
    /**
     * Used for resource strings, the banner view lookup and runOnUiThread, so it must be the
     * activity whose layout holds R.id.adView.
     */
    Activity activity=null;


    public AdManager(Activity activity)
    {
        super();
        this.activity = activity;
        bannerAd = null;
        interstitialAd = null;

    }

    /**
     * False before initAds has created the interstitial, and false while a load is still pending.
     */
    private boolean isInterstitialLoaded()
    {
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    /**
     * Starts a load only when none is pending and none is ready, so the repeated calls from
     * onAdClosed and showInterstitial never stack requests.
     */
    private void loadInterstitial()
    {
        AdRequest request;
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            // NON_PERSONALIZED, and also UNKNOWN (the default set in Settings), add npa=1 for
            // non-personalized ads. Any other status gets a plain request.
            if (Settings.consentStatus == ConsentStatus.NON_PERSONALIZED 
                    || Settings.consentStatus == ConsentStatus.UNKNOWN) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                request = new AdRequest.Builder()
                        .build();
            }
            interstitialAd.loadAd(request);
        }
    }



    private void reportEvent(CharSequence message, int duration)
    {

    }


    public void initAds()
    {

        // The SDK is initialized with the app id from resources before any request is built or
        // loaded.
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));

        // setup ad views
        bannerAd = activity.findViewById(R.id.adView);

        //ads request configuration
        AdRequest request;
        if (Settings.consentStatus == ConsentStatus.NON_PERSONALIZED 
                || Settings.consentStatus == ConsentStatus.UNKNOWN) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder()
                    .build();
        }

        //load banner ad
        bannerAd.loadAd(request);



        //load interstitial Ad
        interstitialAd = new InterstitialAd(activity);

        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));

        // Opening an interstitial hides the banner. Closing one queues the next load, so a later
        // showInterstitial can find an ad ready.
        interstitialAd.setAdListener(new AdListener()
        {


            @Override
            public void onAdOpened()
            {
                hideBanner();
            }

            @Override
            public void onAdClosed()
            {
                loadInterstitial();
            }
        });

        // First interstitial load. Later loads are triggered by onAdClosed and showInterstitial.
        loadInterstitial();
    }

    public void hideBanner()
    {

        // Does nothing before initAds has assigned bannerAd. The view change goes through
        // runOnUiThread, so callers may be on any thread.
        if (bannerAd != null)
        {
            try
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        bannerAd.setEnabled(false);
                        // GONE rather than INVISIBLE, so the banner no longer takes space in the
                        // layout.
                        bannerAd.setVisibility(View.GONE);
                    }
                });

            } catch (Exception ex)
            {

            }
            reportEvent("hideAdmobBanner",Toast.LENGTH_LONG);
        }
    }

    public void loadAds(){
        initAds();
    }
    /**
     * The destroy, pause and resume methods only forward to the banner, and each is a no-op until
     * initAds has set bannerAd.
     */
    public void destroyBanner(){


        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
    public void pauseBanner(){

        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    public void resumeBanner(){

        if (bannerAd != null)
        {


            bannerAd.resume();


        }
    }
    public void showInterstitial()
    {
        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Shows an ad only if one is fully loaded, then always asks for another.
                    // loadInterstitial skips that request while a load is pending or an ad is
                    // ready, so when nothing was ready this call just starts the fetch for a later
                    // call.
                    if (isInterstitialLoaded())
                    {
                        interstitialAd.show();
                    }

                    loadInterstitial();

                }
            });
        } catch (Exception ex)
        {
        }
    }
}
