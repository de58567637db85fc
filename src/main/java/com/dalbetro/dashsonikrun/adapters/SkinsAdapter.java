/*
 * Shows skin records in a RecyclerView as cards built from mods_list_item and loads each preview
 * image with Picasso. Callers stage a batch with setSkins and then call updateData, which appends
 * that batch to the displayed list, so batches add up over time. Tapping a card first tries to
 * show an interstitial through AdsManager. SkinActivity then opens for that skin, either at once
 * or after the ad closes or fails to load.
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

import com.dalbetro.dashsonikrun.R;
import com.dalbetro.dashsonikrun.SkinActivity;
import com.dalbetro.dashsonikrun.models.Skin;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class SkinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for the RecyclerView. It holds only Skin objects, which onBindViewHolder and
     * the click handler cast back.
     */
    private ArrayList<Object> data;
    /**
     * Staging batch that setSkins replaces and updateData copies into data.
     */
    private List<Skin> skins;


    public SkinsAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        skins = new ArrayList<>();
    }

    /**
     * Only replaces the staged batch; nothing new is shown until updateData runs.
     */
    public void setSkins(List<Skin> skins) {
        this.skins.clear();
        this.skins.addAll(skins);
    }

    /**
     * Appends instead of replacing: with 10 cards shown and a 10-skin batch staged, the count
     * becomes 20.
     */
    public void updateData() {
        data.addAll(skins);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.mods_list_item, parent, false);
        return new MyViewHolder(v);

    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.title.setText(((Skin) data.get(position)).getTitle());
        myHolder.post.setText(((Skin) data.get(position)).getPost());
        // Cancels any load still tagged with this recycled holder, so an image from an earlier
        // item cannot land on it.
        Picasso.get().cancelTag(myHolder);
        // Adds the scheme, so an image value starting with "//" becomes an https address. The
        // Target is kept in the holder because Picasso holds targets only weakly.
        Picasso.get().load("https:" + ((Skin) data.get(position)).getImage()).tag(myHolder).into(myHolder.target = new Target() {
            public void onPrepareLoad(Drawable placeholder) {
            }

            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap becomes the layout's background; a failed load leaves the current
                // background unchanged.
                myHolder.image.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
        myHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skin skin = (Skin) data.get(position);
                // The callbacks are set before showInterstitial, so an ad closing or failing to
                // load requests the next interstitial and then opens this skin.
                AdsManager.initInterAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        AdsManager.loadInterstitial();
                        goToSkin(skin);
                    }

                    @Override
                    public void onAdClosed() {
                        AdsManager.loadInterstitial();
                        goToSkin(skin);
                    }
                });

                // When showInterstitial returns false, the skin opens right away; otherwise
                // opening waits for a listener callback.
                if (!AdsManager.showInterstitial()) {
                    goToSkin(skin);
                }

            }
        });
    }

    private void goToSkin(Skin skin) {
        Intent intent = new Intent(context, SkinActivity.class);
        intent.putExtra("url", skin.getUrl());
        // The Skin object itself goes in as an extra, which compiles only if Skin is Serializable
        // or Parcelable.
        intent.putExtra("skin", skin);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView post;
        LinearLayout image;
        CardView cardView;
        /**
         * Holds the Picasso target of the current bind so it stays reachable until the load ends.
         */
        Target target;


        public MyViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.mod_title);
            this.post = view.findViewById(R.id.mod_post);
            this.image = view.findViewById(R.id.mod_image);
            this.cardView = view.findViewById(R.id.mod_card);
        }


    }
}
