/*
 * Single, lazily created music player that plays one looping track at a time at volume 0.2 and
 * keeps an on/off switch stored in preferences under MUSIC_ENABLED, defaulting to true. playMusic
 * records the requested track name even while music is off, so turning music back on through
 * setEnabled resumes that track. dispose stops the track and drops the instance, so the next get
 * builds a new one and reads the preference again.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.audio.Music;

import java.util.HashSet;
import java.util.Set;

public class MusicPlayer {
    private static MusicPlayer musicPlayer;
    private Music currentMusic;
    private String currentMusicName;
    private boolean enabled;
    private Set<String> gameMusicSet = new HashSet<String>();
    private final ResourcesKeeper resourcesKeeper;

    private MusicPlayer() {
        gameMusicSet.add("game_music1");
        gameMusicSet.add("game_music2");
        resourcesKeeper = ResourcesKeeper.get();
        // Goes through setEnabled, which also writes the value back; with no track named yet it
        // only calls stopMusic, which does nothing here.
        setEnabled(resourcesKeeper.getPreferences().getBoolean("MUSIC_ENABLED", true));
    }

    public static MusicPlayer get() {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer();
        }
        return musicPlayer;
    }

    public static void dispose() {
        if (musicPlayer != null) {
            musicPlayer.stopMusic();
        }
        musicPlayer = null;
    }

    public void playMusic(String music) {
        // Moving from one game track to another keeps the current one playing, and the stored name
        // is not updated. With nothing playing, as after music was switched off, it goes on.
        if (gameMusicSet.contains(music) && gameMusicSet.contains(currentMusicName)
                && currentMusic != null && currentMusic.isPlaying()) {
            return;
        }
        // Starts a track only when enabled and when the name changes or nothing is playing; asking
        // again for the track already playing leaves it running without a restart.
        if (enabled && (!music.equals(currentMusicName) || (currentMusic == null || !currentMusic.isPlaying()))) {
            stopMusic();
            currentMusic = resourcesKeeper.getMusic(music);
            currentMusic.setLooping(true);
            currentMusic.setVolume(0.2f);
            currentMusic.play();
        }
        currentMusicName = music;
    }

    public void stopMusic() {
        if (currentMusic != null) {
            if (currentMusic.isPlaying()) {
                currentMusic.stop();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ResourcesKeeper.get().getPreferences().putBoolean("MUSIC_ENABLED", enabled).flush();
        if (enabled && currentMusicName != null) {
            playMusic(currentMusicName);
        } else {
            stopMusic();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

}
