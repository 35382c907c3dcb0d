package net.ralnolin.egg_4;

import com.badlogic.gdx.Gdx;

/**
 * Measures of the 1280x1280 world as MainScreen's FillViewport shows it in the current window.
 */
public class PrefLines {
    private static final float WORLD_SIZE = 1280;

    /**
     * FillViewport crops the longer side, so a portrait window shows the full height and only a
     * part of the width.
     */
    public static float getRealWidth() {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        return (width >= height) ? WORLD_SIZE : WORLD_SIZE * width / height;
    }

    public static float getLeftBorder() {
        return (WORLD_SIZE - getRealWidth()) / 2;
    }

    public static float centerXPosition(float width) {
        return getLeftBorder() + (getRealWidth() - width) / 2;
    }

    public static float centerYPosition(float height) {
        return (WORLD_SIZE - height) / 2;
    }
}
