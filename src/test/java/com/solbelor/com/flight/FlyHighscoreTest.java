/*
 * Starts a local score server on port 18080 and seeds it with scores for this app and another
 * package. It then opens FlyHighscore for this app and waits until the list gets an adapter.
 * Finally it checks the ranked lines, and that HighScore.knownGames holds both packages in
 * submission order.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solbelor.gamebox.HighScore;
import com.solbelor.gamebox.server.ScoreServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FlyHighscore lists the server's scores of the given package, best first, and keeps the games. */
@RunWith(RobolectricTestRunner.class)
public class FlyHighscoreTest {

    @After
    public void tearDown() {
        // Stops the server and clears the static knownGames, so the next test starts without
        // either.
        ScoreServer.stop();
        HighScore.knownGames = null;
    }

    @Test
    public void listsThePackagesScoresBestFirst() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ScoreServer.start(18080);
        ScoreServer.submit(pkg, 300);
        ScoreServer.submit(pkg, 900);
        ScoreServer.submit("com.other.game", 5000);
        ScoreServer.submit(pkg, 500);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyHighscore.class)
                .putExtra("package_name", pkg);
        FlyHighscore screen = Robolectric.buildActivity(FlyHighscore.class, intent).setup().get();
        ListView scores = (ListView) screen.findViewById(R.id.scores);
        // The scores come from a background thread and are set through the UI thread, so the main
        // looper is idled up to 500 times, about 20 ms each, until the adapter appears.
        for (int i = 0; i < 500 && scores.getAdapter() == null; i++) {
            GameHost.idle();
        }

        ListAdapter adapter = scores.getAdapter();
        assertNotNull("no scores from the server", adapter);
        assertEquals(3, adapter.getCount());
        // Only this package's three scores appear, best first and numbered by HighScore; the other
        // package's 5000 is left out.
        assertEquals("1.  900", adapter.getItem(0));
        assertEquals("2.  500", adapter.getItem(1));
        assertEquals("3.  300", adapter.getItem(2));
        assertEquals(Arrays.asList(pkg, "com.other.game"), HighScore.knownGames);
    }
}
