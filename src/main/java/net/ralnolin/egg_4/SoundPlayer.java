/*
 * Lazily created singleton that gates sound effects on a flag stored in preferences under
 * SOUND_ENABLED, defaulting to on.
 */
package net.ralnolin.egg_4;

public class SoundPlayer {
    private boolean enabled;
    private static SoundPlayer soundPlayer;

    public static SoundPlayer get() {
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer();
        }
        return soundPlayer;
    }

    /**
     * Drops the instance, so the next get() builds a new one that rereads the stored flag.
     */
    public static void dispose() {
        soundPlayer = null;
    }

    private final ResourcesKeeper resourcesKeeper;

    private SoundPlayer() {
        resourcesKeeper = ResourcesKeeper.get();
        // Going through setEnabled also writes and flushes the flag it has just read.
        setEnabled(resourcesKeeper.getPreferences().getBoolean("SOUND_ENABLED", true));
    }

    public long playSound(String sound){
        // Returns the sound instance id from play, or -1 when sounds are off, so callers can tell
        // that nothing played.
        return (enabled) ? resourcesKeeper.getSound(sound).play(1f) : -1;
    }

    public long playSound(String sound, float volume) {
        return (enabled) ? resourcesKeeper.getSound(sound).play(volume) : -1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ResourcesKeeper.get().getPreferences().putBoolean("SOUND_ENABLED", enabled).flush();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

}
