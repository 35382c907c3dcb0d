/*
 * Keeps a counter in preferences alongside a salted MD5 string of it. Whenever the two stop
 * matching, it resets the counter to a fixed value and saves it. Construction loads both values.
 * add and getValue verify before they act. A change reaches storage only through save or reset.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.Preferences;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Timer {
    private static final String PREF_NAME = "timer";
    private static final String PREF_HASH = "timer_hash";

    protected final Preferences preferences;
    protected final MessageDigest messageDigest;
    protected long value;
    protected String hash;

    public Timer() {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        preferences = ResourcesKeeper.get().getPreferences();
        value = preferences.getLong(PREF_NAME, 0L);
        // With no stored counter, zero is accepted only when the damage summed over all eggs
        // (start health minus current health) is zero. Otherwise hash is still null, so
        // checkCounter fails and resets.
        if (value == 0) {
            // no stored value: accept it only if no egg has been hit yet
            long hitCount = 0;
            for (Egg egg : Egg.getEggs()) {
                hitCount += (egg.health.getStartValue() - egg.health.getValue());
            }
            if (hitCount == 0) {
                hash = getHash(value);
            } else {
                checkCounter();
            }
        } else {
            hash = preferences.getString(PREF_HASH, "");
            checkCounter();
        }
    }

    public synchronized long add(long up) {
        checkCounter();
        // Not persisted here; save must be called to store both the value and its hash.
        value += up;
        hash = getHash(value);
        return value;
    }

    public synchronized void save() {
        preferences.putLong(PREF_NAME, value);
        preferences.putString(PREF_HASH, hash).flush();
    }

    public synchronized long getValue() {
        checkCounter();
        return value;
    }

    private void checkCounter() {
        // Any mismatch, including an empty stored hash, replaces the counter instead of throwing.
        if (!getHash(value).equals(hash)) {
            reset();
        }
    }

    public void reset() {
        value = 10000000000L;
        hash = getHash(value);
        save();
    }

    protected String getHash(long number) {
        // digest() also resets messageDigest for the next call. URL-encoding turns the raw digest
        // bytes into text that can be stored as a preference string.
        return URLEncoder.encode(new String(messageDigest.digest(("asdyl" + number + "timer35as").getBytes())));
    }
}
