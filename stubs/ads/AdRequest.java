// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest).
package ads;

import android.os.Bundle;

/** An ad request; requestData holds each network extras bundle under its adapter's class name. */
public class AdRequest {
    public final Bundle requestData;

    public AdRequest(Bundle requestData) {
        this.requestData = requestData;
    }

    /** Builds an AdRequest. */
    public static class AdRequestBuilder {
        public final Bundle data = new Bundle();

        public AdRequestBuilder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            data.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(data));
        }
    }
}
