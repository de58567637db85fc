package com.dalbetro.dashsonikrun;

import static com.dalbetro.dashsonikrun.ServerRule.await;
import static com.dalbetro.dashsonikrun.ServerRule.catalogue;
import static org.junit.Assert.assertEquals;

import com.dalbetro.dashsonikrun.models.Mod;
import com.dalbetro.dashsonikrun.services.ModServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModServicesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final ModServices modServices = new ModServices(RuntimeEnvironment.getApplication());

    private static List<String> titles(List<Mod> mods) {
        List<String> titles = new ArrayList<>();
        for (Mod mod : mods) titles.add(mod.getTitle());
        return titles;
    }

    private List<String> findAll(int page, String orderBy) throws Exception {
        List<List<Mod>> answer = new ArrayList<>();
        modServices.findAll(page, orderBy, answer::add);
        await(() -> !answer.isEmpty());
        return titles(answer.get(0));
    }

    private List<String> search(String text) throws Exception {
        List<List<Mod>> answer = new ArrayList<>();
        modServices.findAll(text, 1, 0, answer::add);
        await(() -> !answer.isEmpty());
        return titles(answer.get(0));
    }

    @Test
    public void pagesComeSortedByTitleAscendingUnlessDescIsAsked() throws Exception {
        List<String> sorted = new ArrayList<>();
        for (String[] mod : catalogue("mods")) sorted.add(mod[0]);
        Collections.sort(sorted);

        List<String> asc = findAll(1, "ASC");
        asc.addAll(findAll(2, "ASC"));
        assertEquals(sorted, asc);
        List<String> desc = findAll(1, "DESC");
        desc.addAll(findAll(2, "DESC"));
        Collections.reverse(desc);
        assertEquals(asc, desc);

        assertEquals(asc.subList(0, 10), findAll(1, null));
        assertEquals(asc.subList(0, 10), findAll(-3, "ASC"));
    }

    @Test
    public void searchFindsTheModsWhoseTitleHoldsTheWholeText() throws Exception {
        assertEquals(Arrays.asList("Red Car Pack", "Red Car Turbo"), search("red car"));
        assertEquals(Arrays.asList("Red Car Pack", "Red Car Turbo", "Red Trains"), search("RED"));
    }
}
