// Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms.ads.AdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain "Ad" placeholder on a flat colour. */
public class AdView extends TextView {
    public AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(60, 60, 90));
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        // Only stores the request; the SDK fetches an ad.
        lastRequest = request;
    }
}
