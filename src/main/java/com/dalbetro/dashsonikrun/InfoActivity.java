/*
 * Shows a swipeable walkthrough of four step images on a ViewPager through an InfoAdapter. It
 * extends AppCompatActivity directly, so BaseActivity's toolbar, permission and ad setup do not
 * run here.
 */
package com.dalbetro.dashsonikrun;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalbetro.dashsonikrun.adapters.InfoAdapter;
import com.dalbetro.dashsonikrun.models.Info;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends AppCompatActivity {

    private InfoAdapter infoAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Double-brace initialisation makes an anonymous ArrayList subclass. The add order is the
        // page order, and each step has an empty second string.
        List<Info> infos = new ArrayList<Info>() {
            {
                add(new Info("Step 1","",R.drawable.first));
                add(new Info("Step 2","",R.drawable.second));
                add(new Info("Step 3","",R.drawable.third));
                add(new Info("Step 4","",R.drawable.fourth));
            }
        };

        viewPager = findViewById(R.id.view_pager_info);
        infoAdapter = new InfoAdapter(this,infos);
        viewPager.setAdapter(infoAdapter);
    }
}
