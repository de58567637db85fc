/*
 * Implements IAdsManager with the Audience Network SDK and keeps one banner view and one
 * interstitial per instance. setIds must come before initBanner and initInterstitial, because both
 * pass the ids into the ad constructors. The banner is added to its container when it is created
 * and is filled later by loadBanner. The listener stored by initInterAdListener is applied only
 * when loadInterstitial builds its load config, so it has to be set beforehand.
 */
package com.dalbetro.dashsonikrun.monetization;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Fan implements IAdsManager {

    public String bid = "";
    public String iid = "";
    public long freq = 1;
    private Context context;
    private AdView adView;
    private InterstitialAdListener interstitialAdListener;
    private InterstitialAd interstitialAd;

    @Override
    public void init(Context context) {
        this.context = context;
        AudienceNetworkAds.initialize(this.context);
    }

    @Override
    public void initBanner(LinearLayout bannerContainer) {
        adView = new AdView(context, bid, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
    }

    @Override
    public void initBanner(LinearLayout bannerContainer, Object adSize) {
        // adSize must be a com.facebook.ads.AdSize; any other object throws ClassCastException.
        adView = new AdView(context, bid, (AdSize) adSize);
        bannerContainer.addView(adView);
    }

    @Override
    public void loadBanner() {
        adView.loadAd();
    }

    @Override
    public void initInterstitial() {
        interstitialAd = new InterstitialAd(context, iid);
    }

    @Override
    public void loadInterstitial() {
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public boolean showInterstitial() {
        // Only reports whether the interstitial has loaded; freq is not consulted.
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void initInterAdListener(Object adListener) {
        interstitialAdListener = (InterstitialAdListener) adListener;
    }

    @Override
    public void setIds(String bid, String iid, long freq) {
        this.bid = bid;
        this.iid = iid;
        this.freq = freq;
    }
}
