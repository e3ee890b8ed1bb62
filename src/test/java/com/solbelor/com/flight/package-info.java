/** The game's tests draw real pixels, as the device does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.solbelor.com.flight;

import org.robolectric.annotation.GraphicsMode;
