// Stand-in for the Google Consent SDK's ConsentStatus (com.google.ads.consent).
package com.google.ads.consent;

/** The user's ad consent. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
