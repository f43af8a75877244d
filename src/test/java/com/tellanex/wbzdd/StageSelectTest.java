/*
 * Drives the stage select from the main menu with taps in view coordinates and checks which screen
 * shows and what ProgressManager's static world, level and level statuses hold.
 */
package com.tellanex.wbzdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

public class StageSelectTest extends GameTest {

    @Test
    public void beginOpensStageSelectAndTheFirstLevelStarts() {
        host.tap(0, -180);
        assertSame(game.screenChooseStage, game.getScreen());
        // The first tile of world 0 is open, so a tap on it starts level 0 at once.
        host.tap(-220, 60);
        assertSame(game.screenPlay, game.getScreen());
        assertEquals(0, ProgressManager._currentWorld);
        assertEquals(0, ProgressManager._currentLevelInWorld);
    }

    @Test
    public void lockedLevelOpensOnlyWhenPaid() {
        host.tap(0, -180);
        // The second tile is locked. A tap while payments answer unpaid leaves it locked and stays
        // on the stage select, and a paid answer opens it.
        host.tap(-110, 60);
        host.frame();
        assertSame(game.screenChooseStage, game.getScreen());
        assertEquals(ProgressManager.LEVEL_STATUS_LOCKED, ProgressManager._levelStatuses[0][1]);

        VivoUnionSDK.answerPaid(true);
        host.tap(-110, 60);
        host.frame();
        assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);
    }

    @Test
    public void nextWorldThenBackToTheMenu() {
        host.tap(0, -180);
        host.tap(358, 0);
        assertEquals(1, ProgressManager._currentWorld);
        // world 1's first level is locked, so a touch on it starts nothing
        host.tap(-220, 60);
        assertSame(game.screenChooseStage, game.getScreen());
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(game.screenMainMenu, game.getScreen());
    }
}
