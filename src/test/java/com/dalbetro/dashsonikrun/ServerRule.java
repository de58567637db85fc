package com.dalbetro.dashsonikrun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import example.ContentServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts what the app reaches besides itself, after Robolectric's set-up: the PicassoProvider that
 * the manifest declares, which Robolectric does not create, and the stub server in stubs/server.
 */
public class ServerRule extends ExternalResource {

    private ContentServer server;

    @Override
    protected void before() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new ContentServer();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, where Volley, AsyncTask and Picasso deliver, moving its clock on as
     * time passes, until the condition holds, and then once more, so that the screen lays out
     * what came.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * The catalogue's rows of one kind, split into title, post and attachment files.
     */
    public static List<String[]> catalogue(String kind) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(ContentServer.CATALOGUE))) {
            String[] row = line.split("\t", -1);
            if (row[0].equals(kind)) rows.add(new String[]{row[1], row[2], row[3]});
        }
        return rows;
    }
}
