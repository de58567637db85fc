/*
 * Endless list of mods. ModService is asked for page 1 at startup and for further pages as the
 * scroll listener fires. Each result goes to ModsAdapter, which is then refreshed. A ModServices
 * instance and a ModFilter holding search and sort text are also created, while loading goes
 * through ModService. The initializeAds override adds an interstitial once the base has assigned
 * the ad ids.
 */
package com.dalbetro.dashsonikrun;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.adapters.ModsAdapter;
import com.dalbetro.dashsonikrun.listeners.EndlessRecyclerViewScrollListener;
import com.dalbetro.dashsonikrun.listeners.OnCompleteResponse;
import com.dalbetro.dashsonikrun.models.Mod;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.dalbetro.dashsonikrun.services.ModService;
import com.dalbetro.dashsonikrun.services.ModServices;

import java.util.List;

public class ModsActivity extends BaseActivity {

    private Context context;
    private RecyclerView recyclerView;
    private ModServices modServices;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private ModsAdapter modsAdapter;

    /**
     * The toolbar mode for initView, not the page number sent to ModService.
     */
    private int page = 1;
    private int ic_toolbar = R.drawable.ic_mods;
    private String pageTitle = "Mods";
    private ModFilter modFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initView(page, pageTitle, null, ic_toolbar, R.layout.activity_mods);
        super.onCreate(savedInstanceState);

        context = this;
        modFilter = new ModFilter();

        modServices = new ModServices(
                context
        );

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.mods_recyclerview);
        modsAdapter = new ModsAdapter(context);
        // Page 1 is requested before the adapter and layout manager are attached. The callback
        // only needs modsAdapter, which is already built.
        loadData(1);
        recyclerView.setAdapter(modsAdapter);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Asks for the listener's page plus one: a listener page of 2 calls loadData(3).
                loadData(page + 1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadData(int page) {
        new ModService(
                context,
                page,
                new OnCompleteResponse<Mod>() {
                    @Override
                    public void onComplete(List<Mod> data) {
                        // Each response is handed to setMods before updateData is called.
                        modsAdapter.setMods(data);
                        modsAdapter.updateData();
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

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing activity. Both
     * fields start null.
     */
    class ModFilter {
        public String search;
        public String sort;
    }
}
