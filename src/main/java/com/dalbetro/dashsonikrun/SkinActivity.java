/*
 * Shows the detail page for one skin. It reads a Skin and a page url from the launching intent,
 * sets the title and loads the preview image as the background of a layout. It then starts
 * ModPageParser on that url with the attachments list. The download list is built first over the
 * empty attachments list. When the parser reports success, the adapter is handed that same list
 * and refreshes, so the rows it shows are whatever the parser left in the list. A large banner ad
 * is set up after the page content.
 */
package com.dalbetro.dashsonikrun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.adapters.DownloadLinksAdapter;
import com.dalbetro.dashsonikrun.listeners.OnComplete;
import com.dalbetro.dashsonikrun.models.Skin;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.ModPageParser;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class SkinActivity extends BaseActivity {

    private int page = 1;
    private int ic_toolbar = R.drawable.ic_skins;
    private String pageTitle = "Skins", subFolder = "skins";
    private RecyclerView recyclerView;
    private Context context;
    private DownloadLinksAdapter downloadLinksAdapter;
    private List<Object[]> attachments;
    private Skin selectedSkin;
    /**
     * Kept in a field so the Target stays strongly reachable until Picasso delivers the bitmap,
     * because Picasso holds its targets only weakly and could otherwise drop the callback.
     */
    private Target target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page number, title, toolbar icon and layout are handed to the base class before its
        // own onCreate runs.
        super.initView(this.page, this.pageTitle, null, ic_toolbar, R.layout.activity_mod);
        super.onCreate(savedInstanceState);

        this.context = this;

        // Creates attachments and downloadLinksAdapter, which the parser callback started in
        // initSelectedSkin reads, so this call has to come first.
        this.initRecyclerView();
        this.initSelectedSkin();
        AdsManager.initBanner(findViewById(R.id.adCountainer), AdSize.LARGE_BANNER);
        AdsManager.loadBanner();

    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.downloads_recyclerView);
        attachments = new ArrayList<>();
        downloadLinksAdapter = new DownloadLinksAdapter(this, attachments, this.subFolder);
        recyclerView.setAdapter(downloadLinksAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initSelectedSkin() {

        Bundle bundle = getIntent().getExtras();

        // Without extras no title or image is set and no parse starts. With extras, a "skin" entry
        // must be present, because its title is read straight away.
        if(bundle != null) {

            String url = bundle.getString("url");
            this.selectedSkin = (Skin) bundle.get("skin");
            TextView title = findViewById(R.id.mod_title);
            LinearLayout image = findViewById(R.id.mod_image);
            title.setText(this.selectedSkin.getTitle());

            Log.d("Debug", "https:" + this.selectedSkin.getImage());

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    image.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            // Only "https:" is prefixed, so the stored image value is used as a scheme-relative
            // address.
            Picasso.get().load("https:" + this.selectedSkin.getImage()).into(target);

            // The callback passes back the same list the adapter already holds, so setAttachments
            // acts as a full redraw once the parser is done.
            new ModPageParser(url, attachments, new OnComplete() {
                @Override
                public void success() {
                    downloadLinksAdapter.setAttachments(attachments);
                }
            }).execute(null, null, null);

        }

    }

}
