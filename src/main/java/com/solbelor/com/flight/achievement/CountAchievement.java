/*
 * Achievement that is met once progress reaches target; for example, progress 20 meets target 20.
 */
package com.solbelor.com.flight.achievement;

public final class CountAchievement extends Achievement {
	public int progress = 0;
	public int target = 0;

	@Override
	public final boolean isAchieved() {
		return progress >= target;
	}
}
