/*
 * Builds the main menu as a scene2d group: a background painted behind a large logo button, a row
 * of six small icon buttons and three text labels. Each button's click listener hands off to the
 * shared game object or its platform interface, or opens a toast, an ad request or the settings
 * panel inside this group. The background rectangle comes from updateSizes, which the constructor
 * calls once and which must run again whenever the screen size changes. Pressing the logo or the
 * back key takes the menu off its parent.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class MainMenuLayout extends WidgetGroup implements GameLayoutInerface {
    /**
     * Area the background texture is stretched over in draw; updateSizes overwrites it.
     */
    public Rectangle backParams = new Rectangle();
    private Egg4 egg4;
    private final ResourcesKeeper resourcesKeeper;
    private TextureRegion currentBackground;

    private Button gameButton;
    private Button buttonService;
    private Button buttonPlay;
    private Button buttonRecord;
    private Button buttonVK;
    private Button buttonTime;
    private Button buttonSettings;

    private LabelSizeable labelTop;
    private LabelSizeable labelButtom;
    private LabelShader labelRalnolin;

    private Settings settings;

    /**
     * All textures and fonts are fetched once, here, and kept in the buttons and labels; positions
     * are in the 1280-unit world of the stage.
     */
    public MainMenuLayout(final Egg4 egg4) {
        this.egg4 = egg4;
        resourcesKeeper = ResourcesKeeper.get();

        currentBackground = resourcesKeeper.getTextureRegion("background");

        gameButton = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("logo")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("logo_press")));
        gameButton.setSize(676, 750);
        gameButton.setPosition(PrefLines.centerXPosition(676) - 10, 260);
        gameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows the selection menu first, then removes this menu from its parent; remove()
                // here is the layout's own, since the listener has none.
                egg4.showSelectMenu();
                remove();
            }
        });

        buttonService = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_service")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_service_press")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_service_press")));
        buttonService.setSize(100, 100);
        buttonService.setPosition(290, 1160);

        // Starts checked when the platform already reports a signed-in session, so the icon shows
        // the current state.
        buttonService.setChecked(egg4.getPlatformInterface().isSigned());
        buttonService.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unchecks at once whatever the click toggled; the checked look comes back only
                // through setSigned, which MainScreen.setSigned forwards to.
                setSigned(false);
                buttonService.setChecked(false);
                // The current session picks the action: signed in leads to sign-out, otherwise
                // sign-in.
                if (egg4.getPlatformInterface().isSigned()) {
                    egg4.getPlatformInterface().sighOutServices();
                } else {
                    egg4.getPlatformInterface().sighInServices();
                }
            }
        });

        buttonPlay = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_play")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_play_press")));
        buttonPlay.setSize(100, 100);
        buttonPlay.setPosition(410, 1160);
        buttonPlay.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each click adds a fresh VideoAdRequest actor to this group, on top of the
                // existing children.
                addActor(new VideoAdRequest(egg4));
            }
        });

        buttonRecord = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_record")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_record_press")));
        buttonRecord.setSize(100, 100);
        buttonRecord.setPosition(530, 1160);
        buttonRecord.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Online scores open only with a signed-in session; otherwise a toast asks the
                // player to log in.
                if (egg4.getPlatformInterface().isSigned()) {
                    egg4.getPlatformInterface().openOnlineScores();
                } else {
                    ToastMessage.get().show("You must login first!", MainMenuLayout.this);
                }
            }
        });

        buttonVK = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_vk")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_vk_press")));
        buttonVK.setSize(100, 100);
        buttonVK.setPosition(650, 1160);
        buttonVK.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                egg4.getPlatformInterface().openVkPage();
            }
        });

        buttonTime = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_time")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_time_press")));
        buttonTime.setSize(100, 100);
        buttonTime.setPosition(770, 1170);
        buttonTime.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Splits the timer's millisecond value into whole days, hours and minutes,
                // dropping seconds; for example 90,061,000 ms gives 1 day with 3,661,000 ms left,
                // which is 1 h and 1 m. The divisors are int products, and 86,400,000 still fits
                // in an int.
                long time = egg4.getTimer().getValue();
                long days = time / (1000 * 60 * 60 * 24);
                long millisecond = (time % (1000 * 60 * 60 * 24));
                long hours = millisecond / (1000 * 60 * 60);
                long minutes = (millisecond % (1000 * 60 * 60)) / (1000 * 60);
                ToastMessage.get().show(String.format("%d d. %d h. %d m.", days, hours, minutes), MainMenuLayout.this);
            }
        });
        buttonTime.setPosition(770, 1160);

        buttonSettings = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_setting")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_setting_press")));
        buttonSettings.setSize(100, 100);
        buttonSettings.setPosition(890, 1160);
        buttonSettings.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                showSettings();
            }
        });

        // Each label gets a fixed box with its text centred both ways inside it.
        labelTop = new LabelSizeable("Egg - 4", new Label.LabelStyle(resourcesKeeper.getFont("fire_font"), Color.WHITE));
        labelTop.setTextSize(140);
        labelTop.setSize(600, 150);
        labelTop.setPosition(PrefLines.centerXPosition(600), 1100);
        labelTop.setAlignment(Align.center, Align.center);

        labelButtom = new LabelSizeable("MortalCombat", new Label.LabelStyle(resourcesKeeper.getFont("fire_font"), Color.WHITE));
        labelButtom.setTextSize(75);
        labelButtom.setSize(560, 150);
        labelButtom.setPosition(PrefLines.centerXPosition(560), 190);
        labelButtom.setAlignment(Align.center, Align.center);

        labelRalnolin = new LabelShader("by devstudio", new Label.LabelStyle(resourcesKeeper.getFont("font"), new Color(0.5859f, 0.293f, 0.0f, 1)));
        labelRalnolin.setTextSize(30);
        labelRalnolin.setSize(140, 60);
        labelRalnolin.setPosition(PrefLines.centerXPosition(140), 40);
        labelRalnolin.setAlignment(Align.center, Align.center);

        // Children draw in the order added, so the logo button and the bottom caption sit above
        // the earlier buttons and labels where they overlap.
        addActor(buttonService);
        addActor(labelTop);
        addActor(labelButtom);
        addActor(buttonPlay);
        addActor(buttonSettings);
        addActor(buttonVK);
        addActor(buttonRecord);
        addActor(buttonTime);
        addActor(gameButton);
        addActor(labelRalnolin);

        // Fills backParams once so the first draw already has a rectangle.
        updateSizes();
    }

    /**
     * Only mirrors a sign-in state on the service button's checked look; nothing is sent to the
     * platform.
     */
    public void setSigned(boolean signed) {
        buttonService.setChecked(signed);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Paints the background before the children so every widget appears over it.
        batch.draw(currentBackground, backParams.x, backParams.y, backParams.width, backParams.height);
        super.draw(batch, parentAlpha);
    }

    public void updateSizes() {
        // Height stays at 1280, the world height, while x and width come from PrefLines, so this
        // must be called again whenever those change, as MainScreen.resize does.
        backParams.set(PrefLines.getLeftBorder(), 0, PrefLines.getRealWidth(), 1280);
    }

    private void showSettings() {
        // Creates the settings panel on first use and reuses it; adding it again moves the same
        // instance back on top of this group's children.
        if (settings == null) {
            settings = new Settings(egg4);
        }
        addActor(settings);
    }

    @Override
    public void onBackKey() {
        // Detaches first, then asks the game to exit.
        remove();
        egg4.exitGame();
    }

}
