/*
 * Builds a settings dialog as one 1280×1280 scene2d group. It holds a background panel, three rows
 * each pairing a label with a check button for sound, music and vibration, a button that asks the
 * platform layer to open a purchase page, and an OK button. Everything is built in the
 * constructor. Each check button starts from its singleton's current state and pushes the new
 * state back to that singleton on click. OK removes the whole group from its parent, and every
 * child goes with it.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Settings extends WidgetGroup{

    public Settings(final Egg4 egg4) {


        // Spanning 1280×1280 from the origin makes the group itself the hit target for touches
        // anywhere in that area, so the listener below can absorb them.
        setSize(1280,1280);
        setPosition(0,0);
        // swallow touches so nothing underneath the dialog reacts
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        ResourcesKeeper resourcesKeeper = ResourcesKeeper.get();

        // The panel covers y 300 to 900. The label rows at 790, 680 and 570 and the two lower
        // buttons at 445 and 330 all fall inside it.
        Image back = new Image(resourcesKeeper.getTextureRegion("message_settings"));
        back.setSize(500,600);
        back.setPosition(PrefLines.centerXPosition(500),300);
        addActor(back);


        // One style is shared by all three labels and both text buttons, so changing it changes
        // all of them.
        Label.LabelStyle labelStyle = new Label.LabelStyle(resourcesKeeper.getFont("font"), new Color(0.7813f,0.2813f,0f,1));

        LabelShader text = new LabelShader("Sounds", labelStyle);
        text.setPosition(PrefLines.centerXPosition(420), 790);
        text.setSize(420, 80);
        text.setTextSize(70);
        addActor(text);

        // The three drawables are the up, down and checked looks, so an unchecked box shows
        // button_zero and a checked one shows button_check.
        Button button = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_zero")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check_press")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check")));
        button.setSize(80, 80);
        // Each box sits 10 units below its label's y and is 80 tall like the label. Rows step down
        // by 110.
        button.setPosition(PrefLines.centerXPosition(-260), 780);
        // Seeded from the singleton's current value, before the listener is attached, so the box
        // mirrors the stored setting when the dialog opens.
        button.setChecked(SoundPlayer.get().isEnabled());
        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button's own click listener, added when it was built, runs before this one and
                // has already flipped the checked state, so isChecked gives the new value. The
                // cast holds because the button has no children, so it is itself the event target.
                SoundPlayer.get().setEnabled(((Button)event.getTarget()).isChecked());
            }
        });
        addActor(button);




        text = new LabelShader("Music", labelStyle);
        text.setPosition(PrefLines.centerXPosition(420), 680);
        text.setSize(420, 80);
        text.setTextSize(70);
        addActor(text);

        button = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_zero")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check_press")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check")));
        button.setSize(80, 80);
        button.setPosition(PrefLines.centerXPosition(-260), 670);
        // Same pattern as the sound row, bound to MusicPlayer instead.
        button.setChecked(MusicPlayer.get().isEnabled());
        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicPlayer.get().setEnabled(((Button)event.getTarget()).isChecked());
            }
        });
        addActor(button);



        text = new LabelShader("Vibro", labelStyle);
        text.setPosition(PrefLines.centerXPosition(420), 570);
        text.setSize(420, 80);
        text.setTextSize(70);
        addActor(text);

        button = new Button(new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_zero")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check_press")),
                new TextureRegionDrawable(resourcesKeeper.getTextureRegion("button_check")));
        button.setSize(80, 80);
        button.setPosition(PrefLines.centerXPosition(-260), 560);
        // Same pattern, bound to VibrationController, whose setEnabled also writes the flag to
        // preferences.
        button.setChecked(VibrationController.get().isEnabled());
        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                VibrationController.get().setEnabled(((Button)event.getTarget()).isChecked());
            }
        });
        addActor(button);


        LabelShaderButton buttonAd = new LabelShaderButton("disabling ads", labelStyle, new TextureRegionDrawable(resourcesKeeper.getTextureRegion("message")));
        buttonAd.setSize(400, 80);
        buttonAd.setPosition(PrefLines.centerXPosition(400), 445);
        buttonAd.setTextSize(50);
        buttonAd.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only delegates to the platform layer held by Egg4, and the dialog stays open
                // afterwards.
                egg4.getPlatformInterface().openPayMarketPage();
            }
        });
        addActor(buttonAd);


        // A transparent background means only the text of this button shows.
        LabelShaderButton buttonOk = new LabelShaderButton("OK", labelStyle, new TextureRegionDrawable(resourcesKeeper.getTextureRegion("transparent")));
        buttonOk.setSize(400, 80);
        buttonOk.setPosition(PrefLines.centerXPosition(400), 330);
        buttonOk.setTextSize(100);
        buttonOk.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Settings.this is needed because a plain this would be the listener. Removing the
                // group detaches the panel and all its buttons at once.
                Settings.this.remove();
            }
        });
        addActor(buttonOk);
    }
}
