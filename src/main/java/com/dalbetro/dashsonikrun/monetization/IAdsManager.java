/*
 * Declares the ad operations a network adapter provides: setup, ids, banner creation and loading,
 * interstitial creation, loading and showing, and a listener; Fan implements it.
 */
package com.dalbetro.dashsonikrun.monetization;

import android.content.Context;
import android.widget.LinearLayout;

public interface IAdsManager {
    void init(Context c);

    void initBanner(LinearLayout bc);

    void initBanner(LinearLayout bc, Object args);

    void loadBanner();

    void initInterstitial();

    void loadInterstitial();

    boolean showInterstitial();

    void initInterAdListener(Object adListener);

    void setIds(String bid, String iid, long freq);
}
