/*
 * Runs FirstPage under Robolectric in the default locale and in Korean for Korea. It checks the
 * visibility of the age banner, and that the start control starts LoadingActivity and finishes the
 * page.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first page's start control leads to loading (sign-up is off); Korea shows the age mark. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    @Test
    public void startLeadsToLoadingAndHidesAgeMarkOutsideKorea() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.banner_korea_age).getVisibility());

        page.findViewById(R.id.start).performClick();

        // getNextStartedActivity returns the intent the page passed to startActivity, which
        // Robolectric records instead of launching.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreaShowsAgeMark() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner_korea_age).getVisibility());
    }
}
