/*
 * Drives the real menu through GameHost with taps, keys and drags at view coordinates, then checks
 * game state, Android dialogs and the help slider. Reflection reads the menu's private button
 * group to check the music toggle. Dialog checks let the host idle first so pending UI work runs,
 * then read Robolectric's latest AlertDialog.
 */
package com.tellanex.wbzdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.tellanex.wbzdd.catchpigs.screen.ScreenMainMenu;
import com.tellanex.wbzdd.utils.ButtonDataGroup;
import com.tellanex.wbzdd.utils.SlideData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class MenuTest extends GameTest {

    // the menu's top row: help at the left, music and exit at the right
    private static final float TOP = 203, HELP = -358, MUSIC = 276, EXIT = 358;

    @Test
    public void musicButtonTurnsTheMusicOnAndOff() throws Exception {
        // buttonDataGroup is private, so reflection reads it.
        Field group = ScreenMainMenu.class.getDeclaredField("buttonDataGroup");
        group.setAccessible(true);
        ButtonDataGroup buttons = (ButtonDataGroup) group.get(game.screenMainMenu);
        Music music = game.getResourceManager().assetManager.get("audio/mainmenu.ogg", Music.class);

        // The first tap must turn music on, so the test expects it to start off.
        host.tap(MUSIC, TOP);
        assertTrue(game.isMusic());
        assertTrue(music.isPlaying());
        assertTrue(buttons.buttonsData.get(ScreenMainMenu.BTN_MUSIC).getToggle());

        host.tap(MUSIC, TOP);
        assertFalse(game.isMusic());
        assertFalse(music.isPlaying());
        assertFalse(buttons.buttonsData.get(ScreenMainMenu.BTN_MUSIC).getToggle());
    }

    private AlertDialog shownDialog() {
        // Idling first lets the posted dialog work run before the latest dialog is read.
        host.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitAndBackAskBeforeQuitting() {
        host.tap(EXIT, TOP);
        // A negative answer must leave the activity running.
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertFalse(host.activity.isFinishing());

        // The back key must raise the same quit dialog; confirming it finishes the activity.
        host.key(KeyEvent.KEYCODE_BACK);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void aboutShowsItsDialog() {
        game.showAbout();
        assertEquals("关于", shadowOf(shownDialog()).getTitle());
    }

    @Test
    public void helpSlidesToItsNextPageAndGoesBack() throws Exception {
        host.tap(HELP, TOP);
        assertSame(game.screenHelp, game.getScreen());
        // SlideData settles on index round(300 / spacing) after this 300-unit leftward drag, so
        // page 1 is reached when spacing is over 200 and up to 600 units.
        host.down(200, 0);
        host.drag(-100, 0);
        host.up(-100, 0);
        host.frames(1);
        SlideData slider = game.screenHelp.help_slider;
        assertEquals(0, slider.btns_x[1], 0.01f);
        assertEquals(slider.DEFAULT_SCALE, slider.btns_scale[1], 0.01f);
        assertTrue(slider.btns_scale[0] < slider.DEFAULT_SCALE);

        // The help screen's back button is expected at the top right of the view.
        host.tap(360, 205);
        assertSame(game.screenMainMenu, game.getScreen());
        host.tap(HELP, TOP);
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(game.screenMainMenu, game.getScreen());
        host.tap(HELP, TOP);
        // libGDX's ESCAPE key must leave help the same way as the Android back key.
        host.key(Keys.ESCAPE);
        assertSame(game.screenMainMenu, game.getScreen());
    }
}
