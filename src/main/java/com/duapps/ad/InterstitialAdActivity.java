/*
 * Reads the placement id from the "pid" extra, takes that placement's ad from InterstitialManager,
 * and finishes at once if none is waiting. Otherwise it shows the ad's image and title, makes the
 * content view clickable through the ad, and sends local broadcasts named for the placement. One
 * goes out on the first resume and one on the first close, whether the close comes from the button
 * or from back.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.NativeAdEntity;
import com.duapps.ad.entity.nativead.NativeAdData;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialManager;
import com.ralrobex.spaceplus.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the interstitial ad that InterstitialAd left in InterstitialManager for the intent's "pid",
 * and tells that placement's InterstitialAd when it is shown and closed.
 */
public class InterstitialAdActivity extends Activity {
    private static final String TAG = "InterstitialAdActivity";
    private int placementId;
    private NativeAdData ad;
    private boolean presented;
    private boolean dismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is absent, which finds no ad unless one was stored under -1.
        placementId = getIntent().getIntExtra("pid", -1);
        ad = InterstitialManager.getInstance().getAd(placementId);
        if (ad == null) {
            AdLog.warn(TAG, "no ad to show for placement " + placementId);
            finish();
            return;
        }
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the SCREEN type hides the status bar.
        if (getIntent().getSerializableExtra("type") == InterstitialAd.Type.SCREEN) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.du_interstitial_ad);
        ImageView image = (ImageView) findViewById(R.id.du_interstitial_image);
        // Ads without an image URL show the placeholder directly rather than going through
        // Picasso.
        if (TextUtils.isEmpty(ad.getImageUrl())) {
            image.setImageResource(R.drawable.du_interstitial_placeholder);
        } else {
            Picasso.with(this).load(ad.getImageUrl()).placeholder(R.drawable.du_interstitial_placeholder).into(image);
        }
        ((TextView) findViewById(R.id.du_interstitial_title)).setText(ad.getTitle());
        // A tap anywhere in the content runs the click action the loader set on the ad.
        ad.registerViewForInteraction(findViewById(R.id.du_interstitial_content));
        findViewById(R.id.du_interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag keeps to one PRESENT broadcast per activity even when it resumes again after
        // another screen. The ad check stops a launch that already finished from broadcasting.
        if (ad != null && !presented) {
            presented = true;
            send(InterstitialAction.INTERSTITIAL_AD_PRESENT);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // Both the close button and back lead here, and the flag stops a second DISMISSED
        // broadcast.
        if (!dismissed) {
            dismissed = true;
            send(InterstitialAction.INTERSTITIAL_AD_DISMISSED);
        }
        finish();
    }

    private void send(InterstitialAction action) {
        // The action string ends in the placement id, so only receivers registered for this
        // placement hear it.
        Intent intent = new Intent(action.actionFor(placementId));
        intent.putExtra("adid", ad.getId());
        if (ad instanceof NativeAdEntity) {
            // A log id is attached only for ads served by DU itself.
            intent.putExtra("logid", ((NativeAdEntity) ad).getAdData().logId);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
