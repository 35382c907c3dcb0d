/*
 * Trophy-hall screen. It draws a background region first, then twenty fixed-position prize images
 * and a back button. The constructor places every actor but leaves the images empty. bindTextures
 * fills the background and each image from the egg with the matching name. setupLoading queues the
 * trophies atlas, and remove unloads it again. setup stores the egg that the back action passes to
 * Egg4.startGame. draw needs bindTextures to have run first, because currentBackground is set only
 * there.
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

public class TrophyLayout extends WidgetGroup implements GameLayoutInerface {

    /**
     * Background rectangle in layout units, filled by updateSizes and read by draw.
     */
    public Rectangle backParams = new Rectangle();
    private Image table;
    /**
     * Set by setup and handed to startGame on the way back; null until setup is called.
     */
    private Egg egg;
    private SelectEgg currSelectedEgg;
    private Egg4 egg4;
    private TextureRegion currentBackground;

    private Button buttonBack;

    private Image shao_prize;
    private Image goro_prize;
    private Image shiva_prize;
    private Image kabal_prize;
    private Image raiden_prize;
    private Image liu_prize;
    private Image kano_prize;
    private Image wolf_prize;
    private Image nub_prize;
    private Image jade_prize;
    private Image smoke_prize;
    private Image kai_prize;
    private Image jax_prize;
    private Image kitana_prize;
    private Image reptile_prize;
    private Image striker_prize;
    private Image scorpio_prize;
    private Image sonya_prize;
    private Image cage_prize;
    private Image subzero_prize;


    public void setup(Egg egg) {
        this.egg = egg;
    }

    /**
     * Each egg is looked up by its display name, so a renamed egg has to be renamed here too.
     * Every call wraps the egg's prize region in a new drawable. Calling it again after the eggs
     * change refreshes the images.
     */
    public void bindTextures() {
        currentBackground = ResourcesKeeper.get().getTextureRegion("trophy");

        shao_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Shao Kahn").getEggTexturePrizeForHall()));
        goro_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Goro").getEggTexturePrizeForHall()));
        shiva_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Shiva").getEggTexturePrizeForHall()));
        kabal_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Kabal").getEggTexturePrizeForHall()));
        raiden_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Raiden").getEggTexturePrizeForHall()));
        liu_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Liu Kang").getEggTexturePrizeForHall()));
        kano_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Kano").getEggTexturePrizeForHall()));
        wolf_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Night Wolf").getEggTexturePrizeForHall()));
        nub_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Noob").getEggTexturePrizeForHall()));
        jade_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Jade").getEggTexturePrizeForHall()));
        smoke_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Smoke").getEggTexturePrizeForHall()));
        kai_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Kai").getEggTexturePrizeForHall()));
        jax_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Jax").getEggTexturePrizeForHall()));
        kitana_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Kitana").getEggTexturePrizeForHall()));
        reptile_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Reptile").getEggTexturePrizeForHall()));
        striker_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Striker").getEggTexturePrizeForHall()));
        scorpio_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Scorpion").getEggTexturePrizeForHall()));
        sonya_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Sonya Blade").getEggTexturePrizeForHall()));
        cage_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Johnny Cage").getEggTexturePrizeForHall()));
        subzero_prize.setDrawable(new TextureRegionDrawable(Egg.getEgg("Sub-Zero").getEggTexturePrizeForHall()));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background goes down before super.draw, so every child draws over it. It uses
        // backParams, not this group's own bounds.
        batch.draw(currentBackground, backParams.x, backParams.y, backParams.width, backParams.height);
        super.draw(batch, parentAlpha);
    }

    public void updateSizes() {
        // x starts at PrefLines' left border and the width is its real width, while the height
        // stays the fixed 1280. Call again whenever those PrefLines values change.
        backParams.set(PrefLines.getLeftBorder(), 0, PrefLines.getRealWidth(),  1280);
    }

    @Override
    public void onBackKey() {
        // Returns to the game for the egg given to setup, then detaches this layout, and detaching
        // also unloads the atlas.
        egg4.startGame(egg);
        remove();
    }

    public static void setupLoading() {
        // Pairs with unloadResources, which remove calls when the layout leaves the stage.
        ResourcesKeeper.get().loadFile("atlases/trophies.atlas", TextureAtlas.class);
    }

    public static void unloadResources() {
        ResourcesKeeper.get().unloadAtlas("atlases/trophies.atlas");
    }

    public TrophyLayout(Egg4 egg4) {
        this.egg4 = egg4;

        ResourcesKeeper resourcesKeeper = ResourcesKeeper.get();

        // Two drawables give the up and pressed looks; this button has no checked state.
        buttonBack = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back_press")));
        buttonBack.setSize(100, 100);
        buttonBack.setPosition(310, 30);
        buttonBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The on-screen button and the device back key take the same path.
                onBackKey();
            }
        });

        // Each prize is a 266×266 image at a hand-placed spot, and many overlap. The jade and
        // sonya images start below y 0 and so reach past the bottom edge. Until bindTextures runs,
        // the images have no drawable and show nothing.
        shao_prize = new Image();
        shao_prize.setSize(266, 266);
        shao_prize.setPosition(380,988);

        goro_prize = new Image();
        goro_prize.setSize(266, 266);
        goro_prize.setPosition(310,557);

        shiva_prize = new Image();
        shiva_prize.setSize(266, 266);
        shiva_prize.setPosition(500,277);

        kabal_prize = new Image();
        kabal_prize.setSize(266, 266);
        kabal_prize.setPosition(485,444);

        raiden_prize = new Image();
        raiden_prize.setSize(266, 266);
        raiden_prize.setPosition(650,974);

        liu_prize = new Image();
        liu_prize.setSize(266, 266);
        liu_prize.setPosition(517,704);

        kano_prize = new Image();
        kano_prize.setSize(266, 266);
        kano_prize.setPosition(670,399);

        wolf_prize = new Image();
        wolf_prize.setSize(266, 266);
        wolf_prize.setPosition(325,301);

        nub_prize = new Image();
        nub_prize.setSize(266, 266);
        nub_prize.setPosition(710,734);

        jade_prize = new Image();
        jade_prize.setSize(266, 266);
        jade_prize.setPosition(680,-6);

        smoke_prize = new Image();
        smoke_prize.setSize(266, 266);
        smoke_prize.setPosition(338,869);

        kai_prize = new Image();
        kai_prize.setSize(266, 266);
        kai_prize.setPosition(748,407);

        jax_prize = new Image();
        jax_prize.setSize(266, 266);
        jax_prize.setPosition(512,646);

        kitana_prize = new Image();
        kitana_prize.setSize(266, 266);
        kitana_prize.setPosition(678,252);

        reptile_prize = new Image();
        reptile_prize.setSize(266, 266);
        reptile_prize.setPosition(333,761);

        striker_prize = new Image();
        striker_prize.setSize(266, 266);
        striker_prize.setPosition(713,574);

        scorpio_prize = new Image();
        scorpio_prize.setSize(266, 266);
        scorpio_prize.setPosition(714,872);

        sonya_prize = new Image();
        sonya_prize.setSize(266, 266);
        sonya_prize.setPosition(428,-45);

        cage_prize = new Image();
        cage_prize.setSize(266, 266);
        cage_prize.setPosition(530,105);

        subzero_prize = new Image();
        subzero_prize.setSize(266, 266);
        subzero_prize.setPosition(530,869);





        // Children draw in the order they are added. The back button goes first, so any prize
        // overlapping it covers it, and later prizes cover earlier ones.
        addActor(buttonBack);
        addActor(shao_prize);
        addActor(goro_prize);
        addActor(shiva_prize);
        addActor(kabal_prize);
        addActor(raiden_prize);
        addActor(liu_prize);
        addActor(kano_prize);
        addActor(wolf_prize);
        addActor(nub_prize);
        addActor(jade_prize);
        addActor(smoke_prize);
        addActor(kai_prize);
        addActor(jax_prize);
        addActor(kitana_prize);
        addActor(reptile_prize);
        addActor(striker_prize);
        addActor(scorpio_prize);
        addActor(sonya_prize);
        addActor(cage_prize);
        addActor(subzero_prize);
        // Fills backParams before the first draw.
        updateSizes();
    }

    @Override
    public boolean remove() {
        // Only a layout that is on a stage unloads the atlas, so removing an already detached
        // layout does not unload it a second time.
        if (getStage() != null) {
            unloadResources();
        }
        // Returns whether the layout had a parent to leave.
        return super.remove();
    }
}
