/*
 * The libGDX game object. create loads the shared textures, atlases and font synchronously, then
 * init builds the purchase manager, loads saved progress, makes the four screens and opens the
 * main menu. The asset manager holds at most one background texture and one music track from this
 * class at a time; a new file name unloads the previous one. Platform features such as quit,
 * about, more games, payment and the sound default go through the optional PlatInterface. When
 * that interface is null, exit falls back to Gdx.app.exit and purchases succeed at once.
 */
package com.tellanex.wbzdd.catchpigs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.tellanex.wbzdd.catchpigs.screen.ScreenChooseStage;
import com.tellanex.wbzdd.catchpigs.screen.ScreenHelp;
import com.tellanex.wbzdd.catchpigs.screen.ScreenMainMenu;
import com.tellanex.wbzdd.catchpigs.screen.ScreenPlay;
import com.tellanex.wbzdd.utils.IGameMain;
import com.tellanex.wbzdd.utils.PlatInterface;
import com.tellanex.wbzdd.utils.ResourceManager;

public class CatchPigs extends Game implements IGameMain {

    /**
     * Set by the host before create runs; it may stay null, and every use in this class and in
     * PurchaseManager checks for that.
     */
    public PlatInterface    _platInterface;
    // A handy resource manager, delegate on loading and storing graphics
    private ResourceManager resourceManager;
    private PurchaseManager _purchaseManager;

    private boolean			isMusic;
    private Music			gameMusic;
    private Texture 		gameBackground;

    public static boolean SUPER_MODE = true;
    public ScreenChooseStage screenChooseStage;
    public ScreenMainMenu screenMainMenu;
    public ScreenPlay screenPlay;
    public ScreenHelp screenHelp;
    /**
     * Screen shown before the latest setScreen call; null after the first call, since no screen
     * was set before the main menu.
     */
    public Screen last_screen;

    @Override
    public void create()
    {
        // Keeps the Android back key from closing the activity, so the screens get the key
        // instead.
        Gdx.input.setCatchBackKey(true);

        resourceManager = new ResourceManager();

        // APP_LOG_LEVEL is LOG_NONE, so the asset manager logs nothing unless that static is
        // changed before create.
        resourceManager.assetManager.getLogger().setLevel( APP_LOG_LEVEL );

        resourceManager.assetManager.load( "tex/bg/_black.png", Texture.class );
        resourceManager.assetManager.load( "tex/bg/_white.png", Texture.class );

        resourceManager.assetManager.load("tex/mainmenu.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/world.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/playworld.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/subplay.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/help.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/pass.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/team_.atlas", TextureAtlas.class);
        resourceManager.assetManager.load("tex/txt.fnt", BitmapFont.class);
        // Blocks until every queued asset is loaded, so the screens built in init can fetch them
        // with get right away.
        resourceManager.assetManager.finishLoading();

        // Initializing the game immediately after creation
        init();
    }

    private void init()
    {
        _purchaseManager = new PurchaseManager(this);

        // init must come before read, because read fills the arrays that init allocates and uses
        // the save file init sets; without a save file the init defaults remain.
        ProgressManager.init();
        ProgressManager.read();

        // Reading setting of music
        isMusic = false;
        // Without a platform interface music starts off.
        if(_platInterface != null)
        {
            isMusic = _platInterface.sound();
        }

        // Every screen is built once up front and kept in these fields, so switching screens
        // reuses the same objects.
        screenPlay = new ScreenPlay(this);
        screenChooseStage = new ScreenChooseStage(this);
        screenMainMenu = new ScreenMainMenu(this);
        screenHelp = new ScreenHelp(this);
        setScreen(screenMainMenu);
    }

    @Override
    public void setScreen(Screen screen) {
        // getScreen still returns the outgoing screen here, before super replaces it.
        last_screen = getScreen();
        super.setScreen(screen);
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // At the end of the application we must free the stored resources
        resourceManager.dispose();
    }

    // obtaining the spriteBatch from IGameMain interface
    @Override
    public SpriteBatch getSpriteBatch()
    {
        return resourceManager.spriteBatch;
    }

    // obtaining the camera from IGameMain interface
    @Override
    public OrthographicCamera getOrthographicCamera()
    {
        return resourceManager.camera;
    }

    @Override
    public ResourceManager getResourceManager()
    {
        return resourceManager;
    }


    /**
     * Returns true in both branches; with a platform interface the app only asks the user through
     * a dialog, otherwise it exits at once.
     */
    public boolean exit() {
        if(_platInterface != null)
        {
            _platInterface.quitApp();
            return true;
        }
        else
        {
            Gdx.app.exit();
            return true;
        }
    }

    public Texture setGameBackground(String filename) {
        AssetManager assetManager = resourceManager.assetManager;

        // Asking for the file already loaded returns the same texture without reloading; for
        // example, calling with "a.png" twice loads it once. A different name unloads the old file
        // first.
        if (gameBackground!=null){
            String cur_background_name = assetManager.getAssetFileName(gameBackground);
            if (cur_background_name.equals(filename)){
                return gameBackground;
            }
            assetManager.unload(cur_background_name);
        }

        // Loading is synchronous, so the calling frame waits until the texture is ready.
        assetManager.load( filename, Texture.class );
        assetManager.finishLoading();
        gameBackground = assetManager.get( filename );

        return gameBackground;
    }

    public Texture getGameBackground() {
        return gameBackground;
    }

    public void showAbout() {
        if(_platInterface != null)
        {
            _platInterface.showAbout();
        }
    }

    public void playMusic(String filename) {
        AssetManager assetManager = resourceManager.assetManager;
        // If the requested file is the current track, playback is left as it is; otherwise the old
        // track is stopped before its asset is unloaded.
        if (gameMusic != null){
            String cur_music = assetManager.getAssetFileName(gameMusic);
            if (cur_music.equals(filename)){
                return;
            }

            gameMusic.stop();

            assetManager.unload(cur_music);
        }

        assetManager.load(filename, Music.class);
        assetManager.finishLoading();
        gameMusic = assetManager.get(filename);
        // The new track loops, and it plays only when music is on; otherwise it is paused and
        // stays ready for resumeMusic.
        gameMusic.setLooping(true);

        if (isMusic) {
            gameMusic.play();
        }
        else {
            gameMusic.pause();
        }
    }

    /**
     * Flips the in-memory flag and then pauses or resumes the current track.
     */
    public void toggleMusic() {
        if (isMusic) {
            isMusic = false;
            pauseMusic();
        }
        else {
            isMusic = true;
            resumeMusic();
        }
    }

    public boolean isMusic() {
        return isMusic;
    }

    // Pauses the music
    public void pauseMusic() {
        // gameMusic is null until playMusic has loaded a track, so before that these calls do
        // nothing.
        if (gameMusic != null)
            gameMusic.pause();
    }

    // Resumes Playing (the same as play)
    public void resumeMusic() {
        if (gameMusic != null)
            gameMusic.play();
    }


    // PLATFORM, DEVICE: log levels

    public static int APP_LOG_LEVEL = Application.LOG_NONE;
    public void moreGame() {
        if(_platInterface != null)
        {
            _platInterface.moreGame();
        }
    }
    public PlatInterface getPlatInterface() {
        return _platInterface;
    }
    /**
     * _purchaseManager is created in init, so this needs create to have run first.
     */
    public void purchase(int payID, PlatInterface.GamePurchaseListener listener) {
        _purchaseManager.purchase(payID, listener);
    }
}
