// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdView: the view a
// native ad is bound to; a tap on it is the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void bind(final NativeAd ad) {
        setOnClickListener(ad == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClicked();
            }
        });
    }
}
