/*
 * Builds a 600 by 800 prompt panel offering a video ad for doubled power over 30 minutes, with a
 * background image, a centered question label and two round buttons. The back button closes the
 * panel, while the check button asks the game object to play the ad, records the current time when
 * that call returns true, and then closes the panel.
 */
package net.ralnolin.egg4;

import net.ralnolin.egg_4.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class VideoAdRequest extends WidgetGroup {
    public VideoAdRequest(final Egg4 egg4) {
        setSize(600, 800);
        // Both coordinates come from the same helper, called with the panel's width and height
        // respectively.
        setPosition(PrefLines.centerXPosition(600), PrefLines.centerXPosition(800));

        ResourcesKeeper rk = ResourcesKeeper.get();
        Image back = new Image(rk.getTextureRegion("message_settings"));
        back.setSize(600, 800);
        back.setPosition(0, 0);
        addActor(back);

        Label.LabelStyle labelStyle = new Label.LabelStyle(rk.getFont("brown"), Color.WHITE);
        LabelSizeable label = new LabelSizeable("Watch video \n" +
                "to get x2 power\n for 30 minutes?\n", labelStyle);
        // This text replaces the one given to the constructor, so it is what shows on screen.
        label.setText("EN: Watch video \n" +
                "to get x2 power\n for 30 minutes?\n");
        label.setPosition(100, 250);
        label.setSize(400, 400);
        label.setAlignment(Align.center);
        label.setTextSize(50);
        addActor(label);

        LabelShaderButton btnBackSettings = new LabelShaderButton("", labelStyle, new TextureRegionDrawable(rk.getTextureRegion("button_back")),
                new TextureRegionDrawable(rk.getTextureRegion("button_back_press")),new TextureRegionDrawable(rk.getTextureRegion("button_back_press")) );
        btnBackSettings.setSize(150, 150);
        // At 150 by 150 and offset by -50, the button overhangs the panel's lower-left corner by
        // 50 units on each side.
        btnBackSettings.setPosition(-50, -50);
        btnBackSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // ClickListener has no remove method, so this detaches the whole panel from its
                // parent, not just the button.
                remove();
            }
        });

        addActor(btnBackSettings);

        LabelShaderButton btnWatchVideo= new LabelShaderButton("", labelStyle, new TextureRegionDrawable(rk.getTextureRegion("button_check")),
                new TextureRegionDrawable(rk.getTextureRegion("button_check_press")),new TextureRegionDrawable(rk.getTextureRegion("button_check_press")));
        btnWatchVideo.setSize(150, 150);
        // Placed at x 500, the button overhangs the right edge by 50, mirroring the back button.
        btnWatchVideo.setPosition(500, -50);
        btnWatchVideo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(egg4.playVideoAd()) {
                    AdWatchTime.get().set(System.currentTimeMillis());
                }
                // The panel closes whether or not the ad played.
                remove();
            }
        });

        addActor(btnWatchVideo);

    }
}
