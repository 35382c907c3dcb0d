/*
 * Gives the game one AssetManager, reading from the classpath, and one Preferences named egg4,
 * both behind a lazily created singleton. setupStartLoading only queues the main atlas, sounds and
 * music and fills the font map; finishLoading then blocks until the queue is loaded. Layouts queue
 * their own atlases with loadFile and drop them with unloadAtlas, and getTextureRegion searches
 * whatever atlases are loaded at the time of the call. As a result, a region name resolves only
 * while its atlas is loaded.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Lazily created singleton over the game's one AssetManager and its one Preferences. Resources
 * are read from the classpath.
 */
public class ResourcesKeeper {
    public static final String MAIN_ATLAS = "atlases/main.atlas";
    /**
     * Each name maps to sounds/<name>.wav; getSound builds the same path, so only names listed
     * here can be fetched.
     */
    private static final String[] SOUNDS = {"fight", "for_shao", "world_is_main", "hit"};
    private static final String[] MUSIC = {"menu_music", "game_music1", "game_music2"};
    private static final String[] FONTS = {"font", "fire_font", "brown"};

    private static ResourcesKeeper resourcesKeeper;
    /**
     * Paths resolve against the classpath rather than the internal files folder.
     */
    private final AssetManager assetManager = new AssetManager(new ClasspathFileHandleResolver());
    private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();
    private Preferences preferences;

    public static ResourcesKeeper get() {
        if (resourcesKeeper == null) {
            resourcesKeeper = new ResourcesKeeper();
        }
        return resourcesKeeper;
    }

    public Preferences getPreferences() {
        if (preferences == null) {
            // Opened at the first call, so Gdx.app must already exist by then.
            preferences = Gdx.app.getPreferences("egg4");
        }
        return preferences;
    }

    /**
     * Queues what the game needs from the start. The select and trophies atlases are queued by
     * their layouts while those show.
     */
    public void setupStartLoading() {
        // Only queues the atlas; nothing can be fetched until finishLoading.
        loadFile(MAIN_ATLAS, TextureAtlas.class);
        for (String sound : SOUNDS) {
            loadFile("sounds/" + sound + ".wav", Sound.class);
        }
        for (String music : MUSIC) {
            loadFile("music/" + music + ".wav", Music.class);
        }
        // Every font name is libGDX's bundled default font.
        if (fonts.size == 0) {
            BitmapFont font = new BitmapFont();
            for (String name : FONTS) {
                fonts.put(name, font);
            }
        }
    }

    public void loadFile(String path, Class<?> type) {
        // Queues only; the asset is available after finishLoading.
        assetManager.load(path, type);
    }

    public void finishLoading() {
        // Blocks the calling thread until every queued asset has loaded.
        assetManager.finishLoading();
    }

    public void unloadAtlas(String path) {
        // Skipping paths that are not loaded makes an early or repeated call do nothing.
        if (assetManager.isLoaded(path)) {
            assetManager.unload(path);
        }
    }

    /**
     * Looks the name up in every loaded atlas.
     */
    public TextureRegion getTextureRegion(String name) {
        // Atlases are searched in the order the AssetManager returns them, and the first match
        // wins.
        for (TextureAtlas atlas : assetManager.getAll(TextureAtlas.class, new Array<TextureAtlas>())) {
            TextureRegion region = atlas.findRegion(name);
            if (region != null) {
                return region;
            }
        }
        // For example, a region whose atlas has been unloaded by its layout ends up here.
        throw new GdxRuntimeException("No loaded atlas holds the region " + name);
    }

    public BitmapFont getFont(String name) {
        BitmapFont font = fonts.get(name);
        if (font == null) {
            // An unknown name throws instead of returning null.
            throw new GdxRuntimeException("No font " + name);
        }
        return font;
    }

    public Sound getSound(String name) {
        // AssetManager.get throws when the sound was never queued and loaded.
        return assetManager.get("sounds/" + name + ".wav", Sound.class);
    }

    public Music getMusic(String name) {
        return assetManager.get("music/" + name + ".wav", Music.class);
    }
}
