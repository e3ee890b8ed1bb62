/*
 * Unlocks an ordered list of achievements one at a time, with level marking the next item to
 * check. The series is marked completed once level moves past the last item.
 */
package com.solbelor.com.flight.achievement;

import java.util.ArrayList;

public final class AchievementSeries {
    private int level = 0;
    public boolean completed = false;

    private String key = "";

    private ArrayList<Achievement> items = new ArrayList<Achievement>();
    private AchievementListener listener = null;

    // _level is the index of the last stored achievement, -1 if none
    public AchievementSeries(int _level, String _key) {
        super();
        // A stored index of 1 gives level 2, so the first two items added start unlocked; an index
        // of -1 gives level 0.
        level = _level + 1;
        key = _key;
    }

    public final void setListener(final AchievementListener _listener) {
        listener = _listener;
    }

    public final void addItem(Achievement item) {
        items.add(item);

        if (items.size() <= level)
            item.unlocked = true;
    }

    public final void update(int _progress) {
        // Completion is detected on the first update after the last item unlocks, including for a
        // series restored fully unlocked. It is counted only once in completedSeries.
        if (level == items.size() && !completed) {
            completed = true;
            AchievementManager.completedSeries++;
            return;
        }

        if (completed)
            return;

        Achievement _item = items.get(level);

        if (_item instanceof CountAchievement) {
            ((CountAchievement) _item).progress = _progress;
        }

        _item.unlocked = _item.isAchieved();

        if (_item.unlocked) {
            // The saved value is the index just unlocked, which the constructor turns back into
            // the next level.
            AchievementManager.queueSave(key, level);

            if (listener != null)
                listener.onAchieved(_item);

            // Only one item advances per call. For example, progress 60 against targets 20 and 50
            // unlocks just the first item, and the second waits for the next update.
            level++;
        }
    }

    public final ArrayList<Achievement> getItems() {
        return items;
    }
}
