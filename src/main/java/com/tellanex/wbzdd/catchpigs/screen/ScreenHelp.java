/*
 * Shows a help screen: a horizontal slider of help pages over the game background, with a back
 * button in the top-right corner. Each page is the shared help_bg frame, one "help_piece_" region
 * and, for the first three pages, a fixed caption. Touches go to help_slider, a SlideData with one
 * slot per page. update() advances it, and drawHelpSlider() places and scales each page from its
 * btns_x and btns_scale. BACK, ESCAPE or a tap on the back-button corner returns to
 * game_main.last_screen. Field initializers run after the superclass constructor, so they rely on
 * game_main already being set there.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.utils.ResourceManager;
import com.tellanex.wbzdd.utils.SlideData;
import com.tellanex.wbzdd.utils.screen.ScreenAdpter;

public class ScreenHelp extends ScreenAdpter<CatchPigs> {

	public int				help_index;
	public TextureRegion	tex_bg;
	/**
	 * ESCAPE is treated the same as BACK; both return to last_screen, and the key is still
	 * reported as unhandled.
	 */
	public InputAdapter		input	= new InputAdapter() {

										@Override
										public boolean keyDown(int keycode) {
											if (keycode == Keys.BACK
													|| keycode == Keys.ESCAPE) {
												gotoScreen(game_main.last_screen);
											}
											return false;
										}

										@Override
										public boolean touchDown(int screenX,
																int screenY,
																int pointer,
																int button) {
											// Every touch-down goes to the slider so it can start
											// tracking a drag.
											return help_slider.touchDown(
													screenX, screenY, pointer,
													button);
										}

										@Override
										public boolean touchUp(int screenX,
																int screenY,
																int pointer,
																int button) {
											// Converts the touch into camera coordinates. The hit
											// test accepts anything right of and above the corner
											// where draw() places the back button, not just the
											// button's own rectangle. Any other release goes to
											// the slider.
											camera.unproject(ResourceManager.TMP_VECTOR.set(
													screenX, screenY, 0));
											if (ResourceManager.TMP_VECTOR.x > 400
													- tex_btn_back.getRegionWidth() - 10
													&& ResourceManager.TMP_VECTOR.y > 240
															- tex_btn_back.getRegionHeight() - 10) {
												gotoScreen(game_main.last_screen);
												Gdx.app.debug("Screen Help",
														"touchUp()");
												return true;
											} else
												return help_slider.touchUp(
														screenX, screenY,
														pointer, button);
										}

										@Override
										public boolean touchDragged(int screenX,
																	int screenY,
																	int pointer) {
											return help_slider.touchDragged(
													screenX, screenY, pointer);
										}

									};
	public TextureAtlas		atlas	= game_main.getResourceManager()
											.assetManager
											.get("tex/help.atlas");
	public TextureRegion	help_bg	= atlas.findRegion("tex_help_bg");			// 背景
	public Array<TextureAtlas.AtlasRegion>	help_pieces	= atlas.findRegions("help_piece_");	// 图片
	public BitmapFont		help_font	= game_main.getResourceManager()
											.assetManager
											.get("tex/txt.fnt");
	/**
	 * Sized to the number of "help_piece_" regions, so each page index i has matching btns_x[i]
	 * and btns_scale[i] entries.
	 */
	public SlideData		help_slider	= new SlideData(help_pieces.size);			// 	slider
	public TextureRegion	tex_btn_back;												// back button

	public ScreenHelp(CatchPigs main) {
		super(main);
		// The slider needs the camera to convert touches; pages rest at scale 1, and the slider
		// uses a group width of 1000.
		help_slider.camera = camera;
		help_slider.DEFAULT_SCALE = 1;
		help_slider.GROUP_WIDTH = 1000;
		tex_btn_back = ((TextureAtlas) game_main.getResourceManager()
				.assetManager.get("tex/mainmenu.atlas")).findRegion("btn_exit");
	}

	@Override
	public void show() {
		// Rebuilt on every show from whatever game background is current, taking an 800x480 region
		// from its top-left.
		tex_bg = new TextureRegion(game_main.getGameBackground(),
				800, 480);
		help_font.setColor(1, 1, 1, 1);
		super.show();
	}

	@Override
	public void update(float delta) {
		help_slider.update(delta);
		super.update(delta);
	}

	@Override
	public void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawBG(batch);
		drawHelpSlider();
		batch.draw(tex_btn_back, 400 - tex_btn_back.getRegionWidth() - 10,
				240 - tex_btn_back.getRegionHeight() - 10);
		batch.end();
	}

	public void drawHelpSlider() {
		batch.enableBlending();
		for (int i = 0; i < help_pieces.size; i++) {
			// Slider positions are spread by 1.8 horizontally, and each page is centred vertically
			// on y 0.
			drawHelp(i, help_slider.btns_x[i] * 1.8f, 0f, help_slider.btns_scale[i]);
		}
	}

	public void drawBG(SpriteBatch batch) {
		// The background is drawn opaque with blending off; drawHelpSlider turns blending back on,
		// so draw() must call drawBG first.
		batch.disableBlending();
		batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2, -tex_bg
				.getRegionHeight() / 2);
	}

	public void drawHelp(int index, float x, float y, float scale) {
		float w = help_bg.getRegionWidth() * scale;
		float h = help_bg.getRegionHeight() * scale;
		batch.draw(help_bg, -w / 2 + x, -h / 2 + y, w, h);

		TextureRegion texture = help_pieces.get(index);
		w = texture.getRegionWidth() * scale;
		h = texture.getRegionHeight() * scale;
		// The piece is drawn with its bottom edge at y 0, above the caption, which starts at y -5.
		batch.draw(texture, -w / 2 + x, 0, w, h);

		// A negative slider scale would invert the font, so it is clamped to 0.1.
		help_font.setScale(scale < 0 ? 0.1f : scale);
		// draw help txt
		switch (index) {
		case 0:
			// Each caption wraps inside a box centred on the page; here it starts 140 left of x
			// and is 280 wide. Pages beyond index 2 get no text.
			help_font.drawWrapped(batch,
					"用触摸点击的方式在格子上放入障碍围堵盗贼们。",
					x - 140, -5, 280);
			break;
		case 1:
			help_font.drawWrapped(batch,
					"用触摸拖拽到方式把陷阱摆在盗贼们的路径上，踩到它的家伙休息一回合。",
					x - 150, -5, 300);
			break;
		case 2:
			help_font.drawWrapped(batch,
					"盗贼团会有一些行动速度很快的家伙，想把他们都抓到就要谨慎的行动。",
					x - 150, -5, 300);
			break;
		default:
			break;
		}

	}

	@Override
	public void produce() {
		Gdx.app.debug("Screen Help", "produce() set input processor");
		Gdx.input.setInputProcessor(input);
	}

}
