/*
 * Opens the editor with a quote's displayed text, sometimes showing an interstitial ad first. With
 * a network connection and a roll of 3 from 1 to 5, a one-in-five chance, it builds a new
 * interstitial on the adapter and shows a blocking progress dialog. The ad listener then shows the
 * ad once it loads and starts the editor when the ad closes or fails to load. Otherwise the editor
 * starts at once.
 */
package app.list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixvevik.messages.Activity.EditorActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import util.NetworkUtils;

// Click Event to Create Editing Feature
public class QuoteEditListener implements View.OnClickListener{

    public final QuoteAdapter adapter;
    public final QuoteViewHolder holder;

    public QuoteEditListener(QuoteAdapter adapter, QuoteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An interstitial is shown before opening the editor when online and the roll hits 3 of 1..5
        int chance=adapter.randomInRange(1, 5);
        boolean isConnected = NetworkUtils.isConnected(adapter.context);
        if(isConnected && chance==3){

            final ProgressDialog progressDialog=new ProgressDialog(adapter.context);
            progressDialog.setMessage("Show Ad Please Wait..");
            progressDialog.setCanceledOnTouchOutside(false);
            // Back presses and outside touches can't cancel it, so it stays until onAdLoaded or
            // onAdFailedToLoad dismisses it.
            progressDialog.setCancelable(false);

            // Each qualifying click replaces the adapter's previous interstitial.
            adapter.adInterstitial = new InterstitialAd(adapter.context);
            adapter.adInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();

            adapter.adInterstitial.loadAd(adRequest);
            progressDialog.show();
            // The editor opens from onAdClosed, so in this branch it starts only after the ad has
            // been shown and dismissed, or after the ad failed to load.
            adapter.adInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {


                    // If isLoaded is false, the ad is not shown, but the dialog is still
                    // dismissed. In this branch the editor is started only from onAdClosed.
                    if (adapter.adInterstitial.isLoaded()) {
                        adapter.adInterstitial.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onAdClicked() {}

                @Override
                public void onAdClosed() {
                    // The text is read when the ad closes, not at the tap, so it comes from
                    // whatever the holder shows at that moment.
                    String msg=holder.txtTitle.getText().toString();
                    Intent intent = new Intent(adapter.context, EditorActivity.class);
                    intent.putExtra("msg", msg);
                    adapter.context.startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    progressDialog.dismiss();
                    // Calling onAdClosed here means a failed load still opens the editor, just
                    // without an ad.
                    onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {}

                @Override
                public void onAdOpened() {}

            });
            progressDialog.show();

        }else {
            // The "msg" extra carries the plain text from the TextView, not the stored HTML.
            String msg=holder.txtTitle.getText().toString();
            Intent intent = new Intent(adapter.context, EditorActivity.class);
            intent.putExtra("msg", msg);
            adapter.context.startActivity(intent);
        }

    }
}
