// Stand-in for the ad SDK view com.google.android.gms.ads.nativead.MediaView (not served here): a plain container, no ad is loaded.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows nothing, unlike the SDK's MediaView, which renders the ad's media.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
