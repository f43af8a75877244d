package com.tellanex.wbzdd.stubs;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for libGDX's native image decoder: a PNG becomes blank RGBA8888 pixels of the size
 * that its IHDR header gives: the GL stand-in draws nothing.
 */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {

    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
        // the IHDR chunk follows the 8-byte signature; width and height are its first two ints
        int width = ByteBuffer.wrap(buffer, offset + 16, 4).getInt();
        int height = ByteBuffer.wrap(buffer, offset + 20, 4).getInt();
        nativeData[0] = 1;
        nativeData[1] = width;
        nativeData[2] = height;
        nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
        return ByteBuffer.allocateDirect(width * height * 4);
    }
}
