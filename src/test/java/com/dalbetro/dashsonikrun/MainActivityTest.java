package com.dalbetro.dashsonikrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dalbetro.dashsonikrun.monetization.Fan;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final View home = main.getWindow().getDecorView();

    /**
     * Taps a view, then answers what the home screen started, if anything.
     */
    private Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeScreenShowsHeaderCardsAndBanner() {
        assertEquals("MOD MASTER", ((TextView) main.findViewById(R.id.page_title)).getText().toString());
        assertEquals("Master for MCPE", ((TextView) main.findViewById(R.id.page_sub_title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        for (int id : new int[]{R.id.cMods, R.id.cMaps, R.id.cSkins, R.id.cTextures}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        ViewGroup banner = main.findViewById(R.id.adCountainer);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void cardsOpenTheirListsAndBackLeavesThem() {
        assertEquals(ModsActivity.class.getName(), tap(home, R.id.cMods).getComponent().getClassName());
        assertEquals(MapsActivity.class.getName(), tap(home, R.id.cMaps).getComponent().getClassName());
        assertEquals(SkinsActivity.class.getName(), tap(home, R.id.cSkins).getComponent().getClassName());
        Intent textures = tap(home, R.id.cTextures);
        assertEquals(TexturesActivity.class.getName(), textures.getComponent().getClassName());

        TexturesActivity list = Robolectric.buildActivity(TexturesActivity.class, textures).setup().get();
        assertEquals("Textures", ((TextView) list.findViewById(R.id.page_title)).getText().toString());
        list.findViewById(R.id.ic_return).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareSendsTheTextThroughAChooserAndRateOpensTheStore() {
        Intent chooser = tap(home, R.id.ic_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("This is my text to send.", send.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = tap(home, R.id.ic_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dalbetro.dashsonikrun", rate.getDataString());
    }

    @Test
    public void settingsOpensTheGuideWhoseButtonsPageAndExit() {
        tap(home, R.id.ic_settings);
        DialogFragment settings = (DialogFragment) main.getSupportFragmentManager().getFragments().get(0);
        Intent guide = tap(settings.getDialog().getWindow().getDecorView(), R.id.how_to_install);
        assertEquals(InfoActivity.class.getName(), guide.getComponent().getClassName());

        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class, guide).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager_info);
        for (int page = 1; page <= 4; page++) {
            assertEquals(page - 1, pager.getCurrentItem());
            View shown = step(pager, "Step " + page);
            View next = shown.findViewById(R.id.info_item_next);
            if (page < 4) {
                assertEquals(View.VISIBLE, next.getVisibility());
                next.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                assertEquals(View.GONE, next.getVisibility());
                shown.findViewById(R.id.info_item_btn_exit).performClick();
            }
        }
        assertTrue(controller.get().isFinishing());
    }

    private static View step(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.info_title)).getText().toString().equals(title)) return page;
        }
        throw new AssertionError(title + " is not in the pager");
    }

    @Test
    public void fanBannerLandsInItsContainerAndItsInterstitialNeverLoads() {
        Fan fan = new Fan();
        fan.init(main);
        fan.setIds("banner", "interstitial", 1);
        LinearLayout container = new LinearLayout(main);
        fan.initBanner(container);
        fan.loadBanner();
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);

        fan.initInterstitial();
        fan.initInterAdListener(new InterstitialAdListener() {
        });
        fan.loadInterstitial();
        assertFalse(fan.showInterstitial());
    }
}
