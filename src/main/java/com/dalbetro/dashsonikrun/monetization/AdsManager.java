/*
 * Wraps Google Mobile Ads in static state for one banner and one interstitial, shared across the
 * app. init stores the Context and starts the SDK, and it must run first because initBanner and
 * initInterstitial build their ad objects from that Context. For the banner, call initBanner and
 * then loadBanner, which requests an ad and attaches the view to the stored container. For the
 * interstitial, call initInterstitial, then loadInterstitial, then showInterstitial, which uses a
 * call counter and freq to decide whether to show.
 */
package com.dalbetro.dashsonikrun.monetization;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsManager {

    /**
     * bid and iid are read only when the ad objects are built, so set them before initBanner or
     * initInterstitial.
     */
    public static String bid = "";
    public static String iid = "";
    public static long freq = 1;
    private static String TAG = "AdsManager";
    private static Context context;
    private static InterstitialAd mInterstitialAd;
    private static LinearLayout bannerContainer;
    private static AdView adView;
    /**
     * Counts every showInterstitial call, whether or not an ad was shown, for the freq check.
     */
    private static long nbInt = 0;

    public static void init(Context c) {
        context = c;
        // The completion callback is empty, so no code waits for SDK startup.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public static void initBanner(LinearLayout bc) {
        bannerContainer = bc;
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bid);
    }

    public static void initBanner(LinearLayout bc, AdSize adSize) {
        bannerContainer = bc;
        adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(bid);
    }

    public static void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The view is added on every call, so loadBanner expects one call per initBanner.
        bannerContainer.addView(adView, params);
    }

    public static void initInterstitial() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(iid);
    }

    public static void loadInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean showInterstitial() {
        boolean result = false;
        // With freq 3, only calls made when nbInt is 0, 3, 6 and so on can show an ad. freq must
        // not be zero, or the modulo throws ArithmeticException.
        if (nbInt % freq == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            result = true;
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        nbInt++;
        return result;
    }

    public static void initInterAdListener(AdListener adListener) {
        // Creates the interstitial on demand so a listener can be attached first. A later
        // initInterstitial replaces the object and drops this listener.
        if (mInterstitialAd == null) initInterstitial();
        mInterstitialAd.setAdListener(adListener);
    }

}
