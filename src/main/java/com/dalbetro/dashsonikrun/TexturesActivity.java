/*
 * Shows a paged, endlessly scrolling list of textures. TextureService fetches each page and passes
 * its list to TexturesAdapter, which is then told to update. Page 1 is requested during setup. The
 * scroll listener requests later pages as the user scrolls. An interstitial ad is created and
 * preloaded on top of the base ad setup so it is ready when a texture is opened.
 */
package com.dalbetro.dashsonikrun;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.adapters.TexturesAdapter;
import com.dalbetro.dashsonikrun.listeners.EndlessRecyclerViewScrollListener;
import com.dalbetro.dashsonikrun.listeners.OnCompleteResponse;
import com.dalbetro.dashsonikrun.models.Texture;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.TextureService;

import java.util.List;

public class TexturesActivity extends BaseActivity {

    private int page = 1;
    private int ic_toolbar = R.drawable.ic_textures;
    private String pageTitle = "Textures";
    private RecyclerView recyclerView;
    private Context context;
    private TexturesAdapter texturesAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initView(this.page, this.pageTitle, null, ic_toolbar, R.layout.activity_mods);
        super.onCreate(savedInstanceState);

        this.context = this;

        this.initRecyclerView();

    }

    /**
     * Runs the base ad setup, then adds and preloads an interstitial.
     */
    @Override
    protected void initializeAds() {
        super.initializeAds();
        AdsManager.initInterstitial();
        AdsManager.loadInterstitial();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.mods_recyclerview);
        // Created before the first load so the completion callback has an adapter to feed.
        this.texturesAdapter = new TexturesAdapter(this.context);
        this.loadData(1);
        recyclerView.setAdapter(this.texturesAdapter);
        linearLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Offsets the listener's page number by one. A report of 1 fetches page 2, because
                // page 1 was loaded during setup.
                loadData(page + 1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadData(int page) {
        // Every call starts its own request. Its callback hands that page's textures to the
        // adapter, then triggers the update.
        new TextureService(this.context, page, new OnCompleteResponse<Texture>() {
            @Override
            public void onComplete(List<Texture> list) {
                texturesAdapter.setTextures(list);
                texturesAdapter.updateData();
            }
        }).execute(null, null, null);
    }

}
