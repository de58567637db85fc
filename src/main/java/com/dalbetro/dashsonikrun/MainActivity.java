/*
 * Home screen. It registers page 0 with a title, subtitle and activity_main before the base setup
 * runs. It then wires four cards that open the mods, maps, skins and textures lists, and a tool
 * row for sharing, rating and settings. Ads arrive through the initializeAds override, which adds
 * a default-size banner after the base has written the ad ids.
 */
package com.dalbetro.dashsonikrun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.dalbetro.dashsonikrun.animations.ModsAnim;
import com.dalbetro.dashsonikrun.dialogs.SettingsDialog;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.util.ShareUtil;

public class MainActivity extends BaseActivity {

    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * These private fields hide the base fields of the same names, and their values reach
     * BaseActivity only through initView. page 0 selects the toolbar layout with a subtitle.
     */
    private int page = 0;
    private String pageTitle = "MOD MASTER";
    private String pageSubTitle = "Master for MCPE";

    private CardView cMods, cMaps, cSkins, cTextures;
    private LinearLayout iShare, iRate, iSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // initView has to run before super.onCreate, which inflates this layout and fills the
        // toolbar from these values.
        super.initView(page, pageTitle, pageSubTitle, R.layout.activity_main);
        super.onCreate(savedInstanceState);
        initMainMenu();
        initToolMenu();
        // ModsAnim receives the activity before the three animation calls, and all of these come
        // after both menus are wired.
        ModsAnim.init(this);
        ModsAnim.initToolBar();
        ModsAnim.initToolMenu();
        ModsAnim.initMainMenu();
    }

    private void initMainMenu() {
        cMods = findViewById(R.id.cMods);
        cMaps = findViewById(R.id.cMaps);
        cSkins = findViewById(R.id.cSkins);
        cTextures = findViewById(R.id.cTextures);

        cMods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card opens its list screen sliding in from the right. BaseActivity's back
                // button plays the reverse slide.
                startActivity(new Intent(MainActivity.this, ModsActivity.class));
                MainActivity.this.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                );
            }
        });

        cMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MapsActivity.class));
                MainActivity.this.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                );
            }
        });

        cSkins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SkinsActivity.class));
                MainActivity.this.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                );
            }
        });

        cTextures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TexturesActivity.class));
                MainActivity.this.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                );
            }
        });
    }

    private void initToolMenu() {
        iShare = findViewById(R.id.ic_share);
        iRate = findViewById(R.id.ic_rate);
        iSettings = findViewById(R.id.ic_settings);

        iShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShareUtil is given this activity and the text before share is called.
                ShareUtil.init(MainActivity.this, "This is my text to send.");
                ShareUtil.share();
            }
        });

        iRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(i);
            }
        });

        iSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown through the support fragment manager with an empty tag.
                new SettingsDialog(MainActivity.this).show(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    protected void initializeAds() {
        // super runs initConfig first, so AdsManager's ids are set before the banner is created in
        // adCountainer.
        super.initializeAds();
        AdsManager.initBanner(findViewById(R.id.adCountainer));
        AdsManager.loadBanner();
    }
}
