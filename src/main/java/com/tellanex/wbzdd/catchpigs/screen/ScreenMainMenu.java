/*
 * Shows the main menu: the background, the logo and five buttons. Button i in buttonDataGroup is
 * drawn with buttonsTex entry i, and both follow the BTN_* indices. Begin opens the stage chooser,
 * help opens the help screen, music toggles game music, and quit or the BACK key exits the game.
 * The about button has no action and is placed 1000 units above its row. On each show() the menu
 * background and music are reset, and the music button's toggle is synced to the game's music
 * state.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.screen.ScreenAdpter;

/**
 * 
 * @ClassName: ScreenMainMenu
 * @Description: Game main screen
 */
public class ScreenMainMenu extends ScreenAdpter<CatchPigs> {

	/**
	 * These indices must match the order buttons are added to buttonsData and regions to
	 * buttonsTex; show() uses BTN_MUSIC to find the music button.
	 */
	public static final int BTN_BEGIN = 0;
	public static final int BTN_HELP = 1;
	public static final int BTN_ABOUT = 2;
	public static final int BTN_MUSIC = 3;
	public static final int BTN_QUIT = 4;
	private static final int BUTTON_SPAN = 2;

	private TextureAtlas textureAtlas = game_main.getResourceManager()
			.assetManager
			.get("tex/mainmenu.atlas");
	
	private TextureRegion tex_title = textureAtlas.findRegion("tex_logo");
	private TextureRegion tex_bg;
	private Array<TextureRegion[]> buttonsTex;
	private ButtonDataGroup buttonDataGroup;
	private InputMultiplexer inputMulti;

	public ScreenMainMenu(CatchPigs main) {
		super(main);
		TextureRegion tex_btn_begin = textureAtlas.findRegion("btn_mainmenubegin");
		TextureRegion tex_btn_help = textureAtlas.findRegion("btn_help");
		TextureRegion tex_btn_about = textureAtlas.findRegion("btn_about");
		TextureRegion tex_btn_music_off = textureAtlas.findRegion("btn_music_off");
		TextureRegion tex_btn_music_on = textureAtlas.findRegion("btn_music_on");
		TextureRegion tex_btn_quit = textureAtlas.findRegion("btn_exit");
		
		buttonsTex = new Array<>(5);
		buttonsTex.add(new TextureRegion[]{tex_btn_begin});
		buttonsTex.add(new TextureRegion[]{tex_btn_help});
		buttonsTex.add(new TextureRegion[]{tex_btn_about});
		// Only the music entry has two regions: index 0 is drawn when the toggle is off and index
		// 1 when it is on.
		buttonsTex.add(new TextureRegion[]{tex_btn_music_off,tex_btn_music_on});
		buttonsTex.add(new TextureRegion[]{tex_btn_quit});
		
		super.show();

		// set button data and set it's active area
		buttonDataGroup = new ButtonDataGroup(camera, 5) {

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK)
					game_main.exit();
				return false;
			}

		};
		ActionButtonData btn_begin = new ActionButtonData(0, -180f,
				tex_btn_begin.getRegionWidth(), tex_btn_begin.getRegionHeight(), new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						gotoScreen(game_main.screenChooseStage);
						return true;
					}

				}, false);
		buttonDataGroup.buttonsData.add(btn_begin);

		// Help sits in the top-left corner. The compound assignments move x and y to its centre, 2
		// units in from the left and top edges, and leave them there for the next buttons.
		float x = -400f;
		float y = 240f;
		float w = tex_btn_help.getRegionWidth();
		float h = tex_btn_help.getRegionHeight();
		buttonDataGroup.buttonsData.add(new ActionButtonData(
				x += (w / 2 + BUTTON_SPAN), y += (-h / 2 - BUTTON_SPAN), w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						gotoScreen(game_main.screenHelp);
						return super.end(target);
					}

				}, false));

		w = tex_btn_about.getRegionWidth();
		h = tex_btn_about.getRegionHeight();
		// Placed one width plus span to the right of help. y + 1000 puts it far above the 480-high
		// view.
		buttonDataGroup.buttonsData.add(new ActionButtonData(x += (w + BUTTON_SPAN), y + 1000, w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						return super.end(target);
					}

				}, false));

		// x becomes the quit button's centre, 2 units in from the right edge. The music button
		// goes one width plus span further left, on the same top row.
		x = 400 - tex_btn_quit.getRegionWidth()/2 - BUTTON_SPAN;
		w = tex_btn_music_off.getRegionWidth();
		h = tex_btn_music_off.getRegionHeight();
		buttonDataGroup.buttonsData.add(new ActionButtonData(x - w - BUTTON_SPAN, y , w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						game_main.toggleMusic();
						return true;
					}

				}, false));

		w = tex_btn_quit.getRegionWidth();
		h = tex_btn_quit.getRegionHeight();
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y, w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						game_main.exit();
						return super.end(target);
					}
				}, false));
		

		inputMulti = new InputMultiplexer(buttonDataGroup);
	}

	@Override
	public void show() {
		tex_bg = new TextureRegion(game_main.setGameBackground("tex/bg/tex_mainmenu_bg_s.png"), 800, 480);
		game_main.playMusic("audio/mainmenu.ogg");
		// The toggle state read in drawButtons comes from game_main.isMusic() each time the menu
		// is shown.
		buttonDataGroup.buttonsData.get(BTN_MUSIC).setToggle(game_main.isMusic());
		super.show();
	}

	@Override
	public void produce() {
		Gdx.input.setInputProcessor(inputMulti);
	}

	@Override
	public void update(float delta) {
		buttonDataGroup.update(delta);
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawBG(batch);
		drawTitle(batch);
		drawButtons(batch);

		batch.end();
	}

	public void drawBG(SpriteBatch batch) {
		batch.disableBlending();
		batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2, -tex_bg.getRegionHeight() / 2);
	}
	
	public void drawTitle(SpriteBatch batch) {
		batch.enableBlending();
		batch.draw(tex_title, -tex_title.getRegionWidth() / 2,  240 - tex_title.getRegionHeight());
	}

	/**
	 * 绘制按钮
	 */
	public void drawButtons(SpriteBatch batch) {
		Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;
		for (int i = 0; i < buttonsData.size; i++) {
			ActionButtonData buttonData = (ActionButtonData) buttonsData.get(i);
			TextureRegion buttonTex;
			// Single-region buttons always use that region; two-region buttons pick one by toggle
			// state.
			if (buttonsTex.get(i).length == 1) {
				buttonTex = buttonsTex.get(i)[0];
			} else {
				buttonTex = buttonsTex.get(i)[buttonData.getToggle() ? 1 : 0];
			}
			// V2 is recomputed from V each frame, so the crop does not build up. Setting it also
			// changes the region height, so the button shows up to 14 fewer pixel rows as curValue
			// rises; for example, h 60 and curValue 1 leave 46 rows.
			buttonTex.setV2(buttonTex.getV()
					+ (buttonData.h - buttonData.curValue * 14)
					/ buttonTex.getTexture().getHeight());
			// The bottom-left is taken from the full h, so a cropped button keeps its bottom edge
			// in place.
			batch.draw(buttonTex, buttonData.x - buttonData.w / 2,
					buttonData.y - buttonData.h / 2);

		}
	}

}
