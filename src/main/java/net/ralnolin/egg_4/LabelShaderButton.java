/*
 * Puts one LabelShader in the button's only table cell, centred and filling it, so the text is
 * drawn through the distance-field shader above the button's drawables. setTextSize passes
 * straight on to that label.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * Button with a LabelShader centred on it.
 */
public class LabelShaderButton extends Button {
    private final LabelShader label;

    /**
     * Leaves the down and checked drawables null.
     */
    public LabelShaderButton(String text, Label.LabelStyle style, Drawable up) {
        this(text, style, up, null, null);
    }

    public LabelShaderButton(String text, Label.LabelStyle style, Drawable up, Drawable down, Drawable checked) {
        super(up, down, checked);
        label = new LabelShader(text, style);
        label.setAlignment(Align.center);
        add(label).expand().fill();
    }

    public void setTextSize(float size) {
        label.setTextSize(size);
    }
}
