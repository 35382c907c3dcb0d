/*
 * Owns one scene2d stage with a 1280 by 1280 fill viewport and switches between four layouts, all
 * built up front in the constructor. Each show method adds its layout to the stage and records it
 * as the current one, which then receives back-key presses; the layouts take themselves off the
 * stage. The trophy and selection layouts rebind their textures before being added, and the play
 * and trophy layouts get their egg first.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;

public class MainScreen implements Screen {
    private GameLayoutInerface currLayout;
    private Egg4 egg4;
    private final Stage stage;

    private final MainMenuLayout mainMenuLayout;
    private final MenuSelectLayout menuSelectLayout;
    private final PlayLayout playLayout;
    private final TrophyLayout trophyLayout;

    public MainScreen(Egg4 egg4) {
        this.egg4 = egg4;
        stage = new Stage(new FillViewport(1280, 1280));
        // Routes input straight to the stage, so the layouts' click listeners receive touches.
        Gdx.input.setInputProcessor(stage);

        mainMenuLayout = new MainMenuLayout(egg4);
        menuSelectLayout = new MenuSelectLayout(egg4);
        playLayout = new PlayLayout(egg4);
        trophyLayout = new TrophyLayout(egg4);

        // The main menu is on stage from the start, so currLayout is set before any back key can
        // arrive.
        showMainMenuScreen();
    }

    @Override
    public void show() {

    }

    public void showMainMenuScreen() {
        stage.addActor(mainMenuLayout);
        currLayout = mainMenuLayout;
    }

    public void showTrophyScreen(Egg egg) {
        trophyLayout.setup(egg);
        trophyLayout.bindTextures();
        stage.addActor(trophyLayout);
        currLayout = trophyLayout;
    }

    public void showSelectEggScreen() {
        menuSelectLayout.bindTextures();
        stage.addActor(menuSelectLayout);
        currLayout = menuSelectLayout;
    }

    public void showPlayScreen(Egg egg) {
        playLayout.setup(egg);
        stage.addActor(playLayout);
        currLayout = playLayout;
        // The egg name picks the opening sound; a null egg falls through to the default fight
        // sound.
        if (egg != null && egg.name.equals("Shao Kahn")) {
            SoundPlayer.get().playSound("world_is_main");
        } else if (egg != null && egg.name.equals("Goro")) {
            SoundPlayer.get().playSound("for_shao");
        } else {
            SoundPlayer.get().playSound("fight");
        }
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // After the viewport changes, every layout recomputes its background rectangle, including
        // those not currently on stage.
        mainMenuLayout.updateSizes();
        menuSelectLayout.updateSizes();
        playLayout.updateSizes();
        trophyLayout.updateSizes();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public void onBackKey() {
        currLayout.onBackKey();
    }

    public void setSigned(boolean signed) {
        if (mainMenuLayout != null) {
            mainMenuLayout.setSigned(signed);
        }
    }
}
