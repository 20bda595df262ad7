// Stand-in for the ad SDK's banner view: ads are not rebuilt here, so it fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, while the SDK's AdView is a ViewGroup holding the ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a smart banner is 50dp high on a phone
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }
}
