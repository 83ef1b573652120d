// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK): the result handed to the start-up listener (no mediation adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
