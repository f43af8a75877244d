/*
 * Draws one frame of a level from a PlaySimulator's state in a single SpriteBatch pass, back to
 * front. The order is the opaque background, every grid cell with any obstacle or trap on it, the
 * thieves tinted by their state, the pause button scaled by its press value, and the trap slot
 * with its count. Last comes a trap under the finger while one is dragged. The constructor looks
 * up atlas regions and the font once, so both assets must already be loaded. population() must run
 * before the first renderer() call because it creates the background region.
 */
package com.tellanex.wbzdd.catchpigs.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tellanex.wbzdd.catchpigs.screen.ScreenPlay;
import com.tellanex.wbzdd.catchpigs.simulator.PlaySimulator;
import com.tellanex.wbzdd.utils.ButtonData;

/**
 * Draws a level: the background, the grid with its obstacles, traps and thieves, the pause button
 * and the trap slot with the number of traps left.
 */
public class PlayRender {

	private ScreenPlay screen;
	private TextureRegion tex_bg;
	private TextureRegion tex_cell, tex_block, tex_trap, tex_thief, tex_thief_fast, tex_btn_pause, tex_trap_slot;
	private BitmapFont font;

	public PlayRender(ScreenPlay screen) {
		this.screen = screen;
		AssetManager assetManager = screen.game_main.getResourceManager().assetManager;
		TextureAtlas atlas = assetManager.get("tex/playworld.atlas");
		tex_cell = atlas.findRegion("cell");
		tex_block = atlas.findRegion("block");
		tex_trap = atlas.findRegion("trap");
		tex_thief = atlas.findRegion("thief");
		tex_thief_fast = atlas.findRegion("thief_fast");
		tex_btn_pause = atlas.findRegion("btn_pause");
		tex_trap_slot = atlas.findRegion("trap_slot");
		font = assetManager.get("tex/txt.fnt");
	}

	public void population() {
		// The region is 800x480 from the texture's corner, the size of the camera view, so drawing
		// it at (-400, -240) covers the view exactly.
		tex_bg = new TextureRegion(screen.game_main.setGameBackground("tex/bg/tex_play_bg.png"), 800, 480);
	}

	public void renderer(PlaySimulator simulator, float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = screen.batch;
		batch.setProjectionMatrix(screen.camera.combined);
		batch.begin();
		// The background fills the whole view, so it is drawn without blending; blending comes
		// back on before any sprite that has transparency.
		batch.disableBlending();
		batch.draw(tex_bg, -400, -240);
		batch.enableBlending();

		for (int x = 0; x < PlaySimulator.COLS; x++) {
			for (int y = 0; y < PlaySimulator.ROWS; y++) {
				// The +1 insets each sprite one unit inside its 60-unit cell; cell (2, 1) lands at
				// (-380 + 120 + 1, -210 + 60 + 1) = (-259, -149).
				float px = PlaySimulator.GRID_X + x * PlaySimulator.CELL_SIZE + 1;
				float py = PlaySimulator.GRID_Y + y * PlaySimulator.CELL_SIZE + 1;
				batch.draw(tex_cell, px, py);
				if (simulator.cells[x][y] == PlaySimulator.BLOCK) {
					batch.draw(tex_block, px, py);
				} else if (simulator.cells[x][y] == PlaySimulator.TRAP) {
					batch.draw(tex_trap, px, py);
				}
			}
		}

		// a caught thief is drawn dark, a resting one faded
		for (int i = 0; i < simulator.thieves.size; i++) {
			PlaySimulator.Thief thief = simulator.thieves.get(i);
			// Caught thieves get RGB 0.4 and resting ones alpha 0.5; a thief can be both at once.
			batch.setColor(thief.caught ? 0.4f : 1, thief.caught ? 0.4f : 1, thief.caught ? 0.4f : 1,
					thief.resting ? 0.5f : 1);
			batch.draw(thief.fast ? tex_thief_fast : tex_thief,
					PlaySimulator.GRID_X + thief.x * PlaySimulator.CELL_SIZE + 1,
					PlaySimulator.GRID_Y + thief.y * PlaySimulator.CELL_SIZE + 1);
		}
		// The batch color persists between draws, so without this reset the button, slot and
		// dragged trap would keep the last thief's tint.
		batch.setColor(1, 1, 1, 1);

		ButtonData pause = simulator.buttonDataGroup.buttonsData.get(0);
		// curValue runs 0 to 1, so the button grows up to 1.2 times while pressed, kept centred on
		// (x, y) by subtracting half the scaled size.
		float scale = pause.curValue * 0.2f + 1;
		batch.draw(tex_btn_pause, pause.x - pause.w * scale / 2, pause.y - pause.h * scale / 2,
				pause.w * scale, pause.h * scale);

		batch.draw(tex_trap_slot, PlaySimulator.SLOT_X - PlaySimulator.SLOT_SIZE / 2,
				PlaySimulator.SLOT_Y - PlaySimulator.SLOT_SIZE / 2);
		// The AssetManager hands every screen the same font object for this path, and the stage
		// chooser sets it to 1.5, so scale and color are set before each use.
		font.setScale(2);
		font.setColor(1, 1, 1, 1);
		font.drawWrapped(batch, String.valueOf(simulator.trapsLeft()), PlaySimulator.SLOT_X - PlaySimulator.SLOT_SIZE / 2,
				PlaySimulator.SLOT_Y + 5, PlaySimulator.SLOT_SIZE, BitmapFont.HAlignment.CENTER);
		if (simulator.dragging) {
			// Drawn last so it stays on top of everything, centred on the touch point.
			batch.draw(tex_trap, simulator.dragX - tex_trap.getRegionWidth() / 2,
					simulator.dragY - tex_trap.getRegionHeight() / 2);
		}
		batch.end();
	}
}
