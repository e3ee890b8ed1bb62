/*
 * Uses HighScore as it is and adds no members of its own.
 */
package com.solbelor.com.flight;

import com.solbelor.gamebox.HighScore;

public class FlyHighscore extends HighScore {

}
