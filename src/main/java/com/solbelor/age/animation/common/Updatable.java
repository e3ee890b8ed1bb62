/*
 * Declares one no-argument update method for objects that can be updated.
 */
package com.solbelor.age.animation.common;

public interface Updatable {
    public void update();

}
