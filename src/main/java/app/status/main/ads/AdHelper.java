/*
 * Static ad helpers. showBanner adds a new AdView to a layout and requests an ad.
 * showConsentDialog asks the user to choose personalised or non-personalised ads and reports the
 * choice to a ConsentCallback. reloadAds reads the consent status stored by the consent SDK into
 * nonPersonalizedAds, then asks MainActivity to load ads. The two static flags are state shared
 * across screens.
 */
package app.status.main.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.status.main.ConsentCallback;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixvevik.messages.MainActivity;

/**
 * Banner, consent dialog and the ad settings shared by the screens.
 */
public class AdHelper {

    /**
     * Set by reloadAds. It is true only for a stored NON_PERSONALIZED status, so an unknown status
     * leaves it false.
     */
    public static boolean nonPersonalizedAds;
    /**
     * DayMessageFragment reads this flag and clears it, so it affects a single opening of that
     * screen.
     */
    public static boolean openQuoteOfDay;

    public static void showBanner(Context context, RelativeLayout container) {
        // Each call makes a fresh AdView, so two calls on one container add two banners.
        AdView adView = new AdView(context);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showConsentDialog(boolean unused, Context context, String appName, String desc1, String desc2,
                                         String desc3, final ConsentCallback callback) {
        // appName becomes the title. The three description texts are joined with blank lines into
        // one message.
        new AlertDialog.Builder(context)
                .setTitle(appName)
                .setMessage(desc1 + "\n\n" + desc2 + "\n\n" + desc3)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button reports personalised ads as onOk(true).
                        callback.onOk(true);
                    }
                })
                .setNeutralButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button reports non-personalised ads as onOk(false).
                        callback.onOk(false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Cancel button calls onCancel. Dismissing the dialog with Back
                        // or an outside touch calls no callback method.
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * Reads the stored consent and loads the interstitial again with it.
     */
    public static void reloadAds(Context context) {
        // Any status other than NON_PERSONALIZED, including unknown, sets the flag to false.
        nonPersonalizedAds = ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
        // The flag is set before this call, so anything the load reads from it already reflects
        // the stored consent.
        MainActivity.loadAds(context);
    }
}
