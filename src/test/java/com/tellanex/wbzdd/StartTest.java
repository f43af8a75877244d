/*
 * Checks the state right after launch: the application class, the payment SDK initialised, the
 * main menu showing, and music off with the menu track loaded but not playing.
 */
package com.tellanex.wbzdd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void startsAtTheMainMenuWithTheMusicOff() {
        assertTrue(host.activity.getApplication() instanceof GameApplication);
        assertTrue(VivoUnionSDK.isInitialised());
        assertSame(game.screenMainMenu, game.getScreen());
        assertFalse(game.isMusic());
        assertFalse(game.getResourceManager().assetManager.get("audio/mainmenu.ogg", Music.class).isPlaying());
    }
}
