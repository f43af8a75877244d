package com.tellanex.wbzdd.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game object that screens draw with and load from.
 */
public interface IGameMain {

    /**
     * ScreenAdpter keeps the batch and camera it gets at construction, so each call should return
     * the same objects.
     */
    SpriteBatch getSpriteBatch();

    OrthographicCamera getOrthographicCamera();

    ResourceManager getResourceManager();
}
