/*
 * Win overlay for the play screen: a background with two buttons, one returning to stage selection
 * and one advancing to the next stage. The next handler may first require a purchase: the result
 * callback either activates progress and continues, or falls back to stage selection. produce
 * routes input to the button group, update animates the buttons, and draw fades everything by
 * action_value and scales each pressed button by up to 30 percent of its curValue.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.PlatInterface;
import com.tellanex.wbzdd.utils.screen.ScreenSubAdpter;

public class ScreenPlayWin extends ScreenSubAdpter<ScreenPlay> {

    private ActionButtonData btn_menu, btn_next;
    TextureRegion tex_btn_menu, tex_btn_next, tex_winBGRegion;
    private ButtonDataGroup buttonDataGroup;

    public ScreenPlayWin(ScreenPlay parent) {
        super(parent);
        TextureAtlas atlas = this.parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
        tex_winBGRegion = atlas.findRegion("tex_win_bg");
        tex_btn_menu = atlas.findRegion("btn_back2menu");
        tex_btn_next = atlas.findRegion("btn_next");

        buttonDataGroup = new ButtonDataGroup(camera, 2);
        // Both buttons are centred on x 0, at y -100 and -160, each sized to its own texture.
        buttonDataGroup.buttonsData.add(btn_menu = new ActionButtonData(0, -100, tex_btn_menu.getRegionWidth(),
                tex_btn_menu.getRegionHeight(), new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                parent.gotoScreen(parent.game_main.screenChooseStage);
                return true;
            }
        }, false));
        buttonDataGroup.buttonsData.add(btn_next = new ActionButtonData(0, -160, tex_btn_next.getRegionWidth(),
                tex_btn_next.getRegionHeight(), new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                // Without active progress, the next level is written into the shared
                // ProgressManager.TMP_VECTOR; a y component of 20 or more starts purchase 0, while
                // a smaller one advances directly.
                if (!ProgressManager.isActive()) {
                    ProgressManager.getNextLevel(ProgressManager.TMP_VECTOR);
                    if (ProgressManager.TMP_VECTOR.y >= 20) {
                        parent.game_main.purchase(0, new PlatInterface.GamePurchaseListener() {
                            @Override
                            public void onBillingFinish(boolean success, String failReason) {
                                if (success) {
                                    // A successful purchase marks progress active, so later wins
                                    // skip this check.
                                    ProgressManager.setActive();
                                    parent.simulator.gameNextStage();
                                } else {
                                    // A failed purchase leaves the game at stage selection instead
                                    // of advancing.
                                    parent.gotoScreen(((CatchPigs) parent.game_main).screenChooseStage);
                                }
                            }
                        });
                    } else {
                        parent.simulator.gameNextStage();
                    }
                } else {
                    parent.simulator.gameNextStage();
                }
                return true;
            }
        }, false));
    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(buttonDataGroup);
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
        // getRegionWidth returns an int, so the halving is integer division: a width of 301 gives
        // -150, so the background sits half a unit off centre.
        batch.draw(tex_winBGRegion, -tex_winBGRegion.getRegionWidth() / 2, -tex_winBGRegion.getRegionHeight() / 2);
        // Scaled by curValue * 0.3 + 1, e.g. 1.3 times at curValue 1, and centred on the button's
        // x and y.
        float tmpw = btn_menu.w * (btn_menu.curValue * 0.3f + 1);
        float tmph = btn_menu.h * (btn_menu.curValue * 0.3f + 1);
        batch.draw(tex_btn_menu, btn_menu.x - tmpw / 2, btn_menu.y - tmph / 2, tmpw, tmph);
        tmpw = btn_next.w * (btn_next.curValue * 0.3f + 1);
        tmph = btn_next.h * (btn_next.curValue * 0.3f + 1);
        batch.draw(tex_btn_next, btn_next.x - tmpw / 2, btn_next.y - tmph / 2, tmpw, tmph);
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }
}
