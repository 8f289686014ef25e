// Stand-in for the ad SDK view com.google.android.gms.ads.nativead.NativeAdView (not served here): a plain container, no ad is loaded.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
