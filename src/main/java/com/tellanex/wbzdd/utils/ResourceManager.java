package com.tellanex.wbzdd.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

/**
 * Shared assets, batch and camera. The camera sees the 800x480 view centred on the origin.
 */
public class ResourceManager {

    /**
     * Shared scratch vector for unprojected touches; not safe to use from more than one thread.
     */
    public static final Vector3 TMP_VECTOR = new Vector3();

    public AssetManager assetManager = new AssetManager();
    public SpriteBatch spriteBatch = new SpriteBatch();
    /**
     * With the default position at the origin, the view spans -400 to 400 across and -240 to 240
     * up, and screen layouts use these bounds.
     */
    public OrthographicCamera camera = new OrthographicCamera(800, 480);

    public void dispose() {
        // Disposing the asset manager also unloads every asset it loaded.
        assetManager.dispose();
        spriteBatch.dispose();
    }
}
