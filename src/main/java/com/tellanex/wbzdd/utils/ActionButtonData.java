package com.tellanex.wbzdd.utils;

/**
 * A button whose curValue rises while it is pressed and falls back when it is let go.
 */
public class ActionButtonData extends ButtonData {

    private static final float SPEED = 8f;

    public ActionButtonData(float x, float y, float w, float h, ButtonEventAdapter listener, boolean toggle) {
        super(x, y, w, h, listener);
        setToggle(toggle);
    }

    @Override
    public void update(float delta) {
        // At 8 per second, curValue goes from 0 to 1 in 1/8 s; it is then held between 0 and 1.
        curValue += pressed ? delta * SPEED : -delta * SPEED;
        curValue = Math.max(0, Math.min(1, curValue));
    }
}
