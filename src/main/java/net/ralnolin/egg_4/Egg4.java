package net.ralnolin.egg_4;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;

/**
 * The game. It loads the resources, keeps the Timer and routes between the layouts of its one
 * MainScreen.
 */
public class Egg4 extends Game {
    public static final String MENU_MUSIC = "menu_music";

    private final PlatformInterface platformInterface;
    private Timer timer;
    private MainScreen mainScreen;

    public Egg4(PlatformInterface platformInterface) {
        this.platformInterface = platformInterface;
    }

    @Override
    public void create() {
        ResourcesKeeper resourcesKeeper = ResourcesKeeper.get();
        resourcesKeeper.setupStartLoading();
        resourcesKeeper.finishLoading();

        // The Timer's constructor reads the eggs' health, so the eggs come first.
        Egg.getEggs();
        timer = new Timer();

        mainScreen = new MainScreen(this);
        setScreen(mainScreen);
        MusicPlayer.get().playMusic(MENU_MUSIC);

        // The back key, and Escape on the desktop, go to the layout shown last. Touches go on to
        // the stage that MainScreen has set.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    mainScreen.onBackKey();
                    return true;
                }
                return false;
            }
        }, Gdx.input.getInputProcessor()));
    }

    @Override
    public void pause() {
        super.pause();
        timer.save();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game hides its screen but leaves disposing it to the game.
        mainScreen.dispose();
    }

    public PlatformInterface getPlatformInterface() {
        return platformInterface;
    }

    public Timer getTimer() {
        return timer;
    }

    public boolean playVideoAd() {
        return platformInterface.playVideoAd();
    }

    public void exitGame() {
        platformInterface.exitGame();
    }

    public void showMainMenu() {
        mainScreen.showMainMenuScreen();
        MusicPlayer.get().playMusic(MENU_MUSIC);
    }

    public void showSelectMenu() {
        MenuSelectLayout.setupLoading();
        ResourcesKeeper.get().finishLoading();
        mainScreen.showSelectEggScreen();
        MusicPlayer.get().playMusic(MENU_MUSIC);
    }

    public void startGame(Egg egg) {
        mainScreen.showPlayScreen(egg);
    }

    public void showTrophyHall(Egg egg) {
        TrophyLayout.setupLoading();
        ResourcesKeeper.get().finishLoading();
        mainScreen.showTrophyScreen(egg);
    }

    /**
     * Called by the platform when the sign-in state changes.
     */
    public void setSigned(boolean signed) {
        if (mainScreen != null) {
            mainScreen.setSigned(signed);
        }
    }
}
