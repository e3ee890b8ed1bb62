/*
 * Central static store for the game's screen metrics, kill counters, pause and over flags, and the
 * bitmaps, frame sequences and typeface the screens draw. setScreenSize must run before
 * loadBitmaps, because loadBitmaps scales most images by the scaleX and scaleY it derives from an
 * 854x480 reference. loadBitmaps lets ScrollBackground load its own images first, then fills each
 * field in turn through BitmapCache and FrameLoader. resetCounters clears only the kill tallies,
 * while setScreenSize also clears the pause and over flags.
 */
package com.solbelor.com.flight.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameLoader;
import com.solbelor.age.graphics.BitmapCache;
import com.solbelor.com.flight.R;
import com.solbelor.com.flight.screen.ScrollBackground;

/**
 * Every member is static, so all callers share one copy of each value, and that copy lasts as long
 * as the loaded class.
 */
public final class GameBitmaps
{

	/**
	 * Zeroes the six kill tallies and nothing else; screen metrics, scale factors, flags and
	 * loaded images keep their values, so calling it does not require another loadBitmaps.
	 */
	public static void resetCounters(){
		bossKills = 0;
		tankKills = 0;
		flighter1Kills = 0;
		flighter2Kills = 0;
		cannonKills = 0;
		manKills = 0;
	}
	/**
	 * Plain public counters that start at 0; within this class only resetCounters sets them, and
	 * only back to 0.
	 */
	public static int bossKills;
	public static int tankKills;
	public static int flighter1Kills;
	public static int flighter2Kills;
	public static int cannonKills;
	public static int manKills;
	/**
	 * Pixel size of the drawing surface and its integer midpoint; all four stay 0 until
	 * setScreenSize runs.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int centerX = 0;
	public static int centerY = 0;
	/**
	 * Null until the last step of loadBitmaps reads b.otf from the app assets.
	 */
	public static Typeface font;

	/**
	 * Must run before loadBitmaps, which reads scaleX and scaleY; until then both floats hold
	 * Java's default 0.
	 */
	public static void setScreenSize(int width, int height)
	{
		// scale relative to the 854x480 reference layout
		scaleX = (float) width / 854;
		// Float division keeps fractions: a 1280x720 surface gives scaleX 1280/854 ≈ 1.499 and
		// scaleY 720/480 = 1.5, so the two axes can stretch by slightly different amounts.
		scaleY = (float) height / 480;
		screenWidth = width;
		screenHeight = height;
		// Integer division drops the half pixel on odd sizes: a width of 855 gives centerX 427.
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		// The spare rectangle is created only while it is null, sized to the first surface passed
		// in; later calls with another size leave its bounds as they were.
		if (ScrollBackground.spareRect == null)
		{
			ScrollBackground.spareRect = new Rect();
			ScrollBackground.spareRect.left = 0;
			ScrollBackground.spareRect.right = width;
			ScrollBackground.spareRect.top = 0;
			ScrollBackground.spareRect.bottom = height;
		}
		// Both flags are cleared on every call, so a new surface size also leaves the game neither
		// paused nor over.
		GameBitmaps.isPaused = false;
		GameBitmaps.isOver = false;
	}

	/**
	 * Ratio of the actual surface to 854x480, passed to most loads in loadBitmaps; 0 until
	 * setScreenSize runs.
	 */
	public static float scaleX;
	public static float scaleY;

	// Control
	public static Bitmap startBg = null;

	public static Bitmap playUp = null;
	public static Bitmap playDown = null;

	public static Bitmap achiUp = null;
	public static Bitmap achiDown = null;

	public static Bitmap gameboxUp = null;
	public static Bitmap gameboxDown = null;

	public static Bitmap moreUp = null;
	public static Bitmap moreDown = null;

	// Pause
	public static Bitmap pauseChain = null;
	public static Bitmap pauseResumeUp = null;
	public static Bitmap pauseResumeDown = null;
	public static Bitmap pauseQuitUp = null;
	public static Bitmap pauseQuitDown = null;
	public static Bitmap pauseSoundUp = null;
	public static Bitmap pauseSoundDown = null;
	// Over
	public static Bitmap overBg = null;
	public static Bitmap overChain = null;
	public static Bitmap overTryUp = null;
	public static Bitmap overTryDown = null;
	public static Bitmap overSubmitUp = null;
	public static Bitmap overSubmitDown = null;
	public static Bitmap overAchiUp = null;
	public static Bitmap overAchiDown = null;
	public static Bitmap overQuitUp = null;
	public static Bitmap overQuitDown = null;

	public static Bitmap pause = null;

	// GameMain Control
	public static Bitmap bloodBarEmpty = null;
	public static Bitmap bloodBarFull = null;

	public static Bitmap bloodBarMid = null;
	public static Bitmap bloodBarP = null;
	public static Bitmap scoreBoard = null;
	public static Bitmap bigbangBtnUp = null;
	public static Bitmap bigbangBtnDown = null;
	// Player
	public static Bitmap flighter = null;
	public static Bitmap flighterHurt = null;
	public static Bitmap flighterBroken = null;
	public static Bitmap flighterBrokenHurt = null;
	// Bullet
	public static Bitmap bulletA = null;
	public static Bitmap followMissile = null;
	// Enemies
	public static Bitmap bulletEnemyMan = null;
	public static Bitmap enemyFlyBullet = null;
	public static Bitmap bulletBoss = null;

	// Obstacles
	public static Bitmap missile = null;
	public static Bitmap land1 = null;
	public static Bitmap land2 = null;
	public static Bitmap land3 = null;
	public static Bitmap highlandLeft = null;
	public static Bitmap highlandRight = null;
	// Bills
	public static Bitmap fire = null;
	public static Bitmap bomb = null;
	public static Bitmap grass = null;
	public static Bitmap medal2 = null;
	// Boss
	public static Bitmap boss0 = null;
	public static Bitmap bossHurt = null;
	public static Bitmap bossBroken = null;
	public static Bitmap bossBrokenHurt = null;

	// Score
	public static Bitmap score20 = null;
	public static Bitmap score100 = null;

	public static Bitmap warning = null;
	public static Bitmap iconEnergy = null;
	public static Bitmap iconAcc = null;
	public static Bitmap iconSan = null;
	public static Bitmap iconBomb = null;
	public static Bitmap introduction = null;
	// Enemy fragments
	public static Bitmap[] enemyFlyFrag = null;
	public static Bitmap[] dreFrames = null;

	public static Frame[] enemyMan = null;
	public static Frame[] enemyManStand = null;
	public static Frame[] enemyManDie = null;
	public static Frame[] enemyManDieEnd = null;
	public static Frame[] propeller = null;
	public static Frame[] enemyFlyPropeller = null;
	public static Frame[] enemyFlyLarge = null;
	public static Frame[] enemyFly2 = null;
	public static Frame[] enemyFlyDestroyed = null;
	public static Frame[] tankStand = null;
	public static Frame[] tank = null;
	public static Frame[] tankDestroyed = null;
	public static Frame[] tankDestroyedEnd = null;
	public static Frame[] cannonStand = null;
	public static Frame[] cannon = null;
	public static Frame[] cannonDestroyed = null;
	public static Frame[] cannonDestroyedEnd = null;
	public static Frame[] destroyFire = null;

	/**
	 * Declared without an initializer, but as static reference fields they also start null until
	 * loadBitmaps.
	 */
	public static Bitmap bulletTank, bulletCannon;

	public static Frame[] bossPropeller = null;
	public static Frame[] hurtEffect = null;
	public static Frame[] drug = null;
	public static Frame[] toolsAcc = null;
	public static Frame[] toolsEnergy = null;
	public static Frame[] toolsSan = null;
	public static Frame[] toolsBomb = null;
	public static Frame[] toolsBig = null;
	public static Frame[] recover = null;

	public static Frame[] bombBang = null;

	public static Frame[] gold100 = null;
	public static Frame[] gold20 = null;

	/**
	 * setScreenSize sets both to false; nothing in this class ever sets them true.
	 */
	public static boolean isPaused = false;
	public static boolean isOver = false;

	/**
	 * Each single bitmap is fetched by passing the field's current value, a resource id, the
	 * Resources and a scale pair, and the result is stored back into that same field. An exception
	 * from any load, or from the font step, ends the method early, and every field after that
	 * point keeps its previous value.
	 */
	public static void loadBitmaps(final Context context)
	{
		final Resources r = context.getResources();

		ScrollBackground.loadBackgrounds(r);
		// These System.gc calls are only requests that the runtime may ignore; they place
		// collection points between groups of decodes, here just before startBg.
		System.gc();
		System.gc();
		System.gc();
		startBg = BitmapCache.getBitmap(startBg, R.drawable.start_bg, r, scaleX, scaleY);
		System.gc();
		System.gc();
		playUp = BitmapCache.getBitmap(playUp, R.drawable.play_up, r, scaleX, scaleY);
		playDown = BitmapCache.getBitmap(playDown, R.drawable.play_down, r, scaleX, scaleY);
		achiUp = BitmapCache.getBitmap(achiUp, R.drawable.achi_up, r, scaleX, scaleY);
		achiDown = BitmapCache.getBitmap(achiDown, R.drawable.achi_down, r, scaleX, scaleY);
		gameboxUp = BitmapCache.getBitmap(gameboxUp, R.drawable.gamebox_up, r, scaleX, scaleY);
		gameboxDown = BitmapCache.getBitmap(gameboxDown, R.drawable.gamebox_down, r, scaleX, scaleY);
		moreUp = BitmapCache.getBitmap(moreUp, R.drawable.more_up, r, scaleX, scaleY);
		moreDown = BitmapCache.getBitmap(moreDown, R.drawable.more_down, r, scaleX, scaleY);
		// Pause
		pauseChain = BitmapCache.getBitmap(pauseChain, R.drawable.pause_chain, r, scaleX, scaleY);
		pauseResumeUp = BitmapCache.getBitmap(pauseResumeUp, R.drawable.pause_resume_up, r, scaleX, scaleY);
		pauseResumeDown = BitmapCache.getBitmap(pauseResumeDown, R.drawable.pause_resume_down, r, scaleX, scaleY);
		pauseQuitUp = BitmapCache.getBitmap(pauseQuitUp, R.drawable.pause_quit_up, r, scaleX, scaleY);
		pauseQuitDown = BitmapCache.getBitmap(pauseQuitDown, R.drawable.pause_quit_down, r, scaleX, scaleY);
		pauseSoundUp = BitmapCache.getBitmap(pauseSoundUp, R.drawable.pause_sound_up, r, scaleX, scaleY);
		pauseSoundDown = BitmapCache.getBitmap(pauseSoundDown, R.drawable.pause_sound_down, r, scaleX, scaleY);
		// Over
		overBg = BitmapCache.getBitmap(overBg, R.drawable.over_bg, r, scaleX, scaleY);
		System.gc();
		System.gc();
		System.gc();
		overChain = BitmapCache.getBitmap(overChain, R.drawable.over_chain, r, scaleX, scaleY);
		overTryUp = BitmapCache.getBitmap(overTryUp, R.drawable.over_try_up, r, scaleX, scaleY);
		overTryDown = BitmapCache.getBitmap(overTryDown, R.drawable.over_try_down, r, scaleX, scaleY);
		overSubmitUp = BitmapCache.getBitmap(overSubmitUp, R.drawable.over_submit_up, r, scaleX, scaleY);
		overSubmitDown = BitmapCache.getBitmap(overSubmitDown, R.drawable.over_submit_down, r, scaleX, scaleY);
		overAchiUp = BitmapCache.getBitmap(overAchiUp, R.drawable.over_achi_up, r, scaleX, scaleY);
		overAchiDown = BitmapCache.getBitmap(overAchiDown, R.drawable.over_achi_down, r, scaleX, scaleY);
		overQuitUp = BitmapCache.getBitmap(overQuitUp, R.drawable.over_quit_up, r, scaleX, scaleY);
		overQuitDown = BitmapCache.getBitmap(overQuitDown, R.drawable.over_quit_down, r, scaleX, scaleY);

		pause = BitmapCache.getBitmap(pause, R.drawable.pause, r, scaleX, scaleY);
		// GameMain Control
		System.gc();
		System.gc();
		System.gc();
		System.gc();

		// The blood bars and score board are requested at 1.2 times the screen scale: exactly 1.2
		// on the 854x480 reference, and about 1.8 on both axes at 1280x720 (1.2 × 1.499 and 1.2 ×
		// 1.5).
		bloodBarEmpty = BitmapCache.getBitmap(bloodBarEmpty, R.drawable.blood_bar_empty, r, 1.2f * scaleX,
				1.2f * scaleY);

		bloodBarFull = BitmapCache.getBitmap(bloodBarFull, R.drawable.blood_bar_full, r, 1.2f * scaleX, 1.2f * scaleY);

		bloodBarMid = BitmapCache.getBitmap(bloodBarMid, R.drawable.blood_bar_mid, r, 1.2f * scaleX, 1.2f * scaleY);

		bloodBarP = BitmapCache.getBitmap(bloodBarP, R.drawable.blood_bar_p, r, 1.2f * scaleX, 1.2f * scaleY);

		scoreBoard = BitmapCache.getBitmap(scoreBoard, R.drawable.score_board, r, 1.2f * scaleX, 1.2f * scaleY);
		bigbangBtnUp = BitmapCache.getBitmap(bigbangBtnUp, R.drawable.bigbang_btn_up, r, scaleX, scaleY);
		bigbangBtnDown = BitmapCache.getBitmap(bigbangBtnDown, R.drawable.bigbang_btn_down, r, scaleX, scaleY);
		// Player
		flighter = BitmapCache.getBitmap(flighter, R.drawable.flighter, r, scaleX, scaleY);
		flighterHurt = BitmapCache.getBitmap(flighterHurt, R.drawable.flighter_hurt, r, scaleX, scaleY);
		flighterBroken = BitmapCache.getBitmap(flighterBroken, R.drawable.flighter_broken, r, scaleX, scaleY);
		flighterBrokenHurt = BitmapCache.getBitmap(flighterBrokenHurt, R.drawable.flighter_broken_hurt, r, scaleX,
				scaleY);
		// Bullet
		bulletA = BitmapCache.getBitmap(bulletA, R.drawable.bullet_a, r, scaleX, scaleY);
		followMissile = BitmapCache.getBitmap(followMissile, R.drawable.follow_missile, r, scaleX, scaleY);
		// Enemies
		bulletEnemyMan = BitmapCache.getBitmap(bulletEnemyMan, R.drawable.bullet_enemy_man, r, scaleX, scaleY);
		enemyFlyBullet = BitmapCache.getBitmap(enemyFlyBullet, R.drawable.enemy_fly_bullet, r, scaleX, scaleY);
		bulletBoss = BitmapCache.getBitmap(bulletBoss, R.drawable.bullet_boss, r, scaleX, scaleY);

		// Obstacles
		missile = BitmapCache.getBitmap(missile, R.drawable.missile, r, scaleX, scaleY);
		// Obstacles
		land1 = BitmapCache.getBitmap(land1, R.drawable.land1, r, scaleX, scaleY);
		land2 = BitmapCache.getBitmap(land2, R.drawable.land2, r, scaleX, scaleY);
		land3 = BitmapCache.getBitmap(land3, R.drawable.land3, r, scaleX, scaleY);
		highlandLeft = BitmapCache.getBitmap(highlandLeft, R.drawable.highland_left, r, scaleX, scaleY);
		highlandRight = BitmapCache.getBitmap(highlandRight, R.drawable.highland_right, r, scaleX, scaleY);
		// Bills
		fire = BitmapCache.getBitmap(fire, R.drawable.fire, r, scaleX, scaleY);
		bomb = BitmapCache.getBitmap(bomb, R.drawable.bomb, r, scaleX, scaleY);
		grass = BitmapCache.getBitmap(grass, R.drawable.grass, r, scaleX, scaleY);
		medal2 = BitmapCache.getBitmap(medal2, R.drawable.medal2, r, scaleX, scaleY);
		// Boss
		boss0 = BitmapCache.getBitmap(boss0, R.drawable.boss_0, r, scaleX, scaleY);
		bossHurt = BitmapCache.getBitmap(bossHurt, R.drawable.boss_hurt, r, scaleX, scaleY);
		System.gc();
		System.gc();
		System.gc();
		bossBroken = BitmapCache.getBitmap(bossBroken, R.drawable.boss_broken, r, scaleX, scaleY);
		bossBrokenHurt = BitmapCache.getBitmap(bossBrokenHurt, R.drawable.boss_broken_hurt, r, scaleX, scaleY);

		warning = BitmapCache.getBitmap(warning, R.drawable.warning, r, scaleX, scaleY);
		iconEnergy = BitmapCache.getBitmap(iconEnergy, R.drawable.icon_energy, r, scaleX, scaleY);
		iconAcc = BitmapCache.getBitmap(iconAcc, R.drawable.icon_acc, r, scaleX, scaleY);
		iconSan = BitmapCache.getBitmap(iconSan, R.drawable.icon_san, r, scaleX, scaleY);
		iconBomb = BitmapCache.getBitmap(iconBomb, R.drawable.icon_bomb, r, scaleX, scaleY);
		// score
		score20 = BitmapCache.getBitmap(score20, R.drawable.score20, r, scaleX, scaleY);
		score100 = BitmapCache.getBitmap(score100, R.drawable.score100, r, scaleX, scaleY);

		introduction = BitmapCache.getBitmap(introduction, R.drawable.introduction, r, scaleX, scaleY);
		// Frames
		final Bitmap[] man = BitmapCache.loadFrames(null, context, "enemy_man", 3, scaleX, scaleY);
		enemyMan = FrameLoader.createFrames(BitmapCache.subArray(man, 1, 2), 2);
		enemyManStand = FrameLoader.createFrames(BitmapCache.subArray(man, 0, 1), 2);
		// enemyManDie is given the whole range (0, 7) of the seven die images, and enemyManDieEnd
		// takes (6, 1), the image at the last index.
		final Bitmap[] manDie = BitmapCache.loadFrames(null, context, "enemyman_die", 7, scaleX, scaleY);
		enemyManDie = FrameLoader.createFrames(BitmapCache.subArray(manDie, 0, 7), 2);
		enemyManDieEnd = FrameLoader.createFrames(BitmapCache.subArray(manDie, 6, 1), 2);
		// propeller and enemyFlyPropeller go through FrameLoader.loadFrames with counts 10 and 7
		// and receive no scale factors, unlike the sequences around them.
		propeller = FrameLoader.loadFrames(r, R.drawable.propeller, 10);
		enemyFlyPropeller = FrameLoader.loadFrames(r, R.drawable.enemy_fly_propeller, 7);
		// Built from the single bitmap returned by loadEnemyFly at 1.2 times the screen scale,
		// while enemyFly2 and enemyFlyDestroyed use the plain scale through loadScaledFrame.
		enemyFlyLarge = FrameLoader.createFrames(new Bitmap[]
		{ BitmapCache.loadEnemyFly(r, 1.2f * scaleX, 1.2f * scaleY) }, 2);
		enemyFly2 = FrameLoader.loadScaledFrame(r, R.drawable.enemy_fly2, GameBitmaps.scaleX, GameBitmaps.scaleY);
		enemyFlyDestroyed = FrameLoader.loadScaledFrame(r, R.drawable.enemy_fly_destroyed, GameBitmaps.scaleX,
				GameBitmaps.scaleY);
		// The tank sheet has five images: tankStand uses slice (0, 1) and tank slice (1, 4). Of
		// the 12 tank_destroyed images, tankDestroyed wraps all of them and tankDestroyedEnd takes
		// (11, 1), the last index.
		final Bitmap[] tk = BitmapCache.loadFrames(null, context, "tank", 5, scaleX, scaleY);
		tankStand = FrameLoader.createFrames(BitmapCache.subArray(tk, 0, 1), 2);
		tank = FrameLoader.createFrames(BitmapCache.subArray(tk, 1, 4), 2);
		final Bitmap[] tkd = BitmapCache.loadFrames(null, context, "tank_destroyed", 12, scaleX, scaleY);
		tankDestroyed = FrameLoader.createFrames(tkd, 2);
		tankDestroyedEnd = FrameLoader.createFrames(BitmapCache.subArray(tkd, 11, 1), 2);
		// Cannon order is the reverse of the tank's: cannonStand uses slice (4, 1), the fifth
		// image, and cannon uses slice (0, 4). Keep this in mind when swapping the art.
		final Bitmap[] cn = BitmapCache.loadFrames(null, context, "cannon", 5, scaleX, scaleY);
		cannonStand = FrameLoader.createFrames(BitmapCache.subArray(cn, 4, 1), 2);
		cannon = FrameLoader.createFrames(BitmapCache.subArray(cn, 0, 4), 2);
		System.gc();
		System.gc();
		System.gc();

		// As with the tank, cannonDestroyed wraps all nine images and cannonDestroyedEnd takes (8,
		// 1), the final index.
		final Bitmap[] cnd = BitmapCache.loadFrames(null, context, "cannon_destroy", 9, scaleX, scaleY);
		cannonDestroyed = FrameLoader.createFrames(cnd, 2);
		cannonDestroyedEnd = FrameLoader.createFrames(BitmapCache.subArray(cnd, 8, 1), 2);

		// Bullets
		bulletTank = BitmapCache.getBitmap(bulletTank, R.drawable.bullet_tank, r, scaleX, scaleY);
		bulletCannon = BitmapCache.getBitmap(bulletCannon, R.drawable.bullet_canno, r, scaleX, scaleY);
		destroyFire = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "destroy_fire", 6, scaleX, scaleY),
				2);

		// These two calls pass their current field instead of null, and the results stay raw
		// Bitmap arrays rather than Frame sequences.
		enemyFlyFrag = BitmapCache.loadFrames(enemyFlyFrag, context, "enemyfly_frag", 5, scaleX, scaleY);

		dreFrames = BitmapCache.loadFrames(dreFrames, context, "dre", 5, scaleX, scaleY);

		hurtEffect = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "hurt", 4, scaleX, scaleY), 2);

		// Decoded directly with BitmapFactory and no scale factors. The split frames are taken
		// from p before p goes to BitmapCache.recycle, so that order must be kept. This is the
		// only sequence here built with 1 as the second createFrames argument.
		final Bitmap p = BitmapFactory.decodeResource(r, R.drawable.boss_propeller);
		bossPropeller = FrameLoader.createFrames(BitmapCache.split(p), 1);
		BitmapCache.recycle(p);

		drug = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "drug", 2, scaleX, scaleY), 2);

		// The five tools sequences use loadFramePair without scale arguments and pass 4 to
		// createFrames; recover below also passes 4.
		toolsAcc = FrameLoader.createFrames(BitmapCache.loadFramePair(null, context, "tools_acc"), 4);
		toolsEnergy = FrameLoader.createFrames(BitmapCache.loadFramePair(null, context, "tools_energy"), 4);
		toolsSan = FrameLoader.createFrames(BitmapCache.loadFramePair(null, context, "tools_san"), 4);
		toolsBomb = FrameLoader.createFrames(BitmapCache.loadFramePair(null, context, "tools_bomb"), 4);
		toolsBig = FrameLoader.createFrames(BitmapCache.loadFramePair(null, context, "tools_big"), 4);
		recover = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "recover", 7, scaleX, scaleY), 4);

		// bombBang loads a count of one image yet is still wrapped as a Frame sequence like the
		// others.
		bombBang = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "bomb_bang", 1, scaleX, scaleY), 2);
		gold100 = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "gold100", 2, scaleX, scaleY), 2);
		gold20 = FrameLoader.createFrames(BitmapCache.loadFrames(null, context, "gold20", 2, scaleX, scaleY), 2);
		// Typeface.createFromAsset throws if b.otf is absent from the assets. Because this is the
		// last load, every image field is already set by then, and font keeps its previous value.
		font = Typeface.createFromAsset(context.getAssets(), "b.otf");
		System.gc();
		System.gc();
		System.gc();
	}
}
