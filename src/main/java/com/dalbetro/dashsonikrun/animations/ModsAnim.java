/*
 * Runs view animations on an Activity's toolbar, tool menu and four main-menu cards. It works
 * through a static context that init must set first. Each method casts that context to Activity to
 * find its views, so the context passed to init must be an Activity.
 */
package com.dalbetro.dashsonikrun.animations;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

import com.dalbetro.dashsonikrun.R;

import java.util.Arrays;
import java.util.List;

public class ModsAnim {
    /**
     * Shared by all methods. It stays null until init runs, and it holds whatever context was last
     * passed in.
     */
    private static Context context;

    public static void init(Context context) {
        ModsAnim.context = context;
    }


    /**
     * Slides in the view with id header using the left_to_right animation.
     */
    public static void initToolBar() {
        ((Activity) context).findViewById(R.id.header).setAnimation(AnimationUtils.loadAnimation(context, R.anim.left_to_right));
    }

    /**
     * Slides in the view with id tool_menu using the right_to_left animation.
     */
    public static void initToolMenu() {
        ((Activity) context).findViewById(R.id.tool_menu).setAnimation(AnimationUtils.loadAnimation(context, R.anim.right_to_left));
    }

    public static void initMainMenu() {
        List<CardView> cards = Arrays.asList(
                ((Activity) context).findViewById(R.id.cMods),
                ((Activity) context).findViewById(R.id.cMaps),
                ((Activity) context).findViewById(R.id.cSkins),
                ((Activity) context).findViewById(R.id.cTextures)
        );

        // All four cards are hidden first so that each one appears only when its own fade-in
        // starts.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < cards.size(); i++) {
            final CardView card = cards.get(i);
            card.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    card.setAnimation(animation);
                    card.setVisibility(View.VISIBLE);
                }
            }, i * 300);

        }

    }
}
