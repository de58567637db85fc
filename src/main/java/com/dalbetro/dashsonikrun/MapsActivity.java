/*
 * Endless list of maps. Page 1 is requested at startup, and the scroll listener asks MapService
 * for further pages. Each response goes to MapsAdapter, which is then refreshed. The initializeAds
 * override prepares and loads an interstitial after the base has written the ad ids.
 */
package com.dalbetro.dashsonikrun;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.adapters.MapsAdapter;
import com.dalbetro.dashsonikrun.listeners.EndlessRecyclerViewScrollListener;
import com.dalbetro.dashsonikrun.listeners.OnCompleteResponse;
import com.dalbetro.dashsonikrun.models.Map;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.MapService;

import java.util.List;

public class MapsActivity extends BaseActivity {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private MapsAdapter mapsAdapter;

    /**
     * The toolbar mode passed to initView, separate from the page numbers given to loadData.
     */
    private int page = 1;
    private int ic_toolbar = R.drawable.ic_maps;
    private String pageTitle = "Maps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initView(page, pageTitle, null, ic_toolbar, R.layout.activity_mods);
        super.onCreate(savedInstanceState);
        context = this;
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.mods_recyclerview);
        mapsAdapter = new MapsAdapter(context);
        // The first request starts before the adapter is attached. The callback only needs
        // mapsAdapter, which already exists.
        loadData(1);
        recyclerView.setAdapter(mapsAdapter);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests one more than the listener's page: a listener page of 1 calls
                // loadData(2).
                loadData(page + 1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadData(int page) {
        new MapService(
                context,
                page,
                new OnCompleteResponse<Map>() {
                    @Override
                    public void onComplete(List<Map> data) {
                        // Each response is handed to setMaps, followed by updateData.
                        mapsAdapter.setMaps(data);
                        mapsAdapter.updateData();
                    }
                }
        ).execute(
                null,
                null,
                null
        );
    }

    @Override
    protected void initializeAds() {
        super.initializeAds();
        AdsManager.initInterstitial();
        AdsManager.loadInterstitial();
    }
}
