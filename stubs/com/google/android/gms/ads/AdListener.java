// Stand-in for the mobile-ads SDK's ad listener: told when an interstitial opens and closes; does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
