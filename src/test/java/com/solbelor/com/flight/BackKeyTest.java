/*
 * Checks that pressing back in GameActivity is consumed and opens a confirmation dialog, and that
 * choosing its negative button closes the dialog without finishing the activity.
 */
package com.solbelor.com.flight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void backKeyInTheGameAsksBeforeExiting() throws Exception {
        // The dialog is only shown and cancelled here: confirming it ends the process on purpose.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A true result means the key was handled, so the default back action of finishing the
        // activity does not run.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets work queued by the click run before the checks.
        GameHost.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
