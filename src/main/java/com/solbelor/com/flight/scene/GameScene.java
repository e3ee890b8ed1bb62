/*
 * Runs the flight game's scene, with a start menu, a running game, a pause slide menu and a
 * game-over side menu. loadResources builds the Stage and the achievement overlay, then attaches
 * listeners to the shared ResultScreen buttons and drag handlers. Those listeners change the
 * player, the audio and the scene's stage. onTouch and onBackKey switch on the inherited stage
 * number to decide which buttons receive input. Static fields in ResultScreen, ScoreBoard,
 * GameBitmaps and SoundPlayer carry the drag offsets, the score and the flags between the
 * listeners and the update methods. The side-menu buttons set nextState, which updateOver acts on
 * only once that menu has finished hiding.
 */
package com.solbelor.com.flight.scene;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.bannerad.promo.PromoLauncher;
import com.solbelor.com.flight.AchievementActivity;
import com.solbelor.com.flight.FlyHighscore;
import com.solbelor.com.flight.GameActivity;
import com.solbelor.com.flight.achievement.Achievement;
import com.solbelor.com.flight.achievement.AchievementListener;
import com.solbelor.com.flight.achievement.AchievementManager;
import com.solbelor.com.flight.config.GameBitmaps;
import com.solbelor.com.flight.progress.ScoreBoard;
import com.solbelor.com.flight.screen.Hazard;
import com.solbelor.com.flight.screen.ScrollBackground;
import com.solbelor.com.flight.screen.Stage;
import com.solbelor.com.flight.audio.MusicPlayer;
import com.solbelor.com.flight.audio.SoundPlayer;
import com.solbelor.com.flight.ui.ResultScreen;
import com.solbelor.com.flight.ui.ScrollingLabel;
import com.solbelor.com.flight.ui.TouchListener;
import com.solbelor.util.AppConfig;
import com.solbelor.util.prefs.PrefsUtil;
import com.solbelor.gamebox.GameBox;
import com.solbelor.gamebox.ScoreSubmitter;

public final class GameScene extends GameState {

    /**
     * False until the first touch in stage 2, so the introduction image is shown in place of the
     * game. Only loadResources sets it back to false.
     */
    private boolean started;

    private Stage world;

    private ScrollingLabel overlay;

    /**
     * The follow-up chosen from the side menu: 1 resumes running and 3 returns to the start menu.
     * Any other value, including the initial 0, makes updateOver do nothing.
     */
    private int nextState;

    public GameScene(AbsGameActivity gameActivity) {
        super(gameActivity);
    }

    @Override
    public final void onPaused() {
        // Saves achievement progress and resets the pause slide, so the pause menu starts from its
        // initial position.
        AchievementManager.flushSaves(activity);
        ResultScreen.resetSlide();
        ((GameActivity) activity).showAdView();
    }

    @Override
    public final void drawOver(Canvas canvas) {
        ResultScreen.drawResult(canvas);
    }

    @Override
    public final void drawPaused(Canvas canvas) {
        // Draws the frozen game beneath the pause menu in the same order as drawRunning, without
        // updating the overlay or the world.
        ScrollBackground.drawBackground(canvas);
        world.draw(canvas);
        ResultScreen.drawButtons(canvas, world.player.getBombs());
        world.drawBanner(canvas);
        ScoreBoard.drawScore(canvas);

        ResultScreen.drawMenu(canvas);
    }

    @Override
    public final void drawRunning(Canvas canvas) {
        if (started) {
            ScrollBackground.drawBackground(canvas);
            world.draw(canvas);
            ResultScreen.drawButtons(canvas, world.player.getBombs());
            world.drawBanner(canvas);
            overlay.draw(canvas);
            ScoreBoard.drawScore(canvas);

        } else {
            // Before the first touch, the introduction image fills spareRect instead of the game.
            BitmapCache.drawBitmapRect(canvas, GameBitmaps.introduction, null,
                    ScrollBackground.spareRect, null);
        }
    }

    @Override
    public final void drawLoading(Canvas canvas) {
        BitmapCache.drawBitmapRect(canvas, GameBitmaps.startBg, null,
                ScrollBackground.spareRect, null);
        ResultScreen.menuTopButton.draw(canvas);
        ResultScreen.menuSecondButton.draw(canvas);
        ResultScreen.menuThirdButton.draw(canvas);
        // The promo button is drawn only when promotion is enabled; onTouch applies the same
        // check, so a hidden button cannot be pressed.
        if (!AppConfig.isPromotionDisabled()) {
            ResultScreen.menuBottomButton.draw(canvas);
        }
    }

    @Override
    public final void loadResources() {
        MusicPlayer.init(activity.getApplicationContext());
        SoundPlayer.init(activity.getApplicationContext());
        AchievementManager.initialize(activity.getApplicationContext());
        // Restores the saved best score, or 0 on first launch. enterOver compares the current
        // score against it.
        ScoreBoard.bestScore = PrefsUtil.getInt(activity, ScoreBoard.bestScoreKey,
                0);
        // The world and the overlay must exist before the listeners below run, because each
        // listener reads the world field and the overlay when a touch arrives.
        world = new Stage();
        overlay = new ScrollingLabel(activity);
        ResultScreen.setDownListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Stores where the finger grabbed the plane relative to its top-left corner, so
                // dragging moves the plane without snapping its corner to the finger.
                ResultScreen.grabOffsetX = mouseX - world.player.bounds.left;
                ResultScreen.grabOffsetY = mouseY - world.player.bounds.top;
                world.player.startFiring();
            }
        });

        ResultScreen.setUpListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Lifting the finger stops the plane at once and stops firing.
                world.player.setSpeedX(0);
                world.player.setSpeedY(0);
                world.player.stopFiring();
            }
        });

        ResultScreen.setMoveListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // vertical moves only count inside the middle of the screen
                if ((mouseY < GameBitmaps.screenHeight * 7 / 8)
                        && (mouseY > GameBitmaps.screenHeight / 8)) {
                    // Vertical speed is the full remaining gap to the finger. For example, with
                    // top 300, a finger at y 360 and grabOffsetY 20, the speed is 40.
                    world.player.setSpeedY(mouseY - world.player.bounds.top
                            - ResultScreen.grabOffsetY);
                }
                // Horizontal speed is a quarter of the gap, using integer division. For example, a
                // finger at x 200, left 100 and grabOffsetX 20 gives (200-100-20)/4 = 20.
                world.player
                        .setSpeedX((mouseX - world.player.bounds.left - ResultScreen.grabOffsetX) / 4);
                // re-anchor the horizontal offset at the screen edges
                if (world.player.bounds.left <= 0) {
                    // At either screen edge the offset is re-measured from the current finger
                    // position. The same finger position then yields a horizontal speed of 0, so
                    // pushing past the edge does not build up speed.
                    ResultScreen.grabOffsetX = mouseX - world.player.bounds.left;
                }
                if (world.player.bounds.right >= GameBitmaps.screenWidth) {
                    ResultScreen.grabOffsetX = mouseX - world.player.bounds.left;
                }
            }
        });

        ResultScreen.bombButton.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                world.player.launchStreaks();

                SoundPlayer.playClick();
            }
        });

        ResultScreen.menuTopButton.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Leaves the start menu for the running game and hides the ad shown on the menu.
                resumeRunning();

                SoundPlayer.playClick();
                ((GameActivity) activity).hideAdView();
            }
        });

        ResultScreen.menuThirdButton.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                Intent intent = new Intent(activity, FlyHighscore.class);
                // Passes the package name resolved by GameBox to the high-score screen under the
                // "package_name" extra.
                intent.putExtra("package_name", GameBox.resolvePackageName(activity));
                activity.startActivity(intent);

                SoundPlayer.playClick();
            }
        });

        ResultScreen.menuBottomButton.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                SoundPlayer.playClick();
                PromoLauncher.open(activity,
                        activity.getPackageName());
            }
        });

        ResultScreen.slideButtonMiddle.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Returns from the pause slide menu to the start menu.
                enterLoading();

                SoundPlayer.playClick();
            }
        });

        ResultScreen.slideButtonTop.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Starts closing the pause menu; updatePaused switches back to running once the
                // slide finishes.
                ResultScreen.slideOut();

                SoundPlayer.playClick();
            }
        });

        ResultScreen.slideButtonBottom.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Toggles the sound flag and swaps the button image to match. Both the pressed and
                // released images are set to the same bitmap, so the button shows the current
                // state.
                if (SoundPlayer.enabled) {
                    ResultScreen.slideButtonBottom
                            .setImages(GameBitmaps.pauseSoundDown,
                                    GameBitmaps.pauseSoundDown);
                    SoundPlayer.enabled = false;
                } else {
                    ResultScreen.slideButtonBottom.setImages(GameBitmaps.pauseSoundUp,
                            GameBitmaps.pauseSoundUp);
                    SoundPlayer.enabled = true;
                }
                SoundPlayer.playClick();
            }
        });

        ResultScreen.sideButtonTop.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // The choice is not applied here. updateOver resumes the game only after
                // hideSideMenu has finished hiding the menu.
                nextState = 1;
                ResultScreen.hideSideMenu();

                SoundPlayer.playClick();
            }
        });

        ResultScreen.menuSecondButton.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                Intent intent = new Intent(activity, AchievementActivity.class);
                activity.startActivity(intent);

                SoundPlayer.playClick();
            }
        });

        ResultScreen.sideButtonThird.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                Intent intent = new Intent(activity, AchievementActivity.class);
                activity.startActivity(intent);

                SoundPlayer.playClick();
            }
        });

        ResultScreen.sideButtonBottom.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // As with the top side button, the return to the start menu waits until the side
                // menu is hidden.
                nextState = 3;
                ResultScreen.hideSideMenu();

                SoundPlayer.playClick();
            }
        });

        ResultScreen.sideButtonSecond.setListener(new TouchListener() {

            @Override
            public final void onTouch(int mouseX, int mouseY) {
                // Submits the current score truncated to an int, so 1234.9 becomes 1234.
                new ScoreSubmitter((GameActivity) activity).submit(activity, (int) ScoreBoard.score);

                SoundPlayer.playClick();
            }
        });

        ResultScreen.cornerButton.setListener(new TouchListener() {
            @Override
            public final void onTouch(int mouseX, int mouseY) {
                SoundPlayer.playClick();
                // The corner button pauses a running game, as the back key does in stage 2.
                enterPaused();
            }
        });

        AchievementManager.setListener(new AchievementListener() {
            @Override
            public final void onAchieved(Achievement achievement) {
                // Each unlocked achievement is passed to the scrolling overlay, which is drawn and
                // updated only while the game is running.
                overlay.show(achievement);
            }
        });

        ScoreBoard.init(activity);
        // Loading finishes on the start menu with music playing. Because started is false, the
        // first touch after leaving the menu only dismisses the introduction.
        enterLoading();
        MusicPlayer.resume();
        started = false;
    }

    @Override
    public final void updateOver() {
        // The side menu is animated on every tick; its buttons were wired in loadResources.
        ResultScreen.updateSideMenu();
        if (ResultScreen.isSideMenuHidden()) {
            // the side menu buttons choose what follows once it is hidden
            switch (nextState) {
            case 1:
                resumeRunning();
                ((GameActivity) activity).hideAdView();
                break;
            case 3:
                enterLoading();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final void updatePaused() {
        // Advances the pause slide. When it reports finished, which happens after slideOut from
        // the top slide button or the back key, the ad is hidden and the game resumes.
        ResultScreen.scrollMenu();
        if (ResultScreen.isSlideFinished()) {
            ((GameActivity) activity).hideAdView();

            enterRunning();
        }
    }

    @Override
    public final void updateRunning() {
        if (started) {
            // No game logic runs until the introduction is dismissed, so the score and the kill
            // counters stay unchanged behind the intro image.
            ScrollBackground.scrollHorizontally();
            world.update();
            overlay.update();
            AchievementManager.updateKills(GameBitmaps.manKills,
                    GameBitmaps.tankKills, GameBitmaps.flighter1Kills, GameBitmaps.flighter2Kills,
                    GameBitmaps.cannonKills, GameBitmaps.bossKills);
            // The score grows by the current scroll speed on each update, so a faster scroll earns
            // points faster.
            ScoreBoard.addScore(Hazard.scrollSpeed);
            // When GameBitmaps.isPaused is set during an update, the run ends and the game-over
            // side menu opens.
            if (GameBitmaps.isPaused) {
                enterOver();
            }
        }
    }

    @Override
    public final void enterOver() {
        super.enterOver();

        ResultScreen.showSideMenu();
        // Uses >= so a tie rewrites the same value. The score is truncated to an int before it is
        // compared and saved.
        if ((int) ScoreBoard.score >= ScoreBoard.bestScore) {
            PrefsUtil.putInt(activity, ScoreBoard.bestScoreKey, (int) ScoreBoard.score);
            ScoreBoard.bestScore = (int) ScoreBoard.score;
        }
        GameActivity.doNothing();
        ((GameActivity) activity).showAdView();
        // Saves achievement progress at the end of each run, as onPaused does.
        AchievementManager.flushSaves(activity);
    }

    @Override
    public final void onTouch(MotionEvent e) {

        // Each stage routes touches only to the buttons that stage draws: 1 to the start menu, 2
        // to the game, 3 to the pause slide and 4 to the game-over side menu.
        switch (stage) {
        case 1:
            ResultScreen.menuTopButton.handleTouch(e);
            ResultScreen.menuSecondButton.handleTouch(e);
            // HighScore
            ResultScreen.menuThirdButton.handleTouch(e);
            if (!AppConfig.isPromotionDisabled()) {
                ResultScreen.menuBottomButton.handleTouch(e);
            }
            break;
        case 2:
            // The first touch only dismisses the introduction and is not passed on, so it cannot
            // fire or move the plane.
            if (!started) {
                started = true;
            } else {
                // Once GameBitmaps.isOver is set, touches no longer reach the bomb button, the
                // pause button or the drag handling.
                if (!GameBitmaps.isOver) {
                    ResultScreen.bombButton.handlePointerTouch(e);
                    ResultScreen.cornerButton.handlePointerTouch(e);
                    ResultScreen.dispatchTouch(e);
                }
            }
            break;
        case 3:
            ResultScreen.slideButtonTop.handleTouch(e);
            ResultScreen.slideButtonMiddle.handleTouch(e);
            ResultScreen.slideButtonBottom.handleTouch(e);
            break;
        case 4:
            ResultScreen.sideButtonTop.handleTouch(e);
            ResultScreen.sideButtonSecond.handleTouch(e);
            ResultScreen.sideButtonThird.handleTouch(e);
            ResultScreen.sideButtonBottom.handleTouch(e);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onResumed() {
        // Resets the world whenever the scene is resumed.
        world.reset();
    }

    @Override
    public final void onBackKey() {
        switch (stage) {
        case 1:
            // Back on the start menu exits the activity and releases both audio players.
            activity.exit();
            SoundPlayer.release();
            MusicPlayer.release();
            break;
        case 2:
            enterPaused();
            break;
        case 3:
            ResultScreen.slideOut();
            break;
        case 4:
            // Back on the game-over menu acts like the bottom side button: the menu hides and
            // updateOver then returns to the start menu.
            ResultScreen.hideSideMenu();
            nextState = 3;
            break;
        default:
            break;
        }
    }
}
