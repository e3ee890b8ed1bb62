/*
 * Builds seven achievement series from resource strings and stored preference indexes, feeds kill
 * counts into them, and holds unlock saves in memory until flushSaves writes them. Six series each
 * track one kill count with three rising targets. The seventh has a single item that tracks how
 * many series have completed, and it is updated only once that count reaches six. All state is
 * static, so initialize must run before updateKills, setListener or getAchievements can see any
 * series.
 */
package com.solbelor.com.flight.achievement;

import android.content.Context;

import com.solbelor.com.flight.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class AchievementManager {
    /**
     * This is set at the end of initialize and nothing here resets it, so later calls return at
     * once and keep the existing series.
     */
    public static boolean initialized = false;

    /**
     * Keys 1 to 6 are the kill series, in the same order as the arguments of updateKills; key 7 is
     * the finish-all series.
     */
    private static HashMap<Integer, AchievementSeries> groups = new HashMap<Integer, AchievementSeries>();
    /**
     * Maps a preference key to its last unlocked index until flushSaves runs. A second unlock in
     * the same series before a flush replaces the first value.
     */
    private static HashMap<String, Integer> pendingSaves = new HashMap<String, Integer>();

    /**
     * Each index is the stored position of the last unlocked item in its series, or -1 when none
     * is stored. It is read from the preference key with the same name as that series' key.
     */
    private static int manLastIndex = -1;
    private static int tankLastIndex = -1;
    private static int flighter1LastIndex = -1;
    private static int flighter2LastIndex = -1;
    private static int cannonLastIndex = -1;
    private static int bossLastIndex = -1;
    /**
     * Stored index of the finish-all series, read from preferences like the other series' indexes.
     */
    private static int finishedAllLastIndex = -1;

    /**
     * AchievementSeries.update raises this when a series first reaches its end; nothing here ever
     * resets it.
     */
    public static int completedSeries = 0;

    public final static void initialize(final Context _context) {

        if (initialized)
            return;

        // When a key is missing, the default of -1 starts that series at its first item.
        manLastIndex = PrefsUtil.getInt(_context, "man_kill", -1);
        tankLastIndex = PrefsUtil.getInt(_context, "tank_kill", -1);
        flighter1LastIndex = PrefsUtil.getInt(_context, "flighter1_kill", -1);
        flighter2LastIndex = PrefsUtil.getInt(_context, "flighter2_kill", -1);
        cannonLastIndex = PrefsUtil.getInt(_context, "cannon_kill", -1);
        bossLastIndex = PrefsUtil.getInt(_context, "boss_kill", -1);
        finishedAllLastIndex = PrefsUtil.getInt(_context, "finished_all", -1);

        // The key given here is also the preference key that saves are queued under. It must match
        // the key read above, or stored progress will not be restored.
        AchievementSeries _manKills = new AchievementSeries(manLastIndex, "man_kill");
        _manKills.addItem(manKillAchievement(20, R.string.achi_title_man_kill_1, _context));
        _manKills.addItem(manKillAchievement(50, R.string.achi_title_man_kill_2, _context));
        _manKills.addItem(manKillAchievement(100, R.string.achi_title_man_kill_3, _context));

        groups.put(1, _manKills);

        AchievementSeries _tankKills = new AchievementSeries(tankLastIndex, "tank_kill");
        _tankKills.addItem(tankKillAchievement(25, R.string.achi_title_tank_kill_1, _context));
        _tankKills.addItem(tankKillAchievement(70, R.string.achi_title_tank_kill_2, _context));
        _tankKills.addItem(tankKillAchievement(90, R.string.achi_title_tank_kill_3, _context));

        groups.put(2, _tankKills);

        AchievementSeries _flighter1Kills = new AchievementSeries(flighter1LastIndex, "flighter1_kill");
        _flighter1Kills.addItem(flighter1KillAchievement(25, R.string.achi_title_flighter1_kill_1, _context));
        _flighter1Kills.addItem(flighter1KillAchievement(50, R.string.achi_title_flighter1_kill_2, _context));
        _flighter1Kills.addItem(flighter1KillAchievement(80, R.string.achi_title_flighter1_kill_3, _context));

        groups.put(3, _flighter1Kills);

        AchievementSeries _flighter2Kills = new AchievementSeries(flighter2LastIndex, "flighter2_kill");
        _flighter2Kills.addItem(flighter2KillAchievement(15, R.string.achi_title_flighter2_kill_1, _context));
        _flighter2Kills.addItem(flighter2KillAchievement(40, R.string.achi_title_flighter2_kill_2, _context));
        _flighter2Kills.addItem(flighter2KillAchievement(80, R.string.achi_title_flighter2_kill_3, _context));

        groups.put(4, _flighter2Kills);

        AchievementSeries _cannonKills = new AchievementSeries(cannonLastIndex, "cannon_kill");
        _cannonKills.addItem(cannonKillAchievement(10, R.string.achi_title_cannon_kill_1, _context));
        _cannonKills.addItem(cannonKillAchievement(40, R.string.achi_title_cannon_kill_2, _context));
        _cannonKills.addItem(cannonKillAchievement(80, R.string.achi_title_cannon_kill_3, _context));

        groups.put(5, _cannonKills);

        AchievementSeries _bossKills = new AchievementSeries(bossLastIndex, "boss_kill");
        _bossKills.addItem(bossKillAchievement(1, R.string.achi_title_boss_kill_1, _context));
        _bossKills.addItem(bossKillAchievement(2, R.string.achi_title_boss_kill_2, _context));
        _bossKills.addItem(bossKillAchievement(4, R.string.achi_title_boss_kill_3, _context));

        groups.put(6, _bossKills);

        AchievementSeries _finishAll = new AchievementSeries(finishedAllLastIndex, "finished_all");
        // Target 6 matches the check in updateKills, so this item unlocks on the first update
        // where six series have completed.
        _finishAll.addItem(createCountAchievement(6,
                R.string.achi_title_king_of_flyboy,
                R.string.achi_title_king_of_flyboy_desc, _context));

        groups.put(7, _finishAll);

        initialized = true;
    }

    public final static void setListener(final AchievementListener _listener) {
        // This applies only to series that already exist, so it has no effect before initialize
        // has filled groups.
        for (int i : groups.keySet())
            groups.get(i).setListener(_listener);
    }

    public final static ArrayList<Achievement> getAchievements() {
        // The new list holds the same achievement objects, so later updates show up in the
        // unlocked flags it returns.
        ArrayList<Achievement> _achievements = new ArrayList<Achievement>();

        for (int i : groups.keySet())
            _achievements.addAll(groups.get(i).getItems());

        return _achievements;

    }

    public final static void updateKills(int _manKills, int _tankKills, int _flighter1Kills, int _flighter2Kills, int _cannonKills, int _bossKills) {
        // This fails with a NullPointerException if initialize has not run, since groups.get
        // returns null.
        groups.get(1).update(_manKills);
        groups.get(2).update(_tankKills);
        groups.get(3).update(_flighter1Kills);
        groups.get(4).update(_flighter2Kills);
        groups.get(5).update(_cannonKills);
        groups.get(6).update(_bossKills);

        // The finish-all series is left alone until six series have completed. Completion counting
        // in each series lags one update behind that series' last unlock.
        if (completedSeries >= 6)
            groups.get(7).update(completedSeries);
    }

    private static Achievement manKillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_man_kill_desc, _context);
    }

    private static Achievement tankKillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_tank_kill_desc, _context);
    }

    private static Achievement flighter1KillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_flighter1_kill_desc, _context);
    }

    private static Achievement flighter2KillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_flighter2_kill_desc, _context);
    }

    private static Achievement cannonKillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_cannon_kill_desc, _context);
    }

    private static Achievement bossKillAchievement(final int _count, final int _title, Context _context) {
        return createCountAchievement(_count, _title, R.string.achi_title_boss_kill_desc, _context);
    }

    private static CountAchievement createCountAchievement(final int _count, final int _title, final int _desc, Context _context) {
        CountAchievement _item = new CountAchievement();
        _item.target = _count;
        _item.title = _context.getString(_title);
        // The description resource is formatted with the target count, so the text shows the
        // number for this tier.
        _item.description = StringUtil.format(_context.getString(_desc), _item.target);

        return _item;
    }

    public final static void queueSave(String _key, int _level) {
        // This only records the value in memory; nothing is written until flushSaves runs.
        pendingSaves.put(_key, _level);
    }

    public final static void flushSaves(Context _context) {
        if (pendingSaves.size() <= 0)
            return;

        // Each queued key is written with its latest level. The queue is then cleared so the same
        // saves are not written twice.
        for (String k : pendingSaves.keySet()) {
            PrefsUtil.putInt(_context, k, pendingSaves.get(k));
        }

        pendingSaves.clear();
    }

}
