package com.tellanex.wbzdd.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A horizontal slider of count items spread over GROUP_WIDTH. Dragging moves the items; when let
 * go they settle with the nearest item centred, which has DEFAULT_SCALE while the others are drawn
 * smaller.
 */
public class SlideData {

    public OrthographicCamera camera;
    public float DEFAULT_SCALE = 1;
    public float GROUP_WIDTH = 800;
    public float[] btns_x;
    public float[] btns_scale;

    /**
     * count must be at least 1, because spacing() divides by it and touchUp clamps to count - 1.
     */
    private final int count;
    // x of the first item; target is where it settles
    private float offset;
    private float target;
    private boolean dragging;
    private float lastX;

    public SlideData(int count) {
        this.count = count;
        btns_x = new float[count];
        btns_scale = new float[count];
    }

    private float spacing() {
        // For example, 800 / 4 puts 200 units between item centres.
        return GROUP_WIDTH / count;
    }

    private float touchX(int screenX, int screenY) {
        camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
        return ResourceManager.TMP_VECTOR.x;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // A press anywhere starts a drag.
        dragging = true;
        lastX = touchX(screenX, screenY);
        return true;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!dragging) {
            return false;
        }
        float x = touchX(screenX, screenY);
        // The items follow the finger by the distance it moved since the last event.
        offset += x - lastX;
        lastX = x;
        return true;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!dragging) {
            return false;
        }
        dragging = false;
        // This picks the item nearest the centre, clamped to the first and last item. For example,
        // an offset of -260 with spacing 200 gives round(1.3) = 1 and a target of -200.
        int index = Math.max(0, Math.min(count - 1, Math.round(-offset / spacing())));
        target = -index * spacing();
        return true;
    }

    public void update(float delta) {
        if (!dragging) {
            // Each frame covers 10 * delta of the remaining distance, capped at all of it so a
            // long frame never overshoots. Within 1 unit it snaps onto the target.
            offset += (target - offset) * Math.min(1, delta * 10);
            if (Math.abs(target - offset) < 1) {
                offset = target;
            }
        }
        for (int i = 0; i < count; i++) {
            btns_x[i] = offset + i * spacing();
            // An item shrinks with its distance from x = 0, down to 70% at one spacing or more.
            // For example, 100 units away with spacing 200 gives 0.85 * DEFAULT_SCALE.
            btns_scale[i] = DEFAULT_SCALE * (1 - 0.3f * Math.min(1, Math.abs(btns_x[i]) / spacing()));
        }
    }
}
