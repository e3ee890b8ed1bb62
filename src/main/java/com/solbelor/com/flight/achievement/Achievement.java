/*
 * Base achievement: a title, a description, an unlocked flag and an abstract completion test.
 */
package com.solbelor.com.flight.achievement;

public abstract class Achievement {
	public String title;
	public String description;
	public boolean unlocked = false;

	public abstract boolean isAchieved();
}
