/*
 * Plays levels of the pig-catching game on the play screen and checks what each touch does to the
 * simulator's grid, its thieves, the trap count and the overlays. Each test first calls play,
 * which sets the static world and level in ProgressManager before switching screens, runs one
 * frame and then caches the play screen and its simulator. Most tests then call closeTip, because
 * a help tip overlay is open when the level starts. Grid taps go through centreX and centreY, and
 * steps and toEdge measure thief moves in cells.
 */
package com.tellanex.wbzdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.catchpigs.screen.ScreenPlay;
import com.tellanex.wbzdd.catchpigs.simulator.PlaySimulator;
import com.tellanex.wbzdd.catchpigs.simulator.PlaySimulator.Thief;
import com.tellanex.wbzdd.stubs.GameHost;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

public class PlayTest extends GameTest {

    private ScreenPlay screen;
    private PlaySimulator sim;

    private void play(int world, int level) {
        ProgressManager._currentWorld = world;
        ProgressManager._currentLevelInWorld = level;
        game.setScreen(game.screenPlay);
        host.frame();
        screen = game.screenPlay;
        sim = screen.simulator;
    }

    /**
     * Requires the help tip to be the open overlay. The tap at (150, 115) closes it, and half a
     * second of frames lets the closing finish before the check that no overlay is left.
     */
    private void closeTip() throws InterruptedException {
        assertSame(screen.help_screen, screen.sub_screen);
        host.tap(150, 115);
        host.frames(0.5f);
        assertNull(screen.sub_screen);
    }

    /**
     * Centre of column x in view coordinates: cell 2 lies at GRID_X + 2.5 * CELL_SIZE, so a tap
     * lands mid-cell rather than on a border.
     */
    private static float centreX(int x) {
        return PlaySimulator.GRID_X + (x + 0.5f) * PlaySimulator.CELL_SIZE;
    }

    private static float centreY(int y) {
        return PlaySimulator.GRID_Y + (y + 0.5f) * PlaySimulator.CELL_SIZE;
    }

    private void tapCell(int x, int y) {
        host.tap(centreX(x), centreY(y));
    }

    /**
     * Manhattan distance from the thief's current cell to (x, y). A thief moved from (3, 4) to (4,
     * 5) gives 2, and a thief back on its start cell gives 0.
     */
    private static int steps(Thief thief, int x, int y) {
        return Math.abs(thief.x - x) + Math.abs(thief.y - y);
    }

    /**
     * Fewest cells from (x, y) to any of the grid's four sides; a cell in column 0 or row 0 gives
     * 0.
     */
    private static int toEdge(int x, int y) {
        return Math.min(Math.min(x, y), Math.min(PlaySimulator.COLS - 1 - x, PlaySimulator.ROWS - 1 - y));
    }

    /** Blocks every cell but the thieves' and one beside the first thief, and taps that one. */
    private void encloseThieves() {
        for (int x = 0; x < PlaySimulator.COLS; x++) {
            for (int y = 0; y < PlaySimulator.ROWS; y++) {
                if (sim.thiefAt(x, y) == null) {
                    sim.cells[x][y] = PlaySimulator.BLOCK;
                }
            }
        }
        Thief thief = sim.thieves.get(0);
        // The reopened cell is to the right of the first thief unless another thief stands there,
        // and then it is to the left. The tap then blocks it, walling in every thief.
        int x = sim.thiefAt(thief.x + 1, thief.y) == null ? thief.x + 1 : thief.x - 1;
        sim.cells[x][thief.y] = PlaySimulator.EMPTY;
        tapCell(x, thief.y);
    }

    @Test
    public void firstLevelShowsItsHelpTipOnce() throws Exception {
        play(0, 0);
        assertEquals(0, screen.help_screen.help_index);
        closeTip();
        // Leaving for the stage select and opening the same level again must not bring the tip
        // back.
        game.setScreen(game.screenChooseStage);
        play(0, 0);
        assertNull(screen.sub_screen);
    }

    @Test
    public void tapPutsAnObstacleAndTheThiefStepsTowardTheEdge() throws Exception {
        play(0, 0);
        closeTip();
        Thief thief = sim.thieves.get(0);
        int x = thief.x, y = thief.y;
        tapCell(8, 6);
        assertEquals(PlaySimulator.BLOCK, sim.cells[8][6]);
        assertEquals(1, steps(thief, x, y));
        assertEquals(toEdge(x, y) - 1, toEdge(thief.x, thief.y));
    }

    @Test
    public void thiefReachingTheEdgeStartsTheLevelAgain() throws Exception {
        play(0, 0);
        closeTip();
        Thief thief = sim.thieves.get(0);
        int x = thief.x, y = thief.y;
        tapCell(8, 6);
        // The second move takes the thief to the edge, so the level starts again. The thief is
        // back on its start cell and both blocked cells are empty once more.
        tapCell(7, 6);
        assertEquals(0, steps(sim.thieves.get(0), x, y));
        assertEquals(PlaySimulator.EMPTY, sim.cells[8][6]);
        assertEquals(PlaySimulator.EMPTY, sim.cells[7][6]);
    }

    @Test
    public void surroundingEveryThiefWinsAndNextStartsTheNextLevel() throws Exception {
        play(0, 0);
        closeTip();
        encloseThieves();
        assertSame(screen.win_screen, screen.sub_screen);
        assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][0]);
        assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);

        // This tap on the win overlay starts the next level. Once the overlay has faded, level 1
        // is showing with no overlay and takes grid taps.
        host.tap(0, -160);
        host.frames(0.5f);
        assertSame(game.screenPlay, game.getScreen());
        assertEquals(1, ProgressManager._currentLevelInWorld);
        assertNull(screen.sub_screen);
        tapCell(8, 6);
        assertEquals(PlaySimulator.BLOCK, sim.cells[8][6]);

        // a new launch reads the progress back from the save file
        game = GameHost.start().game;
        assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][0]);
        assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);
        assertEquals(1, ProgressManager._currentLevelInWorld);
    }

    @Test
    public void trapOnItsPathMakesAThiefRestOneTurn() throws Exception {
        play(1, 0);
        closeTip();
        Thief thief = sim.thieves.get(0);
        // nextStep packs the thief's next cell as x * ROWS + y, so a value of 2 * ROWS + 3 unpacks
        // to (2, 3).
        int next = sim.nextStep(thief);
        int x = next / PlaySimulator.ROWS, y = next % PlaySimulator.ROWS;
        int traps = sim.trapsLeft();
        host.down(PlaySimulator.SLOT_X, PlaySimulator.SLOT_Y);
        host.drag(0, 0);
        host.up(centreX(x), centreY(y));
        assertEquals(traps - 1, sim.trapsLeft());
        // Dropping the trap uses up a turn. The thief walks onto it and starts resting, and the
        // spent trap leaves the cell empty.
        assertEquals(0, steps(thief, x, y));
        assertTrue(thief.resting);
        assertEquals(PlaySimulator.EMPTY, sim.cells[x][y]);

        // On the next turn the thief stays on that cell and only stops resting, so a trap holds it
        // for one turn.
        tapCell(8, 6);
        assertEquals(0, steps(thief, x, y));
        assertFalse(thief.resting);
    }

    @Test
    public void fastThiefMovesTwoCells() throws Exception {
        play(2, 0);
        closeTip();
        Thief fast = sim.thieves.get(0), slow = sim.thieves.get(1);
        assertTrue(fast.fast);
        int fx = fast.x, fy = fast.y, sx = slow.x, sy = slow.y;
        tapCell(8, 0);
        assertEquals(2, steps(fast, fx, fy));
        assertEquals(1, steps(slow, sx, sy));
    }

    @Test
    public void emptyTrapSlotAsksForAPurchase() throws Exception {
        play(0, 0);
        closeTip();
        // The first level starts with no traps, and a tap on the empty slot buys nothing while
        // payments answer unpaid. Once they answer paid, the same tap adds one trap without
        // starting a drag.
        assertEquals(0, sim.trapsLeft());
        host.tap(PlaySimulator.SLOT_X, PlaySimulator.SLOT_Y);
        host.frame();
        assertEquals(0, sim.trapsLeft());

        VivoUnionSDK.answerPaid(true);
        host.tap(PlaySimulator.SLOT_X, PlaySimulator.SLOT_Y);
        host.frame();
        assertEquals(1, sim.trapsLeft());
        assertFalse(sim.dragging);
    }

    @Test
    public void pauseResumesAndOpensHelp() throws Exception {
        play(0, 0);
        closeTip();
        host.tap(PlaySimulator.PAUSE_X, PlaySimulator.PAUSE_Y);
        assertSame(screen.pause_screen, screen.sub_screen);
        host.tap(0, 0);
        host.frames(0.5f);
        assertNull(screen.sub_screen);
        tapCell(8, 6);
        assertEquals(PlaySimulator.BLOCK, sim.cells[8][6]);

        // The back key also opens the pause overlay. Opening help and leaving it returns to the
        // paused level with the overlay still shown and the blocked cell kept, so the level is not
        // restarted.
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(screen.pause_screen, screen.sub_screen);
        host.tap(0, -70);
        assertSame(game.screenHelp, game.getScreen());
        host.tap(360, 205);
        assertSame(game.screenPlay, game.getScreen());
        assertSame(screen.pause_screen, screen.sub_screen);
        assertTrue(screen.pause_screen.isVisible());
        assertEquals(PlaySimulator.BLOCK, sim.cells[8][6]);

        host.tap(0, -140);
        assertSame(game.screenChooseStage, game.getScreen());
        assertTrue(game.getResourceManager().assetManager.isLoaded("audio/mainmenu.ogg"));
    }

    @Test
    public void lastLevelLeadsToThePassAndTeamOverlays() {
        play(ProgressManager.TOTAL_WORLDS - 1, ProgressManager.LEVELS_PER_WORLD - 1);
        // an earlier pair left in the scratch vector is not unlocked by the last level's pass
        ProgressManager.TMP_VECTOR.set(0, 5);
        encloseThieves();
        assertSame(screen.win_screen, screen.sub_screen);
        assertEquals(ProgressManager.LEVEL_STATUS_LOCKED, ProgressManager._levelStatuses[0][5]);

        // After the last level, next opens the pass overlay instead of a level and records that
        // all levels are done. From there the team overlay opens, and its control at (240, -190)
        // leads to the main menu.
        host.tap(0, -160);
        assertSame(screen.screenPass, screen.sub_screen);
        assertTrue(ProgressManager._allLevelsCompleted);
        host.tap(0, -70);
        assertSame(screen.screenTeam, screen.sub_screen);
        host.tap(240, -190);
        assertSame(game.screenMainMenu, game.getScreen());
    }
}
