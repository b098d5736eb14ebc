/*
 * Completion listener that MyApplication.initializeAds passes to MobileAds.initialize, so ad
 * startup goes ahead without a follow-up step.
 */
package com.ixvidex.findjobs;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpInitCallback implements OnInitializationCompleteListener {
    // Nothing to do once initialization completes.
    @Override
    public final void onInitializationComplete(InitializationStatus status) {}
}
