/*
 * Shows a settings screen whose single privacy row reopens the ad consent dialog through AdHelper.
 * Choosing OK records personalized or non-personalized consent with the consent SDK and reloads
 * the ads. Cancel changes nothing.
 */
package com.ixvevik.messages;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.status.main.ConsentCallback;
import app.status.main.ads.AdHelper;

import com.besstatus.whats.message.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class SettingActivity extends AppCompatActivity {

    public LinearLayout privacyButton;
    /**
     * The first argument false and the three description strings are passed straight to
     * AdHelper.showConsentDialog.
     */
    public void showConsentDialog(final Context context) {
        AdHelper.showConsentDialog(false,context,getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new ConsentCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(boolean personalized) {
                // The dialog's boolean is mapped to the SDK consent status before ads are
                // reloaded, so the reload sees the new choice.
                if (personalized){
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                }else {
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus. NON_PERSONALIZED);
                }
                Log.d("consentStatus onOk===", "" + ConsentInformation.getInstance(context).getConsentStatus());
                AdHelper.reloadAds(context);
            }


        });
    }

    public Toolbar toolbar;
    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbarTitle = (TextView) findViewById(R.id.toolbarText);
        toolbarTitle.setText("Setting");
        setSupportActionBar(toolbar);

            // The up arrow is enabled here and handled in onSupportNavigateUp.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        privacyButton = findViewById(R.id.linChangeAddPrivacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConsentDialog(SettingActivity.this);
            }
        });


    }



    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, so this screen is finished rather than navigating to a
        // declared parent.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
