// Stand-in for the ad-consent SDK's listener for a consent-status update: told the status, or why the update failed.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
