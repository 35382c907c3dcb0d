package net.ralnolin.egg_4;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label whose text size is given in world units rather than as a font scale.
 */
public class LabelSizeable extends Label {
    private float textSize;

    public LabelSizeable(CharSequence text, LabelStyle style) {
        super(text, style);
        textSize = style.font.getData().lineHeight;
        // Text only: touches pass through to the buttons beneath, as the menu's title covers
        // most of the service button.
        setTouchable(Touchable.disabled);
    }

    /**
     * Scales the label's own copy of the font, so a line is size units high. The shared font is
     * not touched.
     */
    public void setTextSize(float size) {
        textSize = size;
        setFontScale(size / getStyle().font.getData().lineHeight);
    }

    /**
     * Starts again from the size set by setTextSize and shrinks the text until it fits the given
     * part of the label's width.
     */
    public void checkTextWidth(float part) {
        setTextSize(textSize);
        float maxWidth = getWidth() * part;
        if (getPrefWidth() > maxWidth) {
            setFontScale(getFontScaleX() * maxWidth / getPrefWidth());
        }
    }
}
