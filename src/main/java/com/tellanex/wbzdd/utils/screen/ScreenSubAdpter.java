package com.tellanex.wbzdd.utils.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tellanex.wbzdd.utils.IGameMain;

/**
 * An overlay drawn over its parent screen. It fades in on show() and out on hide(); while it shows
 * it takes the input, and hide() gives back the input processor that was active before.
 */
public abstract class ScreenSubAdpter<T extends ScreenSubAdpter.IScreenSub> {

    public interface IScreenSub {
        SpriteBatch getBatch();

        OrthographicCamera getCamera();

        IGameMain getGameMain();
    }

    /**
     * A full fade in or out takes 1/4 s.
     */
    private static final float FADE_SPEED = 4f;

    public T parent;
    public OrthographicCamera camera;
    public SpriteBatch batch;
    public float action_value;
    private boolean visible;
    private boolean hiding;
    private InputProcessor last_input;

    public ScreenSubAdpter(T parent) {
        this.parent = parent;
        camera = parent.getCamera();
        batch = parent.getBatch();
    }

    public void show() {
        // The processor is saved before produce() can install the overlay's own, so hide() gives
        // back the one that was active before.
        last_input = Gdx.input.getInputProcessor();
        visible = true;
        // A show() during a fade-out fades back in from the current action_value.
        hiding = false;
        produce();
    }

    public void showImmediately() {
        show();
        // Set after show() so the overlay starts fully shown.
        action_value = 1;
    }

    public void hide() {
        hiding = true;
        // Input goes back at once, while the overlay keeps drawing until the fade-out ends.
        Gdx.input.setInputProcessor(last_input);
    }

    public boolean isVisible() {
        return visible;
    }

    public void update(float delta) {
        if (hiding) {
            action_value = Math.max(0, action_value - delta * FADE_SPEED);
            // The overlay counts as visible until it has fully faded out.
            visible = action_value > 0;
        } else {
            action_value = Math.min(1, action_value + delta * FADE_SPEED);
        }
    }

    public void produce() {
    }

    public void draw(float delta) {
    }
}
