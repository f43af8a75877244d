package com.tellanex.wbzdd;

import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.catchpigs.ProgressManager;
import com.tellanex.wbzdd.stubs.GameHost;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts the game as a device would, at its main menu, with payments answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected GameHost host;
    protected CatchPigs game;

    @Before
    public void startGame() throws Exception {
        // as in a new process, whose statics start at zero
        ProgressManager._currentWorld = 0;
        ProgressManager._currentLevelInWorld = 0;
        host = GameHost.start();
        game = host.game;
    }

    @After
    public void answerUnpaid() {
        // The payment stub is reset to unpaid so one test's answer does not carry into the next.
        VivoUnionSDK.answerPaid(false);
    }
}
