/*
 * Shows one egg on the background with its name and health, and turns taps on the egg into hits.
 * setup binds an egg and picks a game track. hitEgg lowers the egg's health by 1, or by 2 within
 * AD_POWER_TIME of the time in AdWatchTime, and submits the shared Timer's value when the health
 * reaches 0. Each frame, act adds the time that has passed to that Timer. Leaving through the back
 * or trophy button shows the next layout before this one is removed, and remove saves the Timer.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Play screen: taps on the egg lower its health. The time it shows is added to the Timer, whose
 * value is the score sent when the egg breaks.
 */
public class PlayLayout extends WidgetGroup implements GameLayoutInerface {
    // Hits count double for 30 minutes after a watched video ad.
    public static final long AD_POWER_TIME = 30 * 60 * 1000L;

    /**
     * The part of the world the background covers, in world units, reset by updateSizes from the
     * current window.
     */
    public Rectangle backParams = new Rectangle();
    private final Egg4 egg4;
    private final TextureRegion currentBackground;
    private Egg egg;
    /**
     * The part of a millisecond that act has not yet handed to the Timer; after each act it lies
     * in [0, 1).
     */
    private float playTime;

    private final Image eggImage;
    private final LabelSizeable labelName;
    private final LabelSizeable labelHealth;

    /**
     * Builds every widget once, placed in the 1280-unit world. The egg stays null until setup, and
     * hitEgg reads it, so setup must run before the egg image can take a tap.
     */
    public PlayLayout(final Egg4 egg4) {
        this.egg4 = egg4;
        ResourcesKeeper resourcesKeeper = ResourcesKeeper.get();
        currentBackground = resourcesKeeper.getTextureRegion("background");

        labelName = new LabelSizeable("", new Label.LabelStyle(resourcesKeeper.getFont("fire_font"), Color.WHITE));
        labelName.setSize(600, 150);
        // Centres within the visible strip: in a 540x960 window the left border is 280 and the
        // visible width is 720, so x = 280 + (720 - 600) / 2 = 340.
        labelName.setPosition(PrefLines.centerXPosition(600), 1100);
        labelName.setAlignment(Align.center, Align.center);
        // A line of the name is 100 world units high before checkTextWidth shrinks it.
        labelName.setTextSize(100);

        labelHealth = new LabelSizeable("", new Label.LabelStyle(resourcesKeeper.getFont("font"), Color.WHITE));
        labelHealth.setSize(600, 100);
        labelHealth.setPosition(PrefLines.centerXPosition(600), 990);
        labelHealth.setAlignment(Align.center, Align.center);
        labelHealth.setTextSize(70);

        // Has no drawable until setup binds the egg's region from the main atlas.
        eggImage = new Image();
        eggImage.setSize(500, 650);
        eggImage.setPosition(PrefLines.centerXPosition(500), 250);
        eggImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hitEgg();
            }
        });

        Button buttonBack = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_back_press")));
        buttonBack.setSize(100, 100);
        // Fixed x positions, not taken from PrefLines: in a 540x960 window the visible strip runs
        // from 280 to 1000, so this button (310 to 410) and the trophy button (870 to 970) both
        // lie inside it.
        buttonBack.setPosition(310, 30);
        buttonBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackKey();
            }
        });

        Button buttonTrophy = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_trophy")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_trophy_press")));
        buttonTrophy.setSize(100, 100);
        buttonTrophy.setPosition(870, 30);
        buttonTrophy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the hall first, then takes this layer off the stage.
                egg4.showTrophyHall(egg);
                // The layout is still on the stage here, so remove saves the Timer.
                remove();
            }
        });

        addActor(eggImage);
        addActor(labelName);
        addActor(labelHealth);
        addActor(buttonBack);
        addActor(buttonTrophy);
        // Must run after the window size is known, since PrefLines reads Gdx.graphics.
        updateSizes();
    }

    public void setup(Egg egg) {
        this.egg = egg;
        eggImage.setDrawable(new TextureRegionDrawable(egg.getEggTexture()));
        labelName.setText(egg.name);
        // A part of 1 lets the name use the label's whole 600-unit width; a long name is scaled
        // down and a short one keeps its 100-unit size.
        labelName.checkTextWidth(1);
        // Shows the stored value, which is 0 for an egg broken earlier.
        labelHealth.setText(String.valueOf(egg.health.getValue()));
        // Picks one of the two tracks afresh on each setup.
        MusicPlayer.get().playMusic(MathUtils.randomBoolean() ? "game_music1" : "game_music2");
    }

    /**
     * A broken egg takes no more hits. The hit that breaks it sends the Timer's value as the
     * egg's score.
     */
    private void hitEgg() {
        // A broken egg gets no sound, no vibration and no second score submission.
        if (egg.health.getValue() == 0) {
            return;
        }
        // An AdWatchTime of 0, when no ad has been watched, gives a difference far above 30
        // minutes, so the hit power is 1. An ad watched 29 minutes ago gives 1,740,000 < 1,800,000
        // ms, so the power is 2.
        boolean adPower = System.currentTimeMillis() - AdWatchTime.get().getTime() < AD_POWER_TIME;
        // Health.hit clamps the value at 0 and writes it to the preferences at once. With 1 health
        // left and power 2, the value becomes 0, not -1, so the check below still fires.
        egg.health.hit(adPower ? 2 : 1);
        SoundPlayer.get().playSound("hit");
        VibrationController.get().vibrate();
        labelHealth.setText(String.valueOf(egg.health.getValue()));
        // Checked after the hit, so only the hit that brings the value to 0 submits; later taps
        // return early above.
        if (egg.health.getValue() == 0) {
            // The score is the Timer's whole value at the moment of the breaking hit.
            egg4.getPlatformInterface().submitOnlineScore(egg.name, egg4.getTimer().getValue());
        }
    }

    @Override
    public void act(float delta) {
        // Runs the children's actions before the time is counted.
        super.act(delta);
        // Whole milliseconds go to the Timer; the rest waits for the next frame.
        playTime += delta * 1000;
        // At 60 frames a second, delta is about 0.0167 s: 16.7 ms gives 16 ms to the Timer and
        // keeps 0.7, and the next frame's 17.4 gives 17.
        long millis = (long) playTime;
        egg4.getTimer().add(millis);
        playTime -= millis;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn straight through the batch before the children, so every widget appears over it.
        // parentAlpha does not apply to it.
        batch.draw(currentBackground, backParams.x, backParams.y, backParams.width, backParams.height);
        super.draw(batch, parentAlpha);
    }

    public void updateSizes() {
        // Takes the visible width and the full 1280 height; in a 540x960 window this is x 280 and
        // width 720.
        backParams.set(PrefLines.getLeftBorder(), 0, PrefLines.getRealWidth(), 1280);
    }

    @Override
    public void onBackKey() {
        // The select layout is shown before this one leaves the stage, and remove then saves the
        // Timer.
        egg4.showSelectMenu();
        remove();
    }

    @Override
    public boolean remove() {
        // The time played is saved whenever the screen is left.
        if (getStage() != null) {
            egg4.getTimer().save();
        }
        return super.remove();
    }
}
