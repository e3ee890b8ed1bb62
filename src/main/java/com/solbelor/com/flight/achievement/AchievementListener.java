/*
 * Callback that AchievementSeries calls with each achievement it newly unlocks.
 */
package com.solbelor.com.flight.achievement;

public interface AchievementListener {
    void onAchieved(Achievement _item);
}
