// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): the listener of a
// banner (AdView) or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
