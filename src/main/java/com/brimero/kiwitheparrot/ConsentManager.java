/*
 * Collects ad consent through the Google Consent SDK and records the results in static fields of
 * Settings. The constructor stores whether the request comes from the EEA or an unknown location,
 * then requests the consent status asynchronously. An UNKNOWN status calls loadConsentForm, which
 * builds the form on the UI thread with formListener and starts loading it. The listener calls
 * show() once loading finishes.
 */
package com.brimero.kiwitheparrot;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {
    private Activity activity;
    private ConsentForm consentForm = null;
    private ConsentFormListener formListener;


    public ConsentManager(Activity activity) {
        this.activity = activity;
        // True both for EEA users and when the location cannot be determined.
        Settings.adsDisabled =  ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
        log("userIsLocatedInEuropeUnion "+Settings.adsDisabled, 1);

        // The publisher id comes from a string resource. The status arrives in the listener, not
        // as a return value.
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{activity.getString(R.string.admob_publisher_is)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                log("consentStatus " + consentStatus, 0);
                Settings.consentStatus = consentStatus;
                // Only UNKNOWN loads a form; any other status keeps the stored answer without
                // asking again.
                if (consentStatus == ConsentStatus.UNKNOWN) {loadConsentForm();}

            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

                log("consent status failed to update !!!" + errorDescription, 1);
            }
        });
        formListener = new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is shown only while the activity is not finishing.
                if (!activity.isFinishing()) {
                    try{ consentForm.show();}catch (Exception e){}
                }
            }
            @Override
            public void onConsentFormOpened() {

            }
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

            }
            @Override
            public void onConsentFormError(String errorDescription) {
                log("ERROR onConsentFormError..." + errorDescription, 1);
            }
        };
    }
    public void loadConsentForm() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    URL privacyUrl = null;
                    try {
                        privacyUrl = new URL("http://studio.example/p/privacy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        log("ERROR geting privacy page url...", 0);
                    }

                    // If the URL cannot be built, privacyUrl stays null and no form is built or
                    // loaded.
                    if (privacyUrl != null) {
                        // The form offers personalized and non-personalized ads but no ad-free
                        // choice. load() ends in onConsentFormLoaded or onConsentFormError.
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(formListener)
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();
                        consentForm.load();
                    }
                }
            });
        } catch (Exception e) {
            log("Error! " + e.toString(), 1);
        }
    }


    public void log(CharSequence text, int duration) {
    }
}
