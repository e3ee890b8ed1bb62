package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.com.flight.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GameBox lists HighScore.knownGames, a row opens its store page, back closes it, no list closes it. */
@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {

    @After
    public void tearDown() {
        HighScore.knownGames = null;
    }

    @Test
    public void rowsOpenTheStorePageAndBackCloses() {
        HighScore.knownGames = new ArrayList<String>(Arrays.asList("com.game.one", "com.game.two"));
        GameBox box = Robolectric.buildActivity(GameBox.class).setup().get();
        ListView list = box.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("com.game.two", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.name)).getText().toString());
        assertFalse(box.isFinishing());

        shadowOf(list).performItemClick(1);
        Intent store = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.game.two", store.getDataString());

        box.findViewById(R.id.back).performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void closesItselfWithoutAList() {
        GameBox box = Robolectric.buildActivity(GameBox.class).setup().get();
        assertTrue(box.isFinishing());
    }
}
