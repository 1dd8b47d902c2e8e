// Stand-in for Facebook Audience Network's banner AdView: a plain box of the banner's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    /**
     * The placement id is ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }
}
