/*
 * Hit-tests touches against its buttons in list order, so where buttons overlap the earliest added
 * wins. Only one button is held as pressed from touchDown to touchUp. A release counts only if it
 * lands on that same button, which then flips its toggle and calls its listener. update() advances
 * every button's animation each frame.
 */
package com.tellanex.wbzdd.utils;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

/**
 * Routes touches, unprojected through the camera, to the buttons under them. A release on the
 * pressed button flips its toggle and tells its listener.
 */
public class ButtonDataGroup extends InputAdapter {

    public Array<ButtonData> buttonsData;
    private OrthographicCamera camera;
    /**
     * Button under the last touch-down, or null; cleared on every touch-up.
     */
    private ButtonData pressed;

    public ButtonDataGroup(OrthographicCamera camera, int capacity) {
        this.camera = camera;
        buttonsData = new Array<ButtonData>(capacity);
    }

    public void update(float delta) {
        for (int i = 0; i < buttonsData.size; i++) {
            buttonsData.get(i).update(delta);
        }
    }

    private ButtonData find(int screenX, int screenY) {
        // Writes the shared TMP_VECTOR, so any earlier value in it is overwritten.
        camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
        for (int i = 0; i < buttonsData.size; i++) {
            ButtonData button = buttonsData.get(i);
            if (button.contains(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y)) {
                return button;
            }
        }
        return null;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pressed = find(screenX, screenY);
        if (pressed == null) {
            return false;
        }
        pressed.pressed = true;
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        ButtonData target = pressed;
        if (target == null) {
            return false;
        }
        // Pressed state clears before the hit test, so sliding off and releasing ends the press
        // without calling the listener.
        pressed = null;
        target.pressed = false;
        if (find(screenX, screenY) == target) {
            target.setToggle(!target.getToggle());
            // Each button needs a non-null listener; its return value is not used here.
            target.listener.end(target);
        }
        return true;
    }
}
