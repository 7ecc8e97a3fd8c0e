// Stand-in for AdMob's ad request: an empty request, as the project builds it.
package com.google.android.gms.ads;

public final class AdRequest {
    /** AdMob's error code for a request the ad server had no ad for. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
