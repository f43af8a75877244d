/*
 * Shows the overlay that appears over the play screen after a stage is passed. It has three
 * stacked buttons: replay opens the stage chooser, team opens the parent's team sub-screen, and
 * back returns to the main menu. The constructor takes the background and button regions from the
 * already loaded "tex/pass.atlas". It registers the buttons in a ButtonDataGroup and wraps that
 * group, together with a BACK-key handler, in an InputMultiplexer that produce() installs. draw()
 * fades the whole overlay by action_value and grows each button by its curValue.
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

public class ScreenGamePass extends ScreenSubAdpter<ScreenPlay> {

	TextureRegion		tex_passBG;
	private Array<TextureRegion> textureArray;
	
	private ActionButtonData	btn_replay;
	private ActionButtonData	btn_team;
	private ActionButtonData	btn_back;
	
	private ButtonDataGroup		buttonDataGroup;
	
	private InputMultiplexer inputs;
	public ScreenGamePass(ScreenPlay parent) {
		super(parent);
		TextureAtlas atlas = parent.getGameMain().getResourceManager().assetManager.get("tex/pass.atlas");
		tex_passBG = atlas.findRegion("pass_bg");
		TextureRegion tex_btn_back = atlas.findRegion("pass_back");
		TextureRegion tex_btn_replay = atlas.findRegion("pass_replay");
		TextureRegion tex_btn_team = atlas.findRegion("pass_team");
		// Order must match the order the buttons are added to buttonDataGroup, because draw()
		// pairs textures and buttons by index.
		textureArray = new Array<>(3);
		textureArray.add(tex_btn_replay);
		textureArray.add(tex_btn_team);
		textureArray.add(tex_btn_back);
		
		// Buttons are centred at x 0 and stacked downward from y 0, each h + 10 lower. All three
		// use the back texture's size, so if h is 60 their centres are at 0, -70 and -140.
		float x = 0;
		float y = 0;
		float w = tex_btn_back.getRegionWidth();
		float h = tex_btn_back.getRegionHeight();
		btn_replay = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			
			@Override
			public boolean end(Object target) {
				parent.gotoScreen(parent.game_main.screenChooseStage);
				return true;
			}
		}, true);
		y -= (h + 10);
		btn_team = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			
			@Override
			public boolean end(Object target) {
				parent.showSubScreen(ScreenPlay.SCREEN_TEAM);
				return true;
			}
		}, true);
		y -= (h + 10);
		btn_back = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
			
			@Override
			public boolean end(Object target) {
				parent.gotoScreen(parent.game_main.screenMainMenu);
				return true;
			}
		}, true);
		buttonDataGroup = new ButtonDataGroup(camera, 3);
		buttonDataGroup.buttonsData.add(btn_replay);
		buttonDataGroup.buttonsData.add(btn_team);
		buttonDataGroup.buttonsData.add(btn_back);
		
		inputs = new InputMultiplexer(new InputAdapter(){
			@Override
			public boolean keyDown(int keycode) {
				// BACK hides only this overlay and consumes the key; any other key is left for
				// buttonDataGroup, the next processor in the multiplexer.
				if(keycode == Input.Keys.BACK) {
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
		// Tinting with alpha action_value makes the background and buttons fade in and out
		// together.
		batch.setColor(1, 1, 1, action_value);
		drawBackground();
		for(int i = 0; i<buttonDataGroup.buttonsData.size;i++) {
			ActionButtonData buttonData = (ActionButtonData) buttonDataGroup.buttonsData.get(i);
			// curValue adds up to a fifth of the size; for example, curValue 0.5 gives scale 1.1.
			// Because x and y are centres, the button grows evenly around them.
			float scale = buttonData.curValue * 0.2f + 1;
			float w = buttonData.w * scale;
			float h = buttonData.h * scale;
			float x = buttonData.x - w / 2;
			float y = buttonData.y - h / 2;
			batch.draw(textureArray.get(i), x, y, w, h);
		}
		
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}
	
	public void drawBackground() {
		float w = tex_passBG.getRegionWidth();
		float h = tex_passBG.getRegionHeight();
		// Centres the background on the camera origin at its native size.
		float x = -w / 2;
		float y = -h / 2;
		batch.draw(tex_passBG, x, y, w, h);
	}


}
