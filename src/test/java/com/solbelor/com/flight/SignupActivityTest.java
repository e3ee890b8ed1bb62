package com.solbelor.com.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-up screen shows the app's name and icon; ok and skip (not required) lead to loading. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void showsNameAndIcon() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        assertEquals(signup.getString(R.string.app_name),
                ((TextView) signup.findViewById(R.id.signup_name)).getText().toString());
        assertEquals(R.drawable.icon,
                shadowOf(((ImageView) signup.findViewById(R.id.signup_icon)).getDrawable())
                        .getCreatedFromResId());
    }

    @Test
    public void okAndSkipBothLeadToLoading() {
        for (int button : new int[] {R.id.signup_ok, R.id.signup_skip}) {
            SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
            signup.findViewById(button).performClick();
            assertEquals(LoadingActivity.class.getName(),
                    shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
            assertTrue(signup.isFinishing());
        }
    }
}
