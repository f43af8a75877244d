package com.tellanex.wbzdd.utils;

/**
 * A rectangular button centred on (x, y). curValue runs from 0 to 1 and gives the pressed look.
 */
public class ButtonData {

    public float x, y, w, h;
    public float curValue;
    public boolean pressed;
    public ButtonEventAdapter listener;
    /**
     * ButtonDataGroup flips toggle on every completed tap, whatever was passed to setToggle.
     */
    private boolean toggle;

    public ButtonData(float x, float y, float w, float h, ButtonEventAdapter listener) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.listener = listener;
    }

    public boolean contains(float px, float py) {
        // Points on the border count as inside.
        return Math.abs(px - x) <= w / 2 && Math.abs(py - y) <= h / 2;
    }

    public void update(float delta) {
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean getToggle() {
        return toggle;
    }

    /**
     * Told when a press is released on the button; returns whether the release was handled.
     */
    public static class ButtonEventAdapter {
        /**
         * By default the release is reported as not handled.
         */
        public boolean end(Object target) {
            return false;
        }
    }
}
