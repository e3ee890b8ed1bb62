/*
 * Hosts the game view with its GameScene, the ad banner, analytics sessions and the link to the
 * native library. The UI handler queues ad visibility changes and the promotion onto its thread.
 * The rank handler, handed out through getScoreHandler, turns score-submission results into
 * toasts. Music pauses and resumes with the activity, and Back opens an exit dialog that ends the
 * process.
 */
package com.solbelor.com.flight;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.com.flight.audio.MusicPlayer;
import com.solbelor.com.flight.scene.GameScene;
import com.solbelor.gamebox.GameBox;
import com.solbelor.gamebox.ScoreHandlerProvider;
import com.solbelor.util.AppConfig;
import com.solbelor.util.ToastUtil;
import com.flurry.android.FlurryAgent;

public class GameActivity extends AbsGameActivity implements ScoreHandlerProvider {

    private AdView adView;

    private native void jniPassHander(Activity activity);

    static {
        // This runs once when the class loads, so the native method below is bound before
        // initContent can call it.
        System.loadLibrary("feelingtouchflight");

    }

    @Override
    protected final void initContent() {
        setContentView(R.layout.game_view);

        BannerAd.init(this);


        // AppConfig is set up before showAdView and the promotion check below read it.
        AppConfig.init(this);
        gameView = ((GameView) findViewById(R.id.game_view));
        gameState = new GameScene(this);
        gameView.init(gameState);
        // This only queues message 2, which is handled later from the message queue; the handler
        // also skips a null adView.
        showAdView();

        adView = ((AdView) findViewById(R.id.ad));

        // Gives the native library this activity.
        jniPassHander(this);

        com.tapjoy.TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");

        if (uiHandler != null && !AppConfig.isPromotionDisabled()) {
            uiHandler.sendEmptyMessage(4);
        }

    }

    public static void doNothing() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Flurry session opened in onStart is closed in onStop, so each visible period counts
        // as one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    public final void hideAdView() {
        // Ad visibility is changed through uiHandler rather than directly, and nothing is posted
        // when ads are disabled.
        if (AppConfig.isAdEnabled()) {
            uiHandler.sendEmptyMessage(1);
        }
    }

    public final void showAdView() {
        if (AppConfig.isAdEnabled()) {
            uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music follows the activity lifecycle: it is paused here and resumed in onResume.
        MusicPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.resume();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // The search key is consumed and does nothing.
            case KeyEvent.KEYCODE_SEARCH:
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back never finishes the activity directly. It shows the exit dialog and returns
                // true, and only the dialog's exit callback ends the process.
                BannerAd.showExitDialog(new ExitListener() {

                    @Override
                    public final void onExit() {
                        // Ends the whole process rather than only finishing this activity.
                        System.exit(0);
                    }
                });
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    // 1 hides the ad, 2 shows it, 4 shows the banner promotion
    protected Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    BannerAd.showPromotion(getApplicationContext());
                    break;
                default:
                    break;
            }
        }
    };

    // 999 carries the global rank, 998 reports a failed submission
    private Handler rankHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // When GameBox.silentMode is set, both results are dropped without a toast.
            if (!GameBox.silentMode) {
                if (message.what == 999) {
                    // The message object must be an Integer rank for this cast to succeed.
                    String _tips = "\nYour rank in global: " + ((Integer) message.obj).intValue();
                    try {
                        // An out-of-memory failure while showing the toast is logged and ignored.
                        Toast.makeText(GameActivity.this, _tips, Toast.LENGTH_SHORT).show();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } else if (message.what == 998) {
                    ToastUtil.show(GameActivity.this, R.string.submit_failed);
                }
            }
        }
    };

    @Override
    public final Handler getScoreHandler() {
        // The same handler is returned on every call, so all score results end up as this
        // activity's toasts.
        return rankHandler;
    }

}
