package com.tellanex.wbzdd.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.tellanex.wbzdd.MainActivity;
import com.tellanex.wbzdd.catchpigs.CatchPigs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device that shows the game: MainActivity starts under Robolectric, its surface
 * is created on a GL10 renderer that draws nothing, and frames, touches and keys are driven from
 * here. Positions are in the 800x480 view centred on the origin, as the game's camera sees it.
 */
public class GameHost {

    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    public final MainActivity activity;
    public final AndroidGraphics graphics;
    public final CatchPigs game;
    private final GL10 gl;

    private GameHost() throws Exception {
        // Robolectric's MediaPlayer plays only sources it has been told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        game = (CatchPigs) activity.getApplicationListener();
        // Every GL call does nothing and returns 0, false, an empty string or null, unlike a
        // device GL.
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
                });
        // onSurfaceCreated needs a real EGL context, so the GL is set up as it would do
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
    }

    /** Starts the game and runs its first frame. */
    public static GameHost start() throws Exception {
        return new GameHost();
    }

    public void frame() {
        graphics.onDrawFrame(gl);
    }

    /** Runs frames for about the given time, so that fades and slides can finish. */
    public void frames(float seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            Thread.sleep(10);
            frame();
        } while (System.nanoTime() < end);
    }

    /** Runs the Android main thread's pending work, such as dialogs posted by the game. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time, action, x + WIDTH / 2f, HEIGHT / 2f - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void drag(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    public void key(int keycode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
        frame();
    }
}
