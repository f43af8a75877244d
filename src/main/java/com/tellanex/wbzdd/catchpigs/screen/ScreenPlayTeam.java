/*
 * Information page for the game: a centred background with one back button, faded in and out by
 * action_value. The constructor loads the textures and builds an input chain in which a key
 * handler is consulted before the button. produce installs that chain, update animates the button,
 * and draw renders the background and then the button scaled by its press value.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.screen.ScreenSubAdpter;

/**
 * 游戏信息页面
 */
public class ScreenPlayTeam extends ScreenSubAdpter<ScreenPlay>{

    private ActionButtonData btn_back;
    private Array<TextureRegion> textureArray;
    private ButtonDataGroup buttonDataGroup;
    private InputMultiplexer inputs;
    TextureRegion tex_teamBG;

    public ScreenPlayTeam(ScreenPlay parent) {
        super(parent);
        TextureAtlas atlas = this.parent.getGameMain().getResourceManager().assetManager.get("tex/team_.atlas");
        tex_teamBG = atlas.findRegion("team_bg");

        TextureRegion tex_btn_back = atlas.findRegion("team_back");

        // Holds one texture per button, paired by index in draw.
        textureArray = new Array<TextureRegion>(1);
        textureArray.add(tex_btn_back);

        float w = tex_btn_back.getRegionWidth(), h = tex_btn_back.getRegionHeight();
        float x, y;
        // The button centre is a fixed offset from the origin, not derived from the background
        // size.
        x = 240;
        y = -190;
        btn_back = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                // Leaves for the main menu rather than just hiding.
                parent.gotoScreen(parent.game_main.screenMainMenu);
                return true;
            }
        }, true);
        buttonDataGroup = new ButtonDataGroup(camera, 1);
        buttonDataGroup.buttonsData.add(btn_back);
        // BACK only hides this page, whereas the on-screen button goes to the main menu; other
        // keys return false and reach the button group.
        inputs = new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    hide();
                    return true;
                }
                return false;
            }
        }, buttonDataGroup);
    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(inputs);
    }

    @Override
    public void update(float delta) {
        buttonDataGroup.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(float delta) {
        batch.begin();
        batch.setColor(1, 1, 1, action_value);
        drawBackground();
        for (int i = 0; i < buttonDataGroup.buttonsData.size; i++) {
            // The cast requires every button in the group to be an ActionButtonData.
            ActionButtonData buttonData = (ActionButtonData) buttonDataGroup.buttonsData.get(i);
            // With curValue 0.5 the scale is 1.1, and the rectangle stays centred on the button's
            // x and y.
            float scale = buttonData.curValue * 0.2f + 1;
            float w = buttonData.w * scale, h = buttonData.h * scale;
            float x = buttonData.x - w / 2;
            float y = buttonData.y - h / 2;
            batch.draw(textureArray.get(i), x, y, w, h);
        }
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }

    public void drawBackground() {
        float w = tex_teamBG.getRegionWidth(), h = tex_teamBG.getRegionHeight();
        float x, y;
        // Centres the background at its natural size on the origin.
        x = -w / 2;
        y = -h / 2;
        batch.draw(tex_teamBG, x, y, w, h);
    }
}
