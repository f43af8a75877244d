/*
 * Holds the game object and its shared camera and batch for subclasses, and splits libGDX's render
 * into update then draw each frame. show() only sets a flag; the first render after it calls
 * produce() once before update, so input setup happens once the screen is current.
 */
package com.tellanex.wbzdd.utils.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tellanex.wbzdd.utils.IGameMain;

/**
 * Base of the game's screens. Each frame runs update() then draw(); produce(), where a screen sets
 * its input processor, runs on the first frame after show().
 */
public abstract class ScreenAdpter<T extends IGameMain> implements Screen {

    public T game_main;
    public OrthographicCamera camera;
    public SpriteBatch batch;
    /**
     * True from show() until the next render consumes it.
     */
    private boolean produce;

    public ScreenAdpter(T main) {
        game_main = main;
        camera = main.getOrthographicCamera();
        batch = main.getSpriteBatch();
    }

    @Override
    public void show() {
        produce = true;
    }

    @Override
    public void render(float delta) {
        if (produce) {
            // Cleared before produce() so it runs once per show().
            produce = false;
            produce();
        }
        update(delta);
        draw(delta);
    }

    public void update(float delta) {
    }

    public void draw(float delta) {
    }

    public void produce() {
    }

    public void gotoScreen(Screen screen) {
        ((Game) game_main).setScreen(screen);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
