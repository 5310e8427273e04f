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

    /** getInstance */
    public static ConsentInformation a(Context context) {
        return new ConsentInformation(context);
    }

    /** isRequestLocationInEeaOrUnknown: no server can tell here, so it is unknown. */
    public boolean e() {
        return true;
    }

    /** setConsentStatus */
    public void a(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    /** getConsentStatus */
    public ConsentStatus a() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
