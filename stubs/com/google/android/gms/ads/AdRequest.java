// Stand-in for Google Mobile Ads' AdRequest (not served by any registry): carries no targeting, the app sets none.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
