/*
 * Detail screen for one mod. It takes a page url and a Mod model from the intent extras, shows the
 * mod's title, and loads its image into the header background. ModPageParser gets the url and a
 * shared attachments list. That list also backs the DownloadLinksAdapter and is passed back to it
 * when parsing reports success. A large banner is set up in onCreate itself rather than in
 * initializeAds.
 */
package com.dalbetro.dashsonikrun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.adapters.DownloadLinksAdapter;
import com.dalbetro.dashsonikrun.listeners.OnComplete;
import com.dalbetro.dashsonikrun.models.Mod;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.ModPageParser;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ModActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DownloadLinksAdapter downloadLinksAdapter;
    private List<Object[]> attachments;
    /**
     * This field hides BaseActivity's context. It is assigned before initSelectedMod, so the
     * bitmap callback can read it.
     */
    private Context context;
    private Mod selectedMod;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. Without this, the
     * target could be collected before the image loads.
     */
    private Target imageTarget;

    /**
     * page 1 chooses the toolbar with an icon and back button. It is not a data page.
     */
    private int page = 1;
    private int ic_toolbar = R.drawable.ic_mods;
    private String pageTitle = "Mods";
    private String subFolder = "mods";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initView(page, pageTitle, null, ic_toolbar, R.layout.activity_mod);
        super.onCreate(savedInstanceState);

        context = this;
        // Has to precede initSelectedMod, since that method uses attachments and
        // downloadLinksAdapter.
        initRecyclerView();
        initSelectedMod();

        AdsManager.initBanner(
                findViewById(R.id.adCountainer),
                AdSize.LARGE_BANNER
        );
        AdsManager.loadBanner();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.downloads_recyclerView);
        attachments = new ArrayList<>();
        downloadLinksAdapter = new DownloadLinksAdapter(this, attachments, subFolder);
        recyclerView.setAdapter(downloadLinksAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initSelectedMod() {
        Bundle extras = getIntent().getExtras();
        // With no extras, the screen shows no title, image or downloads.
        if (extras != null) {

            String url = extras.getString("url");
            selectedMod = (Mod) extras.get("mod");

            TextView title = findViewById(R.id.mod_title);
            final LinearLayout modImage = findViewById(R.id.mod_image);

            title.setText(selectedMod.getTitle());

            Picasso.get()
                    .load("https:" + selectedMod.getImage())
                    .into(imageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            modImage.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

            new ModPageParser(
                    url,
                    attachments,
                    new OnComplete() {
                        @Override
                        public void success() {
                            downloadLinksAdapter.setAttachments(attachments);
                        }
                    })
                    .execute(
                            null,
                            null,
                            null
                    );
        }
    }
}
