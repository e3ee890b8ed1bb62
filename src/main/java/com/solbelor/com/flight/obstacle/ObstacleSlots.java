/*
 * Six static OscillatingSprite slots, null until assigned, that any code can read or replace.
 */
package com.solbelor.com.flight.obstacle;

public final class ObstacleSlots {
   public static OscillatingSprite obstacleA;
   public static OscillatingSprite obstacleB;
   public static OscillatingSprite obstacleC;
   public static OscillatingSprite obstacleD;
   public static OscillatingSprite obstacleE;
   public static OscillatingSprite obstacleF;
}
