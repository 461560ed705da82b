// Stand-in for the mobile-ads SDK's AdMob mediation adapter: only its class is used, as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
