/*
 * Runs the gameplay screen: it owns the renderer, the simulator and the overlay sub-screens for
 * pause, win, pass, team and in-play help. At most one sub_screen is active. While it is visible,
 * it gets the updates and is drawn over the rendered game, and the simulator stops advancing. Once
 * the sub-screen reports that it is hidden, it is cleared and the simulator resumes. show()
 * rebuilds the stage unless the previous screen was the help screen. The IScreenSub methods give
 * sub-screens this screen's batch, camera and game main.
 */
package com.tellanex.wbzdd.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.catchpigs.renderer.PlayRender;
import com.tellanex.wbzdd.catchpigs.simulator.PlaySimulator;
import com.tellanex.wbzdd.utils.IGameMain;
import com.tellanex.wbzdd.utils.screen.ScreenAdpter;
import com.tellanex.wbzdd.utils.screen.ScreenSubAdpter;

public class ScreenPlay extends ScreenAdpter<CatchPigs> implements ScreenSubAdpter.IScreenSub {

	public static final int	SCREEN_PAUSE	= 0;
	public static final int	SCREEN_WIN		= 1;
	public static final int	SCREEN_PASS		= 2;
	public static final int SCREEN_TEAM = 3;
	
	/**
	 * Music track per world, indexed by _currentWorld; for example, world 3 plays
	 * "audio/gm_1.ogg". Only worlds 0 to 4 have an entry.
	 */
	public static final int MUSIC_ARR[] = new int[]{1,2,3,1,2};

	public transient ScreenSubAdpter<ScreenPlay>	sub_screen;
	public PlayRender								renderer	= new PlayRender(this);
	public PlaySimulator							simulator	= new PlaySimulator(this);
	public ScreenPlayWin								win_screen	= new ScreenPlayWin(this);
	public ScreenPlayPause							pause_screen= new ScreenPlayPause(this);
	public ScreenPlayHelp							help_screen	= new ScreenPlayHelp(this);
	public ScreenGamePass							screenPass = new ScreenGamePass(this);
	public ScreenPlayTeam							screenTeam = new ScreenPlayTeam(this);
	public InputMultiplexer							input_multi	= new InputMultiplexer(
																		simulator.input, simulator.buttonDataGroup);

	public ScreenPlay(CatchPigs main) {
		super(main);
	}

	/**
	 * 显示子screen
	 * 
	 * @param screenId
	 *            子screen
	 */
	public void showSubScreen(int screenId) {
		// Cleared first so an unknown id leaves no overlay. The in-play help screen is set only in
		// produce(), not here.
		sub_screen = null;
		switch (screenId) {
		case SCREEN_PAUSE:
			sub_screen = pause_screen;
			break;
		case SCREEN_WIN:
			sub_screen = win_screen;
			break;
		case SCREEN_PASS:
			sub_screen = screenPass;
			break;
		case SCREEN_TEAM:
			sub_screen = screenTeam;
			break;
		default:
			break;
		}
		if (sub_screen != null)
			sub_screen.show();
	}

	@Override
	public void show() {
		super.show();

		// Coming back from the help screen keeps the running stage and overlay. Clearing
		// last_screen makes the next show() rebuild the stage.
		if (game_main.last_screen != game_main.screenHelp) { 
			renderer.population();
			simulator.populate();
			sub_screen = null;
			game_main.playMusic("audio/gm_" + MUSIC_ARR[ProgressManager._currentWorld] + ".ogg");
		} else {
			game_main.last_screen = null;
		}
	}

	@Override
	public void produce() {
		Gdx.input.setInputProcessor(input_multi);
		if (sub_screen == null) {
			for (int i = 0; i < ProgressManager.SHOW_HELP_STAGES.length; i++) {
				// The stage key is world * LEVELS_PER_WORLD + level; for example, world 1 level 3
				// gives 13. Each help tip is shown once and then marked as seen.
				if (ProgressManager._currentWorld * ProgressManager.LEVELS_PER_WORLD
						+ ProgressManager._currentLevelInWorld == ProgressManager.SHOW_HELP_STAGES[i]
						&& !ProgressManager._showHelpTip[i]) {
					ProgressManager._showHelpTip[i] = true;
					sub_screen = help_screen;
					help_screen.show(i);
					break;
				}
			}
		} else
			sub_screen.showImmediately();
	}

	@Override
	public void update(float delta) {
		if (sub_screen != null) {
			if(sub_screen.isVisible()) {
				sub_screen.update(delta);
			} else {
				// A hidden overlay is dropped so the simulator resumes on the next frame.
				sub_screen = null;
			}
		} else {
			simulator.update(delta);
		}
	}

	@Override
	public void draw(float delta) {

		// The game is always rendered first, so a visible overlay is drawn on top of it.
		renderer.renderer(simulator,delta);

		if (sub_screen != null && sub_screen.isVisible()) {
			sub_screen.draw(delta);
		}
	}

	@Override
	public SpriteBatch getBatch() {
		return batch;
	}

	@Override
	public OrthographicCamera getCamera() {
		return camera;
	}

	@Override
	public IGameMain getGameMain() {
		return game_main;
	}

}
