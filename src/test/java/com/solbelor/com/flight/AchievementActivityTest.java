/*
 * Tests the achievement manager's kill counting and saving, and the list screen built from it,
 * under Robolectric. The manager keeps its state in static fields. Before each test, initialized
 * and completedSeries are reset and initialize is called; after it, pending saves are flushed and
 * the fields are reset again. Each test therefore begins like a fresh launch that reads the saved
 * progress.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbelor.com.flight.achievement.Achievement;
import com.solbelor.com.flight.achievement.AchievementManager;
import com.solbelor.util.prefs.PrefsUtil;

import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The achievements screen lists every achievement with its medal; unlocks are kept across runs. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A new run of the program: the manager's statics start over and read the saved levels. */
    @Before
    public void startRun() {
        // Clearing initialized lets initialize run again and reread the saved levels; otherwise
        // the call would add nothing, like the repeat call in the first test.
        AchievementManager.initialized = false;
        AchievementManager.completedSeries = 0;
        AchievementManager.initialize(app);
    }

    @After
    public void tearDown() {
        AchievementManager.flushSaves(app); // into this test's own prefs, so no save leaks into the next
        AchievementManager.initialized = false;
        AchievementManager.completedSeries = 0;
    }

    /**
     * Collects unlocked titles into a TreeSet, so the string is sorted alphabetically and has no
     * duplicates, which keeps the expected strings independent of list order.
     */
    private static String unlockedTitles() {
        TreeSet<String> titles = new TreeSet<String>();
        for (Achievement a : AchievementManager.getAchievements()) {
            if (a.unlocked) {
                titles.add(a.title);
            }
        }
        return titles.toString();
    }

    @Test
    public void listShowsEveryAchievementWithItsMedal() {
        AchievementManager.initialize(app); // a repeat call adds nothing
        AchievementManager.updateKills(19, 24, 24, 14, 9, 0); // each one short of its first target
        AchievementManager.updateKills(100, 0, 0, 0, 0, 0); // passes all three, unlocks only the next
        // Only the soldier count reached a target, 100 against 20, and only one tier of that
        // series opens, so Soldier Hunter alone is unlocked.
        assertEquals("[Soldier Hunter]", unlockedTitles());
        assertEquals("Kill 20 soldiers", AchievementManager.getAchievements().get(0).description);

        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        ListAdapter adapter = activity.getListAdapter();
        // The list holds 19 entries: the 18 that three full updates unlock in the last test, plus
        // King of Flyboys.
        assertEquals(19, AchievementManager.getAchievements().size());
        assertEquals(19, adapter.getCount());
        // Each row must show its item's title and description, and the medal must be medal2 when
        // unlocked and medal1 when locked, checked through the resource the bitmap was decoded
        // from.
        for (int i = 0; i < adapter.getCount(); i++) {
            Achievement a = (Achievement) adapter.getItem(i);
            View row = adapter.getView(i, null, activity.getListView());
            assertEquals(a.title, ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(a.description, ((TextView) row.findViewById(R.id.desc)).getText().toString());
            BitmapDrawable medal = (BitmapDrawable) ((ImageView) row.findViewById(R.id.flag)).getDrawable();
            assertEquals(a.unlocked ? R.drawable.medal2 : R.drawable.medal1,
                    shadowOf(medal.getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void savedUnlocksAreKeptAcrossRuns() {
        // Two equal updates move the soldier series up two tiers and give Giant Slayer from the
        // last count, so each update opens at most one more tier per series.
        AchievementManager.updateKills(50, 0, 0, 0, 0, 1);
        AchievementManager.updateKills(50, 0, 0, 0, 0, 1);
        assertEquals(-1, PrefsUtil.getInt(app, "man_kill", -1)); // nothing written before the flush
        AchievementManager.flushSaves(app);

        // startRun stands in for a relaunch: only what flushSaves wrote is read back.
        startRun();
        assertEquals("[Giant Slayer, Infantry Breaker, Soldier Hunter]", unlockedTitles());
    }

    @Test
    public void finishingAllSixSeriesUnlocksTheKingOnTheNextUpdate() {
        // Counts high enough for every tier unlock three tiers in each of the six series over
        // three updates, 18 in all.
        for (int i = 0; i < 3; i++) {
            AchievementManager.updateKills(100, 90, 80, 80, 80, 4);
        }
        assertEquals(18, unlockedTitles().split(",").length);
        assertFalse(unlockedTitles().contains("King of Flyboys")); // completion counts one update later
        AchievementManager.updateKills(100, 90, 80, 80, 80, 4);
        // completedSeries reaches 6 only on the fourth update, and the King unlocks in that same
        // update.
        assertEquals(6, AchievementManager.completedSeries);
        assertTrue(unlockedTitles().contains("King of Flyboys"));

        AchievementManager.flushSaves(app);
        startRun();
        assertEquals(19, unlockedTitles().split(",").length); // the King is kept too
    }
}
