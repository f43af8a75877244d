package com.tellanex.wbzdd.catchpigs.simulator;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.catchpigs.PurchaseManager;
import com.tellanex.wbzdd.catchpigs.screen.ScreenPlay;
import com.tellanex.wbzdd.utils.ActionButtonData;
import com.tellanex.wbzdd.utils.ButtonData;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.PlatInterface;
import com.tellanex.wbzdd.utils.ResourceManager;

import java.util.Random;

/**
 * The rules of a level: the player puts an obstacle or a trap on an empty cell, then every thief
 * steps along a shortest free path to the edge of the grid. A thief with no such path is caught;
 * when all are caught the level is won, and when one reaches the edge the level starts again.
 */
public class PlaySimulator {

	public static final int COLS = 9;
	public static final int ROWS = 7;
	public static final float CELL_SIZE = 60;
	// bottom-left corner of the grid in the 800x480 view
	public static final float GRID_X = -380;
	public static final float GRID_Y = -210;
	public static final int EMPTY = 0;
	public static final int BLOCK = 1;
	public static final int TRAP = 2;
	// centres of the trap slot and the pause button, right of the grid
	public static final float SLOT_X = 290;
	public static final float SLOT_Y = -60;
	public static final float SLOT_SIZE = 100;
	public static final float PAUSE_X = 290;
	public static final float PAUSE_Y = 170;
	/**
	 * The order is right, up, left, down; when two neighbours are equally close to the edge,
	 * nextStep keeps the first one in this order.
	 */
	private static final int[][] STEPS = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};

	public static class Thief {
		public int x, y;
		public boolean fast;
		public boolean resting;
		public boolean caught;
	}

	/**
	 * Indexed [column][row]. Each cell holds EMPTY, BLOCK or TRAP; thieves are kept only in
	 * thieves.
	 */
	public final int[][] cells = new int[COLS][ROWS];
	public final Array<Thief> thieves = new Array<Thief>();
	// traps the level still gives; purchased ones come after these
	public int traps;
	public boolean dragging;
	public float dragX, dragY;
	public InputProcessor input;
	public ButtonDataGroup buttonDataGroup;

	private final ScreenPlay screen;
	/**
	 * A negative downX means no press on the grid is in progress.
	 */
	private int downX = -1, downY;

	public PlaySimulator(final ScreenPlay screen) {
		this.screen = screen;
		// The pause button is the only button here, and PlayRender reads it as index 0.
		buttonDataGroup = new ButtonDataGroup(screen.camera, 1);
		buttonDataGroup.buttonsData.add(new ActionButtonData(PAUSE_X, PAUSE_Y, 100, 60,
				new ButtonData.ButtonEventAdapter() {

					@Override
					public boolean end(Object target) {
						screen.showSubScreen(ScreenPlay.SCREEN_PAUSE);
						return true;
					}

				}, false));

		input = new InputAdapter() {

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					screen.showSubScreen(ScreenPlay.SCREEN_PAUSE);
					return true;
				}
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// TMP_VECTOR is shared, so its coordinates are read straight away, before anything
				// else unprojects into it.
				screen.camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
				float x = ResourceManager.TMP_VECTOR.x;
				float y = ResourceManager.TMP_VECTOR.y;
				// A press on the trap slot starts dragging a trap if any are left, or asks to buy
				// one if none are. Either way it never starts a press on the grid.
				if (Math.abs(x - SLOT_X) <= SLOT_SIZE / 2 && Math.abs(y - SLOT_Y) <= SLOT_SIZE / 2) {
					if (trapsLeft() > 0) {
						dragging = true;
						dragX = x;
						dragY = y;
					} else {
						buyTrap();
					}
					return true;
				}
				downX = column(x);
				downY = row(y);
				// A press outside the grid leaves downX negative and is reported as not handled.
				return downX >= 0 && downY >= 0;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (!dragging) {
					return false;
				}
				screen.camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
				dragX = ResourceManager.TMP_VECTOR.x;
				dragY = ResourceManager.TMP_VECTOR.y;
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				screen.camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
				int x = column(ResourceManager.TMP_VECTOR.x);
				int y = row(ResourceManager.TMP_VECTOR.y);
				// Any release ends the drag. Only a free cell takes the trap, so a drop anywhere
				// else costs no trap and ends no turn.
				if (dragging) {
					dragging = false;
					if (isFree(x, y)) {
						cells[x][y] = TRAP;
						useTrap();
						endTurn();
					}
					return true;
				}
				if (downX < 0 || downY < 0) {
					return false;
				}
				// An obstacle is placed only when the press and the release fall on the same cell.
				boolean tap = x == downX && y == downY;
				downX = -1;
				if (tap && isFree(x, y)) {
					cells[x][y] = BLOCK;
					endTurn();
				}
				return true;
			}
		};
	}

	private static int column(float x) {
		// floor is used rather than a cast so that points left of the grid come out negative. For
		// example, x = -390 gives floor(-10 / 60) = -1, where a cast would give 0. Callers treat
		// any negative value as outside the grid.
		int column = (int) Math.floor((x - GRID_X) / CELL_SIZE);
		return column < COLS ? column : -1;
	}

	private static int row(float y) {
		int row = (int) Math.floor((y - GRID_Y) / CELL_SIZE);
		return row < ROWS ? row : -1;
	}

	/**
	 * Builds the level of the current world and level; a stage is the same each time it is played.
	 */
	public void populate() {
		int world = ProgressManager._currentWorld;
		int stage = world * ProgressManager.LEVELS_PER_WORLD + ProgressManager._currentLevelInWorld;
		// Seeding with the stage number makes each stage lay out the same way every time it is
		// played.
		Random random = new Random(stage);
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				cells[x][y] = EMPTY;
			}
		}
		thieves.clear();
		dragging = false;
		downX = -1;
		// traps from world 1 on, fast thieves from world 2 on, and more thieves as the worlds go
		traps = world;
		// Worlds 0 to 4 get 1, 2, 2, 3 and 3 thieves.
		int count = 1 + (world + 1) / 2;
		for (int i = 0; i < count; i++) {
			Thief thief = new Thief();
			do {
				// Thieves start in columns 2 to 6 and rows 2 to 4, at least two cells from every
				// edge. The position is redrawn until no other thief holds that cell.
				thief.x = 2 + random.nextInt(COLS - 4);
				thief.y = 2 + random.nextInt(ROWS - 4);
			} while (thiefAt(thief.x, thief.y) != null);
			// In world 2 the first thief is fast, in world 3 the first two are, and so on.
			thief.fast = i < world - 1;
			thieves.add(thief);
		}
		// There are 20 - 2 * world tries, and a taken cell is skipped rather than retried, so a
		// level can get fewer obstacles. Thieves are placed first so that isFree keeps obstacles
		// off their cells.
		for (int i = 20 - world * 2; i > 0; i--) {
			int x = random.nextInt(COLS);
			int y = random.nextInt(ROWS);
			if (isFree(x, y)) {
				cells[x][y] = BLOCK;
			}
		}
	}

	public void update(float delta) {
		buttonDataGroup.update(delta);
	}

	/**
	 * The win overlay's next button: the next level, or the pass overlay after the last one.
	 */
	public void gameNextStage() {
		screen.win_screen.hide();
		// Progress is saved before the next level or the pass overlay is shown.
		if (ProgressManager.setNextLevel()) {
			ProgressManager.save();
			screen.show();
		} else {
			ProgressManager._allLevelsCompleted = true;
			ProgressManager.save();
			screen.showSubScreen(ScreenPlay.SCREEN_PASS);
		}
	}

	public int trapsLeft() {
		return traps + ProgressManager.getPurchaseTrap();
	}

	private void useTrap() {
		// The level's own traps are used up before purchased ones.
		if (traps > 0) {
			traps--;
		} else {
			ProgressManager.usePurchaseTrap();
		}
	}

	private void buyTrap() {
		screen.game_main.purchase(PurchaseManager.PAY_TRAP, new PlatInterface.GamePurchaseListener() {

			@Override
			public void onBillingFinish(boolean success, String failReason) {
				if (success) {
					ProgressManager.purchaseTrap();
				}
			}

		});
	}

	public Thief thiefAt(int x, int y) {
		for (int i = 0; i < thieves.size; i++) {
			Thief thief = thieves.get(i);
			if (thief.x == x && thief.y == y) {
				return thief;
			}
		}
		return null;
	}

	// a thief may step here: inside the grid, with no obstacle and no other thief
	private boolean passable(int x, int y) {
		// A thief's own cell counts as occupied, so a thief never steps onto the cell it already
		// stands on.
		return x >= 0 && y >= 0 && x < COLS && y < ROWS && cells[x][y] != BLOCK && thiefAt(x, y) == null;
	}

	// the player may put an obstacle or a trap here
	private boolean isFree(int x, int y) {
		// A trap does not block a thief, but nothing can be placed on it.
		return passable(x, y) && cells[x][y] != TRAP;
	}

	private static boolean onEdge(int x, int y) {
		return x == 0 || y == 0 || x == COLS - 1 || y == ROWS - 1;
	}

	/**
	 * The cell (x * ROWS + y) that the thief steps to on a shortest free path to the edge, or -1
	 * when it has none. Traps don't stop a path; obstacles and other thieves do.
	 */
	public int nextStep(Thief thief) {
		// Breadth-first search inward from every open edge cell. distance holds the number of
		// steps to the edge, or -1 for a cell that cannot reach it.
		int[][] distance = new int[COLS][ROWS];
		IntArray queue = new IntArray();
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				// An edge cell holding an obstacle or another thief is not a starting point.
				boolean open = onEdge(x, y) && passable(x, y);
				distance[x][y] = open ? 0 : -1;
				if (open) {
					// A cell is packed as x * ROWS + y. For example, (3, 4) becomes 25, and / ROWS
					// and % ROWS unpack it.
					queue.add(x * ROWS + y);
				}
			}
		}
		// The queue grows during the loop. Each cell enters it once, because its distance is set
		// as it is added.
		for (int i = 0; i < queue.size; i++) {
			int x = queue.get(i) / ROWS;
			int y = queue.get(i) % ROWS;
			for (int[] step : STEPS) {
				int nx = x + step[0];
				int ny = y + step[1];
				if (passable(nx, ny) && distance[nx][ny] < 0) {
					distance[nx][ny] = distance[x][y] + 1;
					queue.add(nx * ROWS + ny);
				}
			}
		}
		int next = -1;
		int best = Integer.MAX_VALUE;
		for (int[] step : STEPS) {
			int nx = thief.x + step[0];
			int ny = thief.y + step[1];
			// The strict < keeps the first of equally close neighbours in STEPS order.
			if (passable(nx, ny) && distance[nx][ny] >= 0 && distance[nx][ny] < best) {
				best = distance[nx][ny];
				next = nx * ROWS + ny;
			}
		}
		return next;
	}

	private void endTurn() {
		for (int i = 0; i < thieves.size; i++) {
			Thief thief = thieves.get(i);
			// A thief that stepped on a trap loses its next turn.
			if (thief.resting) {
				thief.resting = false;
				continue;
			}
			// A fast thief takes two steps, recomputing its path after the first. It stops early
			// when it has no path or lands on a trap.
			for (int step = thief.fast ? 2 : 1; step > 0; step--) {
				int next = nextStep(thief);
				if (next < 0) {
					break;
				}
				thief.x = next / ROWS;
				thief.y = next % ROWS;
				// populate() resets the stage, and the return keeps the rest of this turn and the
				// win check from running on the new layout.
				if (onEdge(thief.x, thief.y)) {
					// the thief escapes and the level starts again
					populate();
					return;
				}
				if (cells[thief.x][thief.y] == TRAP) {
					// A trap is used up by the thief that steps on it.
					cells[thief.x][thief.y] = EMPTY;
					thief.resting = true;
					break;
				}
			}
		}
		boolean allCaught = true;
		for (int i = 0; i < thieves.size; i++) {
			Thief thief = thieves.get(i);
			// Whether a thief is caught is worked out again after every thief has moved, resting
			// ones included, because one thief can open or block another's path.
			thief.caught = nextStep(thief) < 0;
			allCaught &= thief.caught;
		}
		if (allCaught) {
			ProgressManager.passCurrLevel();
			ProgressManager.save();
			screen.showSubScreen(ScreenPlay.SCREEN_WIN);
		}
	}
}
