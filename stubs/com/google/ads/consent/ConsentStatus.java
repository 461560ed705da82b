// Stand-in for the ad-consent SDK's consent status: the values the app reads.
package com.google.ads.consent;

public enum ConsentStatus {
    NON_PERSONALIZED,
    UNKNOWN
}
