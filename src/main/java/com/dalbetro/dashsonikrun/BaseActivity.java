/*
 * Base screen for the app's activities. A subclass first records its layout, toolbar mode, titles
 * and icon through initView, then calls super.onCreate. onCreate inflates that layout, wires the
 * toolbar, asks for storage permission, writes the static service and ad settings, and starts ads.
 * Because onCreate reads the fields initView fills, calling initView after super.onCreate would
 * leave it with layout id 0 and null titles. initializeAds is the hook subclasses override for
 * banners or interstitials, and it runs last, once the layout exists and AdsManager.init has been
 * called.
 */
package com.dalbetro.dashsonikrun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.MapService;
import com.dalbetro.dashsonikrun.services.ModService;
import com.dalbetro.dashsonikrun.services.SkinService;
import com.dalbetro.dashsonikrun.services.TextureService;

public class BaseActivity extends AppCompatActivity {

    /**
     * BaseActivity never assigns this. MainActivity sets it before super.onCreate, while the
     * detail and list activities declare their own private context that hides it.
     */
    protected Context context;
    private Toolbar toolbar;
    private int ic_toolbar, page;
    protected int viewLayout;
    protected String pageTitle, pageSubTitle;
    protected TextView tvPageTitle, tvPageSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(viewLayout);
        getActionBarToolbar();
        initToolbar();

        verifyStoragePermissions(this);

        initRemoteConfig();

        AdsManager.init(this);
        initializeAds();
    }

    /**
     * @return Toolbar to be used as an action bar
     */
    protected Toolbar getActionBarToolbar() {
        // The toolbar is looked up once and cached. If the layout has no toolbar_actionbar view,
        // the field stays null, so each call looks again and no support action bar is set.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    private void initToolbar() {
        tvPageTitle = findViewById(R.id.page_title);
        tvPageTitle.setText(pageTitle);

        // page picks the toolbar mode: 0 fills the subtitle, and any positive value shows
        // ic_toolbar and a back button. A negative page sets only the title, and with page > 0
        // tvPageSubTitle stays null.
        if (page == 0) {
            tvPageSubTitle = findViewById(R.id.page_sub_title);
            tvPageSubTitle.setText(pageSubTitle);
        }

        if (page > 0) {
            ImageView icToolbar = findViewById(R.id.ic_toolbar);
            icToolbar.setImageResource(ic_toolbar);
            ImageView icReturn = findViewById(R.id.ic_return);
            icReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
        }
    }

    /**
     * Leaves ic_toolbar untouched, at 0 unless set earlier, which suits page 0 because initToolbar
     * never reads the icon there.
     */
    protected void initView(
            int page,
            String pageTitle,
            String pageSubTitle,
            int viewLayout
    ) {
        this.page = page;
        this.pageSubTitle = pageSubTitle;
        this.pageTitle = pageTitle;
        this.viewLayout = viewLayout;
    }

    protected void initView(
            int page,
            String pageTitle,
            String pageSubTitle,
            int ic_toolbar,
            int viewLayout
    ) {
        this.page = page;
        this.pageSubTitle = pageSubTitle;
        this.pageTitle = pageTitle;
        this.ic_toolbar = ic_toolbar;
        this.viewLayout = viewLayout;
    }

    public static void verifyStoragePermissions(Activity activity) {
        int REQUEST_EXTERNAL_STORAGE = 1;
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked, but when it is missing, both read and write are
        // requested together under request code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private void initRemoteConfig() {
        initConfig();
    }

    /**
     * Subclasses override this and call super first, so AdsManager.bid and iid are assigned before
     * they build any ad.
     */
    protected void initializeAds() {
        initConfig();
    }

    /**
     * Config
     */
    protected void initConfig() {
        // These are static fields, so the values apply across the whole process. initConfig is
        // reached from both initRemoteConfig and initializeAds, and each run writes the same
        // constants.
        ModService.url = "https://content.example/mods/1/";

        MapService.url = "https://content.example/maps/1/";

        TextureService.url = "https://content.example/textures/1/";

        SkinService.url = "https://content.example/skins/1/";

        AdsManager.bid = "ca-app-pub-3940256099942544/6300978111";
        AdsManager.iid = "ca-app-pub-3940256099942544/1033173712";
        AdsManager.freq = 1;
    }
}
