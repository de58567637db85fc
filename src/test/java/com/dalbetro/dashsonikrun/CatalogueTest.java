package com.dalbetro.dashsonikrun;

import static com.dalbetro.dashsonikrun.ServerRule.await;
import static com.dalbetro.dashsonikrun.ServerRule.catalogue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.services.MapService;
import com.dalbetro.dashsonikrun.services.ModPageParser;
import com.dalbetro.dashsonikrun.services.ModService;
import com.dalbetro.dashsonikrun.services.SkinService;
import com.dalbetro.dashsonikrun.services.TextureService;
import com.dalbetro.dashsonikrun.util.DownloadUtil;
import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static final int[] CARDS = {R.id.cMods, R.id.cMaps, R.id.cSkins, R.id.cTextures};
    private static final String[] KINDS = {"mods", "maps", "skins", "textures"};

    private static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens a list screen as its home card does, once its first page is there.
     */
    private static RecyclerView openList(int card) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(card).performClick();
        RecyclerView rows = start(main).findViewById(R.id.mods_recyclerview);
        await(() -> rows.getAdapter().getItemCount() >= 10);
        return rows;
    }

    /**
     * Opens a detail screen by tapping a row of its list.
     */
    private static Activity openDetail(int card, int row) throws Exception {
        RecyclerView rows = openList(card);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return start((Activity) rows.getContext());
    }

    /**
     * The texts of a list's rows, each scrolled into view in turn.
     */
    private static List<String> texts(RecyclerView rows, int count, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void eachListShowsPageOneThenPageTwoWhenScrolledToItsEnd() throws Exception {
        for (int i = 0; i < KINDS.length; i++) {
            List<String> titles = new ArrayList<>();
            for (String[] item : catalogue(KINDS[i])) titles.add(item[0]);
            RecyclerView rows = openList(CARDS[i]);
            assertEquals(titles.subList(0, 10), texts(rows, 10, R.id.mod_title));
            await(() -> rows.getAdapter().getItemCount() == titles.size());
            assertEquals(titles, texts(rows, titles.size(), R.id.mod_title));
        }
    }

    @Test
    public void eachDetailScreenShowsTheItemAndTheLinksOnItsPage() throws Exception {
        for (int i = 0; i < KINDS.length; i++) {
            String[] item = catalogue(KINDS[i]).get(1);
            Activity detail = openDetail(CARDS[i], 1);
            assertEquals(item[0], ((TextView) detail.findViewById(R.id.mod_title)).getText().toString());
            RecyclerView links = detail.findViewById(R.id.downloads_recyclerView);
            await(() -> links.getAdapter().getItemCount() > 0);
            assertEquals(Arrays.asList(item[2].split(" ")), texts(links, links.getAdapter().getItemCount(), R.id.attachTitle));
        }
    }

    @Test
    public void imagesShowOnRowsAndDetailScreensThoughMemoryIsCollectedWhileTheyLoad() throws Exception {
        for (int i = 0; i < KINDS.length; i++) {
            RecyclerView rows = openList(CARDS[i]);
            System.gc();
            View row = rows.findViewHolderForAdapterPosition(0).itemView;
            await(() -> row.findViewById(R.id.mod_image).getBackground() instanceof BitmapDrawable);
            Picasso.get().invalidate("https://content.example/" + KINDS[i] + "/image/1.png");
            row.performClick();
            View image = start((Activity) rows.getContext()).findViewById(R.id.mod_image);
            System.gc();
            await(() -> image.getBackground() instanceof BitmapDrawable);
        }
    }

    @Test
    public void tappingALinkSavesTheFileInTheScreensFolderAndSaysSo() throws Exception {
        RecyclerView links = openDetail(R.id.cMaps, 0).findViewById(R.id.downloads_recyclerView);
        await(() -> links.getAdapter().getItemCount() == 1);
        View link = links.findViewHolderForAdapterPosition(0).itemView;
        for (int i = 0; i < 2; i++) {
            link.performClick();
            await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        }

        Dialog completed = ShadowDialog.getLatestDialog();
        assertTrue(completed.isShowing());
        TextView message = (TextView) ((ViewGroup) completed.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Download completed", message.getText().toString());
        byte[] served;
        try (InputStream in = new URL("https://content.example/maps/file/1/sky-castle.zip").openStream()) {
            served = in.readAllBytes();
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/MasterMCPE/maps/sky-castle.zip");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void eachListServiceAnswersOnceWithItsPage() throws Exception {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> sizes = new ArrayList<>();
        new ModService(context, 1, page -> sizes.add(page.size())).execute();
        new MapService(context, 1, page -> sizes.add(page.size())).execute();
        new SkinService(context, 1, page -> sizes.add(page.size())).execute();
        new TextureService(context, 1, page -> sizes.add(page.size())).execute();
        await(() -> sizes.stream().mapToInt(Integer::intValue).sum() == 40);
        assertEquals(Arrays.asList(10, 10, 10, 10), sizes);
    }

    @Test
    public void aPageWithoutLinksOrThatTheServerDoesNotHaveGivesNoLinksAndStillCompletes() throws Exception {
        for (String page : new String[]{"https://content.example/mods/item/13", "https://content.example/mods/item/99"}) {
            List<Object[]> attachments = new ArrayList<>();
            boolean[] completed = {false};
            new ModPageParser(page, attachments, () -> completed[0] = true).execute();
            await(() -> completed[0]);
            assertTrue(attachments.isEmpty());
        }
    }

    @Test
    public void aDownloadTheServerRefusesOrGivesNoFileNameSavesNothingAndSaysSo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] urls = {"https://content.example/mods/file/1/missing.zip", "https://content.example/mods/image/1.png"};
        for (int i = 0; i < urls.length; i++) {
            new DownloadUtil(main, "mods").download(urls[i]);
            Dialog progress = ShadowDialog.getLatestDialog();
            await(() -> !progress.isShowing());
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/MasterMCPE/mods").exists());
    }
}
