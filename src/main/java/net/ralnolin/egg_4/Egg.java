package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * The twenty eggs, in the numbering of the selection screen. Each egg's health rises with its
 * number.
 */
public class Egg {
    private static final String[] NAMES = {"Sub-Zero", "Johnny Cage", "Sonya Blade", "Scorpion",
            "Striker", "Reptile", "Kitana", "Jax", "Kai", "Smoke", "Jade", "Noob", "Night Wolf",
            "Kano", "Liu Kang", "Raiden", "Kabal", "Shiva", "Goro", "Shao Kahn"};
    private static final int HEALTH_STEP = 100;
    private static Array<Egg> eggs;

    public final String name;
    public final Health health;
    // Region names are built from this, e.g. "Sub-Zero" gives "egg_sub_zero".
    private final String textureName;

    private Egg(String name, int startHealth) {
        this.name = name;
        health = new Health(name, startHealth);
        textureName = name.toLowerCase().replaceAll("[^a-z]", "_");
    }

    /**
     * Builds the eggs at the first call, reading each one's health from the preferences.
     */
    public static Array<Egg> getEggs() {
        if (eggs == null) {
            eggs = new Array<Egg>();
            for (int i = 0; i < NAMES.length; i++) {
                eggs.add(new Egg(NAMES[i], HEALTH_STEP * (i + 1)));
            }
        }
        return eggs;
    }

    public static Egg getEgg(String name) {
        for (Egg egg : getEggs()) {
            if (egg.name.equals(name)) {
                return egg;
            }
        }
        return null;
    }

    /**
     * The prize, from the trophies atlas, once the egg is broken.
     */
    public TextureRegion getEggTexturePrizeForHall() {
        String region = (health.getValue() == 0) ? "prize_" + textureName : "transparent";
        return ResourcesKeeper.get().getTextureRegion(region);
    }

    /**
     * From the select atlas, for the selection screen.
     */
    public TextureRegion getEggTextureSelect(boolean checked) {
        return ResourcesKeeper.get().getTextureRegion("select_" + textureName + (checked ? "_press" : ""));
    }

    /**
     * From the main atlas, for the play screen.
     */
    public TextureRegion getEggTexture() {
        return ResourcesKeeper.get().getTextureRegion("egg_" + textureName);
    }
}
