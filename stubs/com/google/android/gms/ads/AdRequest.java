// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): the request passed to
// every ad load. It carries nothing here, as no ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
