// Stand-in for the ad SDK's banner view: an empty View that the theory layout holds; no ad loads,
// so it stays GONE and takes none of the lesson's room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
