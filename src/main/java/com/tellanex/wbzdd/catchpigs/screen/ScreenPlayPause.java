/*
 * Pause overlay for the play screen: a centred background with three stacked buttons that resume,
 * open help, or return to stage selection. The constructor builds the buttons and an input chain
 * in which a key handler sees events before the buttons. Once produce installs that chain, the
 * back key or the resume button hides the overlay. update animates the buttons, and draw fades
 * everything by action_value while each button swells as it is pressed.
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

public class ScreenPlayPause extends ScreenSubAdpter<ScreenPlay> {

    private ActionButtonData btn_resume, btn_help, btn_menu;
    private Array<TextureRegion> textureArray;
    private ButtonDataGroup buttonDataGroup;
    private InputMultiplexer inputs;
    TextureRegion tex_pauseBG;

    public ScreenPlayPause(ScreenPlay parent) {
        super(parent);
        TextureAtlas atlas = this.parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
        tex_pauseBG = atlas.findRegion("tex_pause_bg");

        TextureRegion tex_btn_menu = atlas.findRegion("btn_back2menu");
        TextureRegion tex_btn_resume = atlas.findRegion("btn_continue");
        TextureRegion tex_btn_help = atlas.findRegion("btn_help");

        // Order must match the insertion order of buttonDataGroup.buttonsData, because draw pairs
        // textures and buttons by index: resume, help, menu.
        textureArray = new Array<TextureRegion>(3);
        textureArray.add(tex_btn_resume);
        textureArray.add(tex_btn_help);
        textureArray.add(tex_btn_menu);

        // All three buttons take the menu texture's size, so the other two textures are scaled
        // into it.
        float w = tex_btn_menu.getRegionWidth(), h = tex_btn_menu.getRegionHeight();
        float x, y;
        x = 0;
        y = 0;
        btn_resume = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                hide();
                return true;
            }
        }, true);
        // The compound assignment inside the argument moves y down one button height plus 10
        // before each later button is built; with h 50 the centres are 0, -60 and -120.
        btn_help = new ActionButtonData(x, y -= h + 10, w, h, new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                parent.gotoScreen(parent.game_main.screenHelp);
                return true;
            }
        }, true);
        btn_menu = new ActionButtonData(x, y -= h + 10, w, h, new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                parent.gotoScreen(parent.game_main.screenChooseStage);
                return true;
            }
        }, true);
        buttonDataGroup = new ButtonDataGroup(camera, 3);
        buttonDataGroup.buttonsData.add(btn_resume);
        buttonDataGroup.buttonsData.add(btn_help);
        buttonDataGroup.buttonsData.add(btn_menu);
        // The key adapter is asked first: BACK closes the pause like the resume button, and any
        // other key returns false so it falls through to the buttons.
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
            // Every entry is cast to ActionButtonData, so only that type may be added to this
            // group.
            ActionButtonData buttonData = (ActionButtonData) buttonDataGroup.buttonsData.get(i);
            // Press scaling: curValue 0 gives full size and 0.5 gives 1.1 times; since x and y are
            // the centre, half the scaled size is subtracted.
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
        float w = tex_pauseBG.getRegionWidth(), h = tex_pauseBG.getRegionHeight();
        float x, y;
        // Draws the background at its natural size, centred on the origin.
        x = -w / 2;
        y = -h / 2;
        batch.draw(tex_pauseBG, x, y, w, h);
    }
}
