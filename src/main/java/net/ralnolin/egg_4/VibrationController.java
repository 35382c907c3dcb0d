/*
 * Singleton created once, when the class loads, that gates device vibration on a flag stored under
 * VIBRO_ENABLED, defaulting to on. next and setEnabled both change the flag and flush it.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.Gdx;

public class VibrationController {

    public static final int VIBRO_TIME = 25;
    /**
     * ResourcesKeeper must already give out preferences when this class is first touched. This
     * class offers no way to rebuild the instance.
     */
    private static VibrationController vibrationController = new VibrationController();

    private boolean enabled;

    private VibrationController() {
        enabled = ResourcesKeeper.get().getPreferences().getBoolean("VIBRO_ENABLED", true);
    }

    public static VibrationController get() {
        return vibrationController;
    }

    public void vibrate() {
        if (enabled) {
            Gdx.input.vibrate(VIBRO_TIME);
        }
    }

    public void vibrate(int timeMilis) {
        if (enabled) {
            Gdx.input.vibrate(timeMilis);
        }
    }

    /**
     * The argument describes a vibration pattern, not a single duration.
     */
    public void vibrate(long[] pattern) {
        if (enabled) {
            // libGDX no longer plays patterns, so the pattern's "on" parts (odd indexes) play
            // once, as one vibration.
            long time = 0;
            // For example, {0, 100, 50, 200} gives 100 + 200 = 300 ms. Index 0 and the other even
            // entries are skipped.
            for (int i = 1; i < pattern.length; i += 2) {
                time += pattern[i];
            }
            // The long sum is narrowed to int for the single vibrate call.
            Gdx.input.vibrate((int) time);
        }
    }

    public void next() {
        // Flips the flag and writes it to storage, just as setEnabled does.
        enabled = !enabled;
        ResourcesKeeper.get().getPreferences().putBoolean("VIBRO_ENABLED", enabled).flush();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ResourcesKeeper.get().getPreferences().putBoolean("VIBRO_ENABLED", enabled).flush();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
