// Stand-in for the ad-consent SDK's consent form: load() loads it at once and show() opens it, each told to the
// form listener; loadCount and showCount count the loads and the shows.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    public static int loadCount;
    public static int showCount;

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadCount++;
        listener.onConsentFormLoaded();
    }

    public void show() {
        showCount++;
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
