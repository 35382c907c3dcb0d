package net.ralnolin.egg_4;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a portrait desktop window, with DesktopPlatform standing in for the phone.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Egg - 4");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new Egg4(new DesktopPlatform()), config);
    }
}
