package net.ralnolin.egg_4;

/**
 * Lazily created singleton holding the time the last video ad was watched, stored in preferences.
 */
public class AdWatchTime {
    private static final String PREF_NAME = "AD_WATCH_TIME";
    private static AdWatchTime adWatchTime;

    public static AdWatchTime get() {
        if (adWatchTime == null) {
            adWatchTime = new AdWatchTime();
        }
        return adWatchTime;
    }

    public long getTime() {
        return ResourcesKeeper.get().getPreferences().getLong(PREF_NAME, 0L);
    }

    public void set(long time) {
        ResourcesKeeper.get().getPreferences().putLong(PREF_NAME, time).flush();
    }
}
