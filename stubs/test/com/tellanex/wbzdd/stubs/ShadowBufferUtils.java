package com.tellanex.wbzdd.stubs;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for libGDX's native buffers: plain direct buffers in native order, and copies into
 * them from the start, as the native code does.
 */
@Implements(BufferUtils.class)
public class ShadowBufferUtils {

    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
    }

    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        // the native copy ignores position and limit
        FloatBuffer floats = dst instanceof ByteBuffer
                ? ((ByteBuffer) ((ByteBuffer) dst).duplicate().clear()).order(ByteOrder.nativeOrder()).asFloatBuffer()
                : (FloatBuffer) ((FloatBuffer) dst).duplicate().clear();
        floats.put(src, offset, numFloats);
    }
}
