package net.ralnolin.egg_4;

/**
 * An egg's health, kept in the game's preferences under the egg's name.
 */
public class Health {
    private final String name;
    private final int startValue;
    private int value;

    public Health(String name, int startValue) {
        this.name = name;
        this.startValue = startValue;
        value = ResourcesKeeper.get().getPreferences().getInteger(name, startValue);
    }

    public int getStartValue() {
        return startValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Lowers the value by power, never below 0, and saves it at once.
     */
    public void hit(int power) {
        value = Math.max(0, value - power);
        ResourcesKeeper.get().getPreferences().putInteger(name, value).flush();
    }
}
