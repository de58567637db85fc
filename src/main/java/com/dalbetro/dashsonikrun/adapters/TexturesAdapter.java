/*
 * Shows texture records in a RecyclerView as cards built from mods_list_item, with Picasso loading
 * each preview image. A batch is staged with setTextures and then appended to the displayed list
 * by updateData, so batches add up over time. Tapping a card tries to show an interstitial through
 * AdsManager first. TextureActivity then opens for the tapped texture, either immediately or once
 * the ad closes or fails to load.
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
import com.dalbetro.dashsonikrun.TextureActivity;
import com.dalbetro.dashsonikrun.models.Texture;
import com.dalbetro.dashsonikrun.monetization.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class TexturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * List the RecyclerView reads from. It holds only Texture objects, which binding and the click
     * handler cast back.
     */
    private ArrayList<Object> data;
    /**
     * Staged batch that setTextures replaces and updateData copies into data.
     */
    private List<Texture> textures;


    public TexturesAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        textures = new ArrayList<>();
    }

    /**
     * Only swaps the staged batch; the list on screen changes only after updateData.
     */
    public void setTextures(List<Texture> textures) {
        this.textures.clear();
        this.textures.addAll(textures);
    }

    /**
     * Adds to the existing items instead of replacing them: 12 shown plus a staged batch of 12
     * gives 24.
     */
    public void updateData() {
        data.addAll(textures);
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
        myHolder.title.setText(((Texture) data.get(position)).getTitle());
        myHolder.post.setText(((Texture) data.get(position)).getPost());
        // Stops any pending load tagged with this reused holder, so an image from an earlier
        // position cannot overwrite the current one.
        Picasso.get().cancelTag(myHolder);
        // Adds the scheme, so an image value beginning with "//" becomes an https address. The
        // target is stored on the holder because Picasso keeps only a weak reference to it.
        Picasso.get().load("https:" + ((Texture) data.get(position)).getImage()).tag(myHolder).into(myHolder.target = new Target() {
            public void onPrepareLoad(Drawable placeholder) {
            }

            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The loaded bitmap is set as the layout's background; the empty failure callback
                // leaves the old background in place.
                myHolder.image.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
        myHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Texture texture = (Texture) data.get(position);
                // The listener is set before showInterstitial, so closing the ad or a load failure
                // requests a fresh interstitial and then opens this texture.
                AdsManager.initInterAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        AdsManager.loadInterstitial();
                        goToTexture(texture);
                    }

                    @Override
                    public void onAdClosed() {
                        AdsManager.loadInterstitial();
                        goToTexture(texture);
                    }
                });

                // A false result from showInterstitial opens the texture immediately; otherwise a
                // listener callback opens it later.
                if (!AdsManager.showInterstitial()) {
                    goToTexture(texture);
                }
            }
        });
    }

    private void goToTexture(Texture texture) {
        Intent intent = new Intent(context, TextureActivity.class);
        intent.putExtra("url", texture.getUrl());
        // The Texture object is passed as an extra, which compiles only if Texture is Serializable
        // or Parcelable.
        intent.putExtra("texture", texture);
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
         * Keeps the Picasso target of the latest bind reachable until its load finishes.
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
