/*
 * Shows a grid of twenty egg selectors over a background and a full-size table image, with back
 * and confirm buttons. Each SelectEgg reports a choice through onCheckChange, which unchecks a
 * different earlier choice and records the new one; confirm forwards to that choice's onClick or
 * shows a toast when nothing is chosen. The background and table textures are set only in
 * bindTextures, which must run before the first draw, since draw passes currentBackground to the
 * batch. Removing the layout from a stage unloads the selection atlas path that setupLoading
 * loads.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class MenuSelectLayout extends WidgetGroup implements GameLayoutInerface {
    private TextureRegion currentBackground;
    public Rectangle backParams = new Rectangle();
    /**
     * Every selector, kept so bindTextures can refresh them all.
     */
    private Array<SelectEgg> selectEggs = new Array<SelectEgg>();
    private Egg4 egg4;
    private final ResourcesKeeper resourcesKeeper;
    private Image table;
    private Button buttonBack;
    private Button buttonCheck;
    /**
     * Last selector reported through onCheckChange; null until one is chosen, and nothing here
     * clears it again.
     */
    private SelectEgg currSelectedEgg;

    public MenuSelectLayout(Egg4 egg4) {
        this.egg4 = egg4;
        this.resourcesKeeper = ResourcesKeeper.get();

        // Has no drawable until bindTextures; sized to the whole 1280 by 1280 world and added
        // first so the selectors draw over it.
        table = new Image();
        table.setSize(1280, 1280);
        table.setPosition(0, 0);

        buttonBack = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back_press")));
        buttonBack.setSize(100, 100);
        buttonBack.setPosition(310, 30);
        buttonBack.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shares the back-key path, so both lead to the main menu and unload the atlas.
                onBackKey();
            }
        });

        buttonCheck = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check_press")));
        buttonCheck.setSize(100, 100);
        buttonCheck.setPosition(870, 30);
        buttonCheck.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Confirm acts only on a recorded choice; with none a toast asks for one.
                if (currSelectedEgg != null) {
                    currSelectedEgg.onClick();
                } else {
                    ToastMessage.get().show("Choose the Egg", MenuSelectLayout.this);
                }
            }
        });

        addActor(table);
        addActor(buttonBack);
        addActor(buttonCheck);

        // Selectors sit in four columns at x 314, 476, 641 and 808, five per column, top row
        // first; sizes differ slightly from cell to cell, so each is set by hand.
        SelectEgg selectEgg1 = new SelectEgg(Egg.getEgg("Sub-Zero"), egg4, this);
        selectEgg1.setPosition(314, 916);
        selectEgg1.setSize(161, 178);
        addActor(selectEgg1);
        selectEggs.add(selectEgg1);

        SelectEgg selectEgg5 = new SelectEgg(Egg.getEgg("Striker"), egg4, this);
        selectEgg5.setPosition(314, 738);
        selectEgg5.setSize(161, 172);
        addActor(selectEgg5);
        selectEggs.add(selectEgg5);

        SelectEgg selectEgg9 = new SelectEgg(Egg.getEgg("Kai"), egg4, this);
        selectEgg9.setPosition(314, 550);
        selectEgg9.setSize(161, 174);
        addActor(selectEgg9);
        selectEggs.add(selectEgg9);

        SelectEgg selectEgg13 = new SelectEgg(Egg.getEgg("Night Wolf"), egg4, this);
        selectEgg13.setPosition(314, 365);
        selectEgg13.setSize(161, 174);
        addActor(selectEgg13);
        selectEggs.add(selectEgg13);

        SelectEgg selectEgg17 = new SelectEgg(Egg.getEgg("Kabal"), egg4, this);
        selectEgg17.setPosition(314, 185);
        selectEgg17.setSize(161, 174);
        addActor(selectEgg17);
        selectEggs.add(selectEgg17);

        SelectEgg selectEgg4 = new SelectEgg(Egg.getEgg("Scorpion"), egg4, this);
        selectEgg4.setPosition(808, 916);
        selectEgg4.setSize(161, 178);
        addActor(selectEgg4);
        selectEggs.add(selectEgg4);

        SelectEgg selectEgg8 = new SelectEgg(Egg.getEgg("Jax"), egg4, this);
        selectEgg8.setPosition(808, 738);
        selectEgg8.setSize(161, 172);
        addActor(selectEgg8);
        selectEggs.add(selectEgg8);

        SelectEgg selectEgg12 = new SelectEgg(Egg.getEgg("Noob"), egg4, this);
        selectEgg12.setPosition(808, 550);
        selectEgg12.setSize(161, 174);
        addActor(selectEgg12);
        selectEggs.add(selectEgg12);

        SelectEgg selectEgg16 = new SelectEgg(Egg.getEgg("Raiden"), egg4, this);
        selectEgg16.setPosition(808, 365);
        selectEgg16.setSize(161, 174);
        addActor(selectEgg16);
        selectEggs.add(selectEgg16);

        SelectEgg selectEgg20 = new SelectEgg(Egg.getEgg("Shao Kahn"), egg4, this);
        selectEgg20.setPosition(808, 185);
        selectEgg20.setSize(161, 174);
        addActor(selectEgg20);
        selectEggs.add(selectEgg20);

        // The two middle columns start higher, at y 934, and use taller boxes than the outer ones.
        SelectEgg selectEgg2 = new SelectEgg(Egg.getEgg("Johnny Cage"), egg4, this);
        selectEgg2.setPosition(476, 934);
        selectEgg2.setSize(161, 190);
        addActor(selectEgg2);
        selectEggs.add(selectEgg2);

        SelectEgg selectEgg6 = new SelectEgg(Egg.getEgg("Reptile"), egg4, this);
        selectEgg6.setPosition(476, 738);
        selectEgg6.setSize(161, 186);
        addActor(selectEgg6);
        selectEggs.add(selectEgg6);

        SelectEgg selectEgg10 = new SelectEgg(Egg.getEgg("Smoke"), egg4, this);
        selectEgg10.setPosition(476, 536);
        selectEgg10.setSize(161, 188);
        addActor(selectEgg10);
        selectEggs.add(selectEgg10);

        SelectEgg selectEgg14 = new SelectEgg(Egg.getEgg("Kano"), egg4, this);
        selectEgg14.setPosition(476, 342);
        selectEgg14.setSize(161, 188);
        addActor(selectEgg14);
        selectEggs.add(selectEgg14);

        SelectEgg selectEgg18 = new SelectEgg(Egg.getEgg("Shiva"), egg4, this);
        selectEgg18.setPosition(476, 154);
        selectEgg18.setSize(161, 180);
        addActor(selectEgg18);
        selectEggs.add(selectEgg18);

        SelectEgg selectEgg3 = new SelectEgg(Egg.getEgg("Sonya Blade"), egg4, this);
        selectEgg3.setPosition(641, 934);
        selectEgg3.setSize(161, 190);
        addActor(selectEgg3);
        selectEggs.add(selectEgg3);

        SelectEgg selectEgg7 = new SelectEgg(Egg.getEgg("Kitana"), egg4, this);
        selectEgg7.setPosition(641, 738);
        selectEgg7.setSize(161, 186);
        addActor(selectEgg7);
        selectEggs.add(selectEgg7);

        SelectEgg selectEgg11 = new SelectEgg(Egg.getEgg("Jade"), egg4, this);
        selectEgg11.setPosition(641, 536);
        selectEgg11.setSize(161, 188);
        addActor(selectEgg11);
        selectEggs.add(selectEgg11);

        SelectEgg selectEgg15 = new SelectEgg(Egg.getEgg("Liu Kang"), egg4, this);
        selectEgg15.setPosition(641, 342);
        selectEgg15.setSize(161, 188);
        addActor(selectEgg15);
        selectEggs.add(selectEgg15);

        SelectEgg selectEgg19 = new SelectEgg(Egg.getEgg("Goro"), egg4, this);
        selectEgg19.setPosition(641, 154);
        selectEgg19.setSize(161, 180);
        addActor(selectEgg19);
        selectEggs.add(selectEgg19);

        // Fills backParams once so the first draw already has a rectangle.
        updateSizes();
    }

    /**
     * Asks the shared keeper to load the selection atlas; being static, it needs no layout
     * instance.
     */
    public static void setupLoading() {
        ResourcesKeeper.get().loadFile("atlases/select.atlas", TextureAtlas.class);
    }

    /**
     * Releases the same atlas path; remove() calls it.
     */
    public static void unloadResources() {
        ResourcesKeeper.get().unloadAtlas("atlases/select.atlas");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Background first, so the table image and selectors appear over it.
        batch.draw(currentBackground, backParams.x, backParams.y, backParams.width, backParams.height);
        super.draw(batch, parentAlpha);
    }

    public void updateSizes() {
        backParams.set(PrefLines.getLeftBorder(), 0, PrefLines.getRealWidth(), 1280);
    }

    /**
     * Unchecks the earlier choice only when it is a different selector, so reporting the same one
     * again keeps its check; choosing Jax after Kano unchecks Kano and leaves Jax current.
     */
    public void onCheckChange(SelectEgg selectEgg) {
        if (currSelectedEgg != null && currSelectedEgg != selectEgg) {
            currSelectedEgg.setChecked(false);
        }
        currSelectedEgg = selectEgg;
    }

    /**
     * Must run before the layout is drawn, as MainScreen.showSelectEggScreen does; it fetches the
     * background and table regions again and lets each selector update itself.
     */
    public void bindTextures() {
        currentBackground = resourcesKeeper.getTextureRegion("background");
        table.setDrawable(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("select_menu")));
        for (SelectEgg selectEgg : selectEggs) {
            selectEgg.update();
        }
    }

    @Override
    public void onBackKey() {
        // Shows the main menu before removing itself; remove() also unloads the atlas.
        egg4.showMainMenu();
        remove();
    }

    @Override
    public boolean remove() {
        // Unloads only while attached to a stage, so a second remove() call, or one before the
        // layout was ever shown, does not unload the atlas again.
        if (getStage() != null) {
            unloadResources();
        }
        return super.remove();
    }

}
