/*
 * Builds a fixed-size popup that asks whether to watch a video ad for a power bonus, and it closes
 * itself on either choice. The constructor stacks a stretched background, a centered prompt label
 * and two icon buttons. Cancel only removes the popup. Confirm calls the app's video-ad method
 * and, only when that returns true, records the current time in AdWatchTime before removing the
 * popup.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class VideoAdRequest extends WidgetGroup {

    public VideoAdRequest(final Egg4 app) {
        // The group is 600 by 800 at (340, 300) in its parent's coordinates, and every child below
        // is placed relative to this group's lower-left corner.
        setSize(600, 800);
        setPosition(340, 300);

        ResourcesKeeper resources = ResourcesKeeper.get();

        Image back = new Image(resources.getTextureRegion("message_settings"));
        back.setSize(600, 800);
        back.setScaling(Scaling.stretch);
        back.setPosition(0, 0);
        addActor(back);

        Label.LabelStyle style = new Label.LabelStyle(resources.getFont("font"), Color.WHITE);

        LabelShader labelText = new LabelShader("Watch video to \nget x2 power \nfor 30 minutes?", style);
        // The label box spans x 30 to 570, leaving a 30-unit margin on each side of the 600-wide
        // group.
        labelText.setPosition(30, 250);
        labelText.setSize(540, 400);
        labelText.setAlignment(Align.center);
        labelText.setTextSize(60);
        addActor(labelText);

        LabelShaderButton btnCancel = new LabelShaderButton("", style, new TextureRegionDrawable(resources.getTextureRegion("button_back")),
                new TextureRegionDrawable(resources.getTextureRegion("button_back_press")),
                new TextureRegionDrawable(resources.getTextureRegion("button_back_press")));
        btnCancel.setSize(128, 128);
        // The -32 offset lets the 128-unit button hang 32 units past the lower-left corner;
        // btnOk's x of 504 (600 - 128 + 32) mirrors this on the right.
        btnCancel.setPosition(-32, -32);
        btnCancel.addListener(new ClickListener() {
                                  public void clicked(InputEvent event, float x, float y) {
                                      super.clicked(event, x, y);
                                      // ClickListener has no remove method, so this call detaches
                                      // the whole popup group, not just the button.
                                      remove();
                                  }
                              }
        );
        addActor(btnCancel);

        LabelShaderButton btnOk = new LabelShaderButton("", style, new TextureRegionDrawable(resources.getTextureRegion("button_check")),
                new TextureRegionDrawable(resources.getTextureRegion("button_check_press")),
                new TextureRegionDrawable(resources.getTextureRegion("button_check_press")));
        btnOk.setSize(128, 128);
        btnOk.setPosition(504, -32);
        btnOk.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (app.playVideoAd()) {
                    // The timestamp is stored only when playVideoAd returns true, but the popup is
                    // removed either way.
                    AdWatchTime.get().set(System.currentTimeMillis());
                }
                remove();
            }
        });
        addActor(btnOk);

    }
}
