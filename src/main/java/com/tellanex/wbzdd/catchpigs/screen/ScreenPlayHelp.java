/*
 * Shows one page of in-game help over the play screen: a centred background, the page's
 * illustration, a wrapped caption and a close button. show(int) stores help_index before the
 * normal show, so draw picks the matching illustration and caption. Each frame, update animates
 * the close button and draw fades everything by action_value. produce sends input only to the
 * button group, whose close handler hides this sub-screen; no key handler is attached here.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.screen.ScreenSubAdpter;

/**
 * Help for gamePlay<br>
 * 游戏中的帮助画面，分为多个页
 */
public class ScreenPlayHelp extends ScreenSubAdpter<ScreenPlay> {

    public int help_index;//当前帮助页数
    public TextureRegion tex_bg;
    /**
     * These initializers run after super(parent) returns, so they rely on the superclass having
     * set parent and camera, and the atlases and font must already be loaded in the asset manager.
     */
    public TextureAtlas atlas = parent.game_main.getResourceManager().assetManager.get("tex/help.atlas");
    public TextureRegion help_bg = atlas.findRegion("tex_help_bg");
    public Array<TextureAtlas.AtlasRegion> help_pieces = atlas.findRegions("help_piece_");
    public BitmapFont help_font = parent.game_main.getResourceManager().assetManager.get("tex/txt.fnt");
    public TextureRegion tex_btn_back = ((TextureAtlas) parent.game_main.getResourceManager().assetManager.get("tex/mainmenu.atlas")).findRegion("btn_exit");

    public ButtonDataGroup btns_group = new ButtonDataGroup(camera, 1);
    public ActionButtonData btn_close;

    public ScreenPlayHelp(ScreenPlay parent) {
        super(parent);
        float w = tex_btn_back.getRegionWidth();
        float h = tex_btn_back.getRegionHeight();
        // The centre ((bgW - w) / 2, (bgH - h) / 2) puts the button flush in the background's
        // top-right corner at scale 1: a 400x300 background with a 60x40 button gives centre (170,
        // 130), so the right edge lands at 200 and the top at 150.
        btns_group.buttonsData.add(btn_close = new ActionButtonData((help_bg.getRegionWidth() - w) / 2, (help_bg.getRegionHeight() - h) / 2, w, h, new ButtonData.ButtonEventAdapter() {
            @Override
            public boolean end(Object target) {
                ScreenPlayHelp.this.hide();

                return true;
            }
        }, false));
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(int help_index) {
        this.help_index = help_index;
        this.show();
    }

    @Override
    public void update(float delta) {
        btns_group.update(delta);
        super.update(delta);
    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(btns_group);
    }

    @Override
    public void draw(float delta) {
        batch.begin();
        batch.setColor(1, 1, 1, action_value);
        drawHelp(help_index, 0, 0, 1);
        drawButton();
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }

    public void drawButton() {
        // Grows the button with its press animation: curValue 0 draws at full size and 0.5 at 1.1
        // times; x and y are the centre, so half the scaled size is subtracted.
        float scale = btn_close.curValue * 0.2f + 1;
        float _w = btn_close.w * scale;
        float _h = btn_close.h * scale;
        float x = btn_close.x - _w / 2;
        float y = btn_close.y - _h / 2;
        batch.draw(tex_btn_back, x, y, _w, _h);

    }

    public void drawHelp(int index, float dx, float dy, float scale) {
        //背景
        float wImg = help_bg.getRegionWidth() * scale;
        float hImg = help_bg.getRegionHeight() * scale;
        batch.draw(help_bg, -wImg / 2 + dx, -hImg / 2 + dy, wImg, hImg);
        //插图
        TextureRegion texture = help_pieces.get(index);
        wImg = texture.getRegionWidth() * scale;
        hImg = texture.getRegionHeight() * scale;
        // The illustration's bottom edge sits at y 0, above the caption drawn from y -5; index
        // must be a valid position in help_pieces.
        batch.draw(texture, -wImg / 2 + dx, 0, wImg, hImg);
        //文字
        help_font.setScale(scale < 0 ? 0.1f : scale);
        help_font.setColor(1, 1, 1, action_value);
        // Only pages 0 to 2 have a caption; any other index draws the images without text. Each
        // caption box is centred on dx, e.g. 280 wide from dx - 140.
        switch (index) {
            case 0: {

                help_font.drawWrapped(batch, "用触摸点击的方式在格子上放入障碍围堵盗贼们。", dx - 140, -5, 280);

            }
            break;
            case 1: {
                help_font.drawWrapped(batch, "用触摸拖拽到方式把陷阱摆在盗贼们的路径上，踩到它的家伙休息一回合。", dx - 150, -5, 300);
            }
            break;
            case 2: {
                help_font.drawWrapped(batch, "盗贼团会有一些行动速度很快的家伙，想把他们都抓到就要谨慎的行动。", dx - 150, -5, 300);
            }
            break;
        }
    }


}
