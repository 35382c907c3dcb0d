package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * LabelSizeable drawn through libGDX's distance-field font shader.
 */
public class LabelShader extends LabelSizeable {
    // One shader for all shader labels, compiled at the first draw.
    private static ShaderProgram shader;

    public LabelShader(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shader == null) {
            shader = DistanceFieldFont.createDistanceFieldShader();
        }
        batch.setShader(shader);
        super.draw(batch, parentAlpha);
        // Back to the batch's default shader for the actors drawn after this one.
        batch.setShader(null);
    }
}
