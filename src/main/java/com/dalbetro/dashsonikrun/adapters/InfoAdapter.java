/*
 * Pages through a list of Info entries in a ViewPager, building one view per page from info_item
 * with that entry's title and image. Each page has an exit button and a next button. The exit
 * button backs out of the hosting activity with a slide animation. The next button moves the pager
 * forward one page and is hidden on the last page. The inflated view itself serves as the page
 * key, so isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.dalbetro.dashsonikrun.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalbetro.dashsonikrun.R;
import com.dalbetro.dashsonikrun.models.Info;

import java.util.List;

public class InfoAdapter extends PagerAdapter {

    private Context context;
    private List<Info> infos;

    public InfoAdapter(Context context, List<Info> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent, because the view is attached to the container by hand further
        // down.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.info_item, null);
        Info info = infos.get(position);

        TextView title = layout.findViewById(R.id.info_title);
        ImageView img = layout.findViewById(R.id.info_item_img);

        title.setText(info.getTitle());
        img.setImageResource(info.getImg());

        // LISTENERS
        ImageView exitBtn = layout.findViewById(R.id.info_item_btn_exit);
        // The context must be an Activity, since the click casts it before calling onBackPressed
        // and overriding the transition.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).onBackPressed();
                ((Activity)context).overridePendingTransition(R.anim.slide_in_down,
                        R.anim.slide_out_right);
            }
        });

        ImageView nextBtn = layout.findViewById(R.id.info_item_next);
        // With 3 entries the positions are 0 to 2, so only position 2 hides the button. With a
        // single entry, the only page hides it.
        if(position == infos.size()-1)
            nextBtn.setVisibility(View.GONE);
        else
            nextBtn.setVisibility(View.VISIBLE);
        // Casts the container to ViewPager, so this adapter works only when attached to one.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewPager) container).setCurrentItem(position + 1);
            }
        });

        // The page must be added to the container here, because the pager does not attach what
        // instantiateItem returns.
        container.addView(layout);

        return layout;

    }

    @Override
    public int getCount() {
        return this.infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches the view returned by instantiateItem by reference.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
