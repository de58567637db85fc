package com.dalbetro.dashsonikrun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (see README), not a test: starts MainActivity under Robolectric, with the stub
 * server up, lets its animations run, and prints each text the home screen shows, with the id of
 * its view.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(main.findViewById(R.id.toolbar_actionbar).getRootView(), "");
    }

    /**
     * Each text is printed beside the id of its own view or, failing that, of the nearest parent
     * that has one in the app's package.
     */
    private static void print(View view, String id) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getResources().getResourcePackageName(view.getId())
                .equals(view.getContext().getPackageName())) {
            id = view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            System.out.println(String.format("%-18s %s", id, ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id);
            }
        }
    }
}
