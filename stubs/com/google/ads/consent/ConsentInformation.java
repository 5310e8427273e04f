// Stand-in for the Google Consent SDK's ConsentInformation (com.google.ads.consent).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the consent status in preferences; the user's location is always unknown. */
public class ConsentInformation {
    public final SharedPreferences prefs;

    public ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** No server can tell the location here, so it is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true in this stub, unlike the Consent SDK, which answers from the fetched
        // location.
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
