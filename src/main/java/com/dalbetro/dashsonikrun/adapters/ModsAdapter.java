/*
 * Shows mods in a list that only grows. A page is staged with setMods and then appended with
 * updateData. Each row shows the mod's title, post text and a remotely loaded image. Tapping a row
 * tries to show an interstitial through AdsManager and opens ModActivity with the mod's url and
 * the mod object. It opens directly when no ad is shown, otherwise after the ad closes or fails to
 * load.
 */
package com.dalbetro.dashsonikrun.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.ModActivity;
import com.dalbetro.dashsonikrun.R;
import com.dalbetro.dashsonikrun.models.Mod;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ModsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * All items appended so far, in display order. Binding casts each entry to Mod, so only Mod
     * objects may go in.
     */
    private ArrayList<Object> data;
    /**
     * Holds the most recent page until updateData copies it into data.
     */
    private List<Mod> mods;

    public ModsAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        this.mods = new ArrayList<>();
    }

    /**
     * Copies the given mods rather than keeping the caller's list. The rows don't change until
     * updateData is called.
     */
    public void setMods(List<Mod> mods) {
        this.mods.clear();
        this.mods.addAll(mods);
    }

    /**
     * Adds the staged page to the end, so calling it twice in a row duplicates that page. For
     * example, pages of 12 and 8 mods give 20 rows.
     */
    public void updateData() {
        this.data.addAll(this.mods);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.mods_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder _holder = (MyViewHolder) holder;

        _holder.title.setText(((Mod) this.data.get(position)).getTitle());
        _holder.post.setText(((Mod) this.data.get(position)).getPost());
        // Cancels any earlier load tagged with this holder, so a reused row never receives the
        // image meant for the item it showed before.
        Picasso.get().cancelTag(_holder);
        // Saving the Target in the holder keeps it reachable, because Picasso keeps targets
        // weakly. The image value gets only "https:" in front of it.
        Picasso.get().load("https:" + ((Mod) this.data.get(position)).getImage()).tag(_holder).into(_holder.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                _holder.image.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        _holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Mod mod = ((Mod)data.get(position));
                // Registered before showInterstitial so the close and failure callbacks are ready
                // when the ad finishes.
                AdsManager.initInterAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Either outcome preloads another interstitial, then opens the mod
                        // captured for this tap.
                        AdsManager.loadInterstitial();
                        goToMod(mod);
                    }
                    @Override
                    public void onAdClosed() {
                        AdsManager.loadInterstitial();
                        goToMod(mod);
                    }
                });
                // When no ad is shown, the mod opens immediately rather than through the ad
                // listener.
                if(!AdsManager.showInterstitial()) {
                    goToMod(mod);
                }
            }
        });

    }

    private void goToMod(Mod mod) {
        Intent i = new Intent(context, ModActivity.class);
        // The target activity reads the url and mod under these keys. The Mod object must be
        // Serializable or Parcelable for putExtra.
        i.putExtra("url", mod.getUrl());
        i.putExtra("mod", mod);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, post;
        LinearLayout image;
        CardView cardView;
        /**
         * The image callback for the row's current bind, replaced on each bind.
         */
        Target target;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.mod_title);
            this.post = itemView.findViewById(R.id.mod_post);
            this.image = itemView.findViewById(R.id.mod_image);
            this.cardView = itemView.findViewById(R.id.mod_card);
        }

    }

}
