// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest).
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; requestData holds each network extras bundle under its adapter's class name. */
public class AdRequest {
    public final Bundle requestData;

    public AdRequest(Bundle requestData) {
        this.requestData = requestData;
    }

    /** Builds an AdRequest. */
    public static class Builder {
        public final Bundle data = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            data.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(data));
        }
    }
}
