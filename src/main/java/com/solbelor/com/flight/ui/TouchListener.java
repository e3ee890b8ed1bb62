/*
 * Callback that receives a touch point as integer x and y coordinates.
 */
package com.solbelor.com.flight.ui;

public abstract class TouchListener {
   public abstract void onTouch(int x, int y);
}
