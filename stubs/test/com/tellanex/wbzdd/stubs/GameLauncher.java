package com.tellanex.wbzdd.stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a device would, on the stand-ins of this folder, and runs frames until the
 * main menu is the screen: mvn test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() throws Exception {
        GameHost host = GameHost.start();
        for (int i = 0; i < 100 && host.game.getScreen() != host.game.screenMainMenu; i++) {
            host.frame();
        }
        host.frames(0.5f);
        System.out.println("wbzdd started: the screen is " + host.game.getScreen().getClass().getSimpleName()
                + ", music " + (host.game.isMusic() ? "on" : "off"));
    }
}
