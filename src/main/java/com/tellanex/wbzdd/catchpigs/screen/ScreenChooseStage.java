/*
 * Shows the levels of the world in ProgressManager._currentWorld as buttons, with prev and next
 * buttons to change world and a back button to the main menu. All buttons live in one
 * ButtonDataGroup in a fixed order that drawButtons relies on: one per level, then prev, next and
 * back, so index i below BTN_PREV is level i. A tap on an open or passed level sets the level and
 * opens the play screen; a locked level starts a purchase whose success unlocks it. show() sets
 * background and music, and the base class then has produce() install the group as input
 * processor.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.catchpigs.PurchaseManager;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.PlatInterface;
import com.tellanex.wbzdd.utils.screen.ScreenAdpter;

/**
 * 
 * @ClassName: ScreenChooseStage
 * @Description: Chooses a level of one world at a time
 */
public class ScreenChooseStage extends ScreenAdpter<CatchPigs> {

	/**
	 * The level buttons come first, one per level of the world, then these.
	 */
	public static final int BTN_PREV = ProgressManager.LEVELS_PER_WORLD;
	/**
	 * Index of the next-world button, right after prev; back follows.
	 */
	public static final int BTN_NEXT = BTN_PREV + 1;
	public static final int BTN_BACK = BTN_PREV + 2;
	/**
	 * Gap in units between a side button and the edge of the 800x480 view.
	 */
	private static final int BUTTON_SPAN = 2;
	/**
	 * Horizontal distance between level button centres: column i % 5 sits at (i % 5 - 2) * 110, so
	 * -220, -110, 0, 110 or 220.
	 */
	private static final float LEVEL_SPAN = 110f;

	/**
	 * Field initialisers run after super(main) has set game_main, so it can be used here.
	 */
	private TextureAtlas textureAtlas = game_main.getResourceManager()
			.assetManager
			.get("tex/world.atlas");

	// indexed by a level's status + 1: locked, open, passed
	private TextureRegion[] tex_levels = new TextureRegion[]{textureAtlas.findRegion("level_locked"),
			textureAtlas.findRegion("level_open"), textureAtlas.findRegion("level_pass")};
	private BitmapFont font = game_main.getResourceManager().assetManager.get("tex/txt.fnt");
	private TextureRegion tex_bg;
	/**
	 * Textures for prev, next and back in that order, indexed by button index minus BTN_PREV.
	 */
	private Array<TextureRegion> buttonsTex = new Array<TextureRegion>(3);
	private ButtonDataGroup buttonDataGroup;

	public ScreenChooseStage(CatchPigs main) {
		super(main);
		TextureRegion tex_btn_prev = textureAtlas.findRegion("btn_prev");
		TextureRegion tex_btn_next = textureAtlas.findRegion("btn_next");
		TextureRegion tex_btn_back = ((TextureAtlas) game_main.getResourceManager()
				.assetManager.get("tex/mainmenu.atlas")).findRegion("btn_exit");
		buttonsTex.add(tex_btn_prev);
		buttonsTex.add(tex_btn_next);
		buttonsTex.add(tex_btn_back);

		// Capacity covers every level plus the three side buttons.
		buttonDataGroup = new ButtonDataGroup(camera, BTN_BACK + 1) {

			@Override
			public boolean keyDown(int keycode) {
				// The device back key returns to the main menu, though the key is still reported
				// as not handled.
				if (keycode == Keys.BACK)
					gotoScreen(game_main.screenMainMenu);
				return false;
			}

		};
		// two rows of five levels
		float w = tex_levels[0].getRegionWidth();
		float h = tex_levels[0].getRegionHeight();
		for (int i = 0; i < ProgressManager.LEVELS_PER_WORLD; i++) {
			// Copied to a final local so each listener keeps its own level number.
			final int level = i;
			// Indices below 5 form the top row at y 60, the rest the bottom at -60; level 7 sits
			// at ((7 % 5) - 2) * 110 = 0, y -60.
			buttonDataGroup.buttonsData.add(new ActionButtonData((i % 5 - 2) * LEVEL_SPAN, i < 5 ? 60 : -60, w, h,
					new ButtonData.ButtonEventAdapter() {

						@Override
						public boolean end(Object target) {
							chooseLevel(level);
							return true;
						}

					}, false));
		}

		w = tex_btn_prev.getRegionWidth();
		h = tex_btn_prev.getRegionHeight();
		// The prev button's left side sits BUTTON_SPAN in from the view's left edge: centre at
		// -400 + w / 2 + 2.
		buttonDataGroup.buttonsData.add(new ActionButtonData(-400 + w / 2 + BUTTON_SPAN, 0, w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						// showWorld clamps, so prev on the first world leaves it in place.
						showWorld(ProgressManager._currentWorld - 1);
						return true;
					}

				}, false));
		// Reuses the prev button's width and height, mirrored against the right edge.
		buttonDataGroup.buttonsData.add(new ActionButtonData(400 - w / 2 - BUTTON_SPAN, 0, w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						showWorld(ProgressManager._currentWorld + 1);
						return true;
					}

				}, false));

		w = tex_btn_back.getRegionWidth();
		h = tex_btn_back.getRegionHeight();
		// Back sits in the top-right corner, BUTTON_SPAN in from both edges.
		buttonDataGroup.buttonsData.add(new ActionButtonData(400 - w / 2 - BUTTON_SPAN, 240 - h / 2 - BUTTON_SPAN, w, h,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						gotoScreen(game_main.screenMainMenu);
						return true;
					}

				}, false));
	}

	private void showWorld(int world) {
		// Clamped to 0..TOTAL_WORLDS - 1; with TOTAL_WORLDS of 3, showWorld(3) gives 2 and
		// showWorld(-1) gives 0.
		ProgressManager._currentWorld = Math.max(0, Math.min(ProgressManager.TOTAL_WORLDS - 1, world));
	}

	/**
	 * An open or passed level starts; a locked one is offered for purchase.
	 */
	private void chooseLevel(final int level) {
		if (ProgressManager._levelStatuses[ProgressManager._currentWorld][level] == ProgressManager.LEVEL_STATUS_LOCKED) {
			// The level changes only in the callback and only on success; on failure nothing
			// changes and the player stays here.
			game_main.purchase(PurchaseManager.PAY_UNLOCK, new PlatInterface.GamePurchaseListener() {

				@Override
				public void onBillingFinish(boolean success, String failReason) {
					if (success) {
						ProgressManager.unlockLevel(level);
					}
				}

			});
		} else {
			// PlaySimulator.populate builds its stage from this and _currentWorld.
			ProgressManager._currentLevelInWorld = level;
			gotoScreen(game_main.screenPlay);
		}
	}

	@Override
	public void show() {
		// Rebuilt on each show as an 800x480 region of the texture setGameBackground returns.
		tex_bg = new TextureRegion(game_main.setGameBackground("tex/bg/tex_mainmenu_bg_s.png"), 800, 480);
		game_main.playMusic("audio/mainmenu.ogg");
		// super.show() arms produce(), so the button group takes input on the next frame.
		super.show();
	}

	@Override
	public void produce() {
		Gdx.input.setInputProcessor(buttonDataGroup);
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
		batch.disableBlending();
		// Centred on the origin, which the camera centres in the view.
		batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2, -tex_bg.getRegionHeight() / 2);
		batch.enableBlending();
		drawButtons(batch);
		batch.end();
	}

	/**
	 * Each level is drawn by its status with its number; every button grows with its curValue.
	 */
	public void drawButtons(SpriteBatch batch) {
		int world = ProgressManager._currentWorld;
		Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;
		font.setScale(1.5f);
		font.setColor(1, 1, 1, 1);
		// World index is shown from 1, so index 1 of 3 reads "2 / 3", centred in a 200-wide box at
		// x 0.
		font.drawWrapped(batch, (world + 1) + " / " + ProgressManager.TOTAL_WORLDS, -100, 200, 200,
				BitmapFont.HAlignment.CENTER);
		for (int i = 0; i < buttonsData.size; i++) {
			ButtonData buttonData = buttonsData.get(i);
			// A level's status + 1 indexes tex_levels, so statuses must lie in -1..1 to pick
			// locked, open or passed.
			TextureRegion buttonTex = i < BTN_PREV
					? tex_levels[ProgressManager._levelStatuses[world][i] + 1]
					: buttonsTex.get(i - BTN_PREV);
			// Same press growth as the play screen: up to 1.2 times at curValue 1.
			float scale = buttonData.curValue * 0.2f + 1;
			float w = buttonData.w * scale;
			float h = buttonData.h * scale;
			batch.draw(buttonTex, buttonData.x - w / 2, buttonData.y - h / 2, w, h);
			if (i < BTN_PREV) {
				// Level numbers count from 1 and are centred across the scaled button, 5 units
				// below its centre.
				font.drawWrapped(batch, String.valueOf(i + 1), buttonData.x - w / 2, buttonData.y - 5, w,
						BitmapFont.HAlignment.CENTER);
			}
		}
	}
}
