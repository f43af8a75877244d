package com.tellanex.wbzdd.stubs;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGDX's native libraries, which 0.9.9 ships for x86 only: the game runs on the
 * shadows beside this one, so nothing is loaded.
 */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {

    @Implementation
    public static void load() {
    }
}
