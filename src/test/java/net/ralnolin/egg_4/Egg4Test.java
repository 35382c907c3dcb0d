/*
 * Builds the headless backend and its mocks once in startBackend, then creates a fresh Egg4 before
 * each test and finds its Stage inside the installed input multiplexer. Tests move through the
 * screens with tap, which converts world coordinates to screen coordinates, and check which layer
 * is on top with shown. The preferences and the singletons (resources, eggs, players, toast) live
 * for the whole class, which is why startGame resets the sound, music, vibration and ad-time state
 * each time and the tests that hit eggs use different eggs.
 */
package net.ralnolin.egg_4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.nio.IntBuffer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.stubbing.Answer;

/**
 * Runs the game on libGDX's headless backend with a mocked GL, audio and input, and taps its
 * stage at world coordinates as a player would.
 */
public class Egg4Test {
    /**
     * Cleared only once, so health, timer and settings written by one test remain for the tests
     * after it.
     */
    private static Preferences preferences;

    /**
     * A Mockito mock, so its boolean methods return false and nothing is submitted anywhere unless
     * a test stubs it.
     */
    private PlatformInterface platform;
    private Input input;
    private Egg4 game;
    private InputProcessor processor;
    private Stage stage;

    @BeforeAll
    static void startBackend() {
        // Creating the HeadlessApplication sets Gdx.app, Gdx.files and Gdx.graphics for every
        // test.
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop: the tests drive the game on their own thread.
        config.updatesPerSecond = -1;
        // Keeps the test preferences apart from the game's own.
        config.preferencesDirectory = ".prefs/egg4-test/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);

        // Shaders report compiled and linked, so the stage's batch can be built.
        GL20 gl = mock(GL20.class);
        // GL reports status through an IntBuffer passed as the third argument; writing 1 at index
        // 0 marks compile or link success.
        Answer<Void> success = invocation -> {
            ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            return null;
        };
        // Non-zero handles, so shader, program and buffer creation look successful.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both fields point to the same mock, since the batch and shaders may use either one.
        Gdx.gl = Gdx.gl20 = gl;

        Audio audio = mock(Audio.class);
        // A new mock for each file, so a test can verify exactly one sound or track.
        when(audio.newSound(any())).thenAnswer(invocation -> mock(Sound.class));
        when(audio.newMusic(any())).thenAnswer(invocation -> mock(Music.class));
        Gdx.audio = audio;

        // Calling get here creates the ResourcesKeeper singleton after Gdx.app exists, and it then
        // serves every test.
        preferences = ResourcesKeeper.get().getPreferences();
        preferences.clear();
        preferences.flush();
    }

    @BeforeEach
    void startGame() {
        // The mocked input keeps the processor that it is given, as a backend does.
        final InputProcessor[] current = new InputProcessor[1];
        input = mock(Input.class);
        doAnswer(invocation -> current[0] = invocation.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(invocation -> current[0]);
        Gdx.input = input;
        // These singletons keep their state across tests, and the settings test switches them off.
        SoundPlayer.get().setEnabled(true);
        MusicPlayer.get().setEnabled(true);
        VibrationController.get().setEnabled(true);
        // A time of 0 means no ad is active, so each hit has power 1 unless a test sets a later
        // time.
        AdWatchTime.get().set(0);

        platform = mock(PlatformInterface.class);
        game = new Egg4(platform);
        // Loads the start assets synchronously on the test thread and installs the multiplexer
        // through the mocked input.
        game.create();
        // A 540x960 portrait size, the same as the desktop window.
        game.resize(540, 960);

        // The multiplexer that Egg4.create built, with its back-key adapter first and the Stage
        // after it.
        processor = current[0];
        for (InputProcessor each : ((InputMultiplexer) processor).getProcessors()) {
            if (each instanceof Stage) {
                stage = (Stage) each;
            }
        }
    }

    /**
     * Sends a touch down and up at the same screen point, which the scene2d ClickListener counts
     * as one click at the given world point.
     */
    private void tap(float x, float y) {
        Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
        processor.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        processor.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /**
     * Looks only at the stage root's direct children and returns the first of the type, or null
     * when none of that type is shown.
     */
    private <T extends Actor> T shown(Class<T> type) {
        for (Actor actor : stage.getRoot().getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /**
     * The toast label keeps the last text shown, even after the toast is gone.
     */
    private String toastText() {
        return ToastMessage.get().text.getText().toString();
    }

    /**
     * Stubs isSigned as well as notifying the game, since the layouts may ask the platform
     * directly.
     */
    private void signIn() {
        when(platform.isSigned()).thenReturn(true);
        game.setSigned(true);
    }

    /**
     * From the main menu: opens the selection screen, checks the egg at (x, y), then starts the
     * game with the button at (920, 80).
     */
    private void play(float x, float y) {
        tap(630, 635);
        tap(x, y);
        tap(920, 80);
        assertNotNull(shown(PlayLayout.class));
    }

    @Test
    void startShowsTheMainMenuWithMenuMusic() {
        assertNotNull(shown(MainMenuLayout.class));
        // The music mock is shared by all tests, so this checks at least one play rather than
        // exactly one.
        verify(ResourcesKeeper.get().getMusic(Egg4.MENU_MUSIC), atLeastOnce()).play();
    }

    @Test
    void serviceButtonSignsInThroughThePlatformAndOut() {
        // Acts as a platform would, reporting the sign-in back to the game while the call is in
        // progress.
        doAnswer(invocation -> {
            signIn();
            return null;
        }).when(platform).sighInServices();
        tap(340, 1210);
        verify(platform).sighInServices();
        // stage.hit returns the actor under the point, here the service button itself.
        Button service = (Button) stage.hit(340, 1210, true);
        assertTrue(service.isChecked());

        // A second tap while signed in goes to sighOutServices and unchecks the button.
        tap(340, 1210);
        verify(platform).sighOutServices();
        assertFalse(service.isChecked());
    }

    @Test
    void adDialogRecordsTheWatchTimeOnlyWhenTheAdWasWatched() {
        MainMenuLayout menu = shown(MainMenuLayout.class);
        int children = menu.getChildren().size;
        // Opening the ad dialog adds one child to the menu.
        tap(460, 1210);
        assertEquals(children + 1, menu.getChildren().size);
        // The unstubbed playVideoAd returns false, so no time is stored, yet the dialog still
        // closes.
        tap(908, 332);
        verify(platform).playVideoAd();
        assertEquals(0, AdWatchTime.get().getTime());
        assertEquals(children, menu.getChildren().size);

        when(platform.playVideoAd()).thenReturn(true);
        tap(460, 1210);
        tap(908, 332);
        // A watched ad stores the current time, so it lies within a second of now.
        assertTrue(System.currentTimeMillis() - AdWatchTime.get().getTime() < 1000);

        // The back button closes it without an ad.
        tap(460, 1210);
        tap(372, 332);
        // The count is cumulative: still two calls, so the back button played no ad.
        verify(platform, times(2)).playVideoAd();
        assertEquals(children, menu.getChildren().size);
    }

    @Test
    void recordButtonNeedsSignIn() {
        // The unstubbed isSigned returns false, so the toast appears instead of the scores.
        tap(580, 1210);
        assertEquals("You must login first!", toastText());
        verify(platform, never()).openOnlineScores();
        signIn();
        tap(580, 1210);
        verify(platform).openOnlineScores();
    }

    @Test
    void vkAndTimeButtons() {
        tap(700, 1210);
        verify(platform).openVkPage();
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second; the expected text is built from
        // the whole value, since the Timer already held some time before.
        game.getTimer().add(90061000L);
        long time = game.getTimer().getValue();
        tap(820, 1210);
        assertEquals(String.format("%d d. %d h. %d m.", time / 86400000, time % 86400000 / 3600000,
                time % 3600000 / 60000), toastText());
    }

    @Test
    void settingsSwitchesTakeEffectAndAreSaved() {
        Music menuMusic = ResourcesKeeper.get().getMusic(Egg4.MENU_MUSIC);
        tap(940, 1210);
        // Kept, to check later that reopening shows the same instance.
        Settings settings = (Settings) stage.hit(640, 1000, true);
        // Three taps switch off all three settings, each saved at once.
        tap(810, 820);
        tap(810, 710);
        tap(810, 600);
        assertFalse(preferences.getBoolean("SOUND_ENABLED"));
        assertFalse(preferences.getBoolean("MUSIC_ENABLED"));
        assertFalse(preferences.getBoolean("VIBRO_ENABLED"));
        // A disabled SoundPlayer returns -1 instead of a sound id.
        assertEquals(-1, SoundPlayer.get().playSound("hit"));
        VibrationController.get().vibrate();
        verify(input, never()).vibrate(anyInt());

        // Music switched back on plays the current track again.
        clearInvocations(menuMusic);
        // The middle switch is the music one, turned back on here.
        tap(810, 710);
        verify(menuMusic).play();

        tap(640, 485);
        verify(platform).openPayMarketPage();
        tap(640, 370);
        // Closing takes the panel off its parent.
        assertNull(settings.getParent());
        tap(940, 1210);
        assertSame(settings, stage.hit(640, 1000, true));
        // The reopened panel shows the saved states: the top switch stays off and the music switch
        // is on.
        assertFalse(((Button) stage.hit(810, 820, true)).isChecked());
        assertTrue(((Button) stage.hit(810, 710, true)).isChecked());
    }

    @Test
    void backKeyOnTheMainMenuExitsThroughThePlatform() {
        // Goes through the multiplexer's key adapter, as a device's back key would.
        processor.keyDown(Input.Keys.BACK);
        verify(platform).exitGame();
    }

    @Test
    void selectScreenKeepsOneEggCheckedAndStartsTheGame() {
        tap(630, 635);
        assertNull(shown(MainMenuLayout.class));
        MenuSelectLayout select = shown(MenuSelectLayout.class);
        // With no egg checked, the start button only shows a toast.
        tap(920, 80);
        assertEquals("Choose the Egg", toastText());

        tap(394, 1005);
        SelectEgg first = (SelectEgg) stage.hit(394, 1005, true);
        tap(720, 230);
        SelectEgg goro = (SelectEgg) stage.hit(720, 230, true);
        assertFalse(first.isChecked());
        assertTrue(goro.isChecked());
        // Tapping the checked egg again leaves it checked rather than toggling it off.
        tap(720, 230);
        assertTrue(goro.isChecked());

        tap(920, 80);
        assertNull(shown(MenuSelectLayout.class));
        assertNotNull(shown(PlayLayout.class));
        // Starting the game plays this sound once at volume 1.
        verify(ResourcesKeeper.get().getSound("for_shao")).play(1f);

        // Back to the selection screen, then the back key to the main menu; a second showing
        // works as the first.
        processor.keyDown(Input.Keys.ESCAPE);
        assertSame(select, shown(MenuSelectLayout.class));
        // The back button of the selection screen.
        tap(360, 80);
        assertNotNull(shown(MainMenuLayout.class));
        tap(630, 635);
        tap(394, 1005);
        // The second showing starts with only the tapped first egg checked.
        assertFalse(goro.isChecked());
        tap(920, 80);
        // Child 1 of the play layout is the name label, added after the egg image.
        assertEquals("Sub-Zero", ((Label) shown(PlayLayout.class).getChildren().get(1)).getText().toString());
    }

    @Test
    void tapsLowerTheHealthByTheHitPowerAndAreSaved() {
        // The fifth egg, so its health starts at 5 x 100 = 500.
        Egg egg = Egg.getEgg("Striker");
        Sound hit = ResourcesKeeper.get().getSound("hit");
        clearInvocations(hit);
        play(394, 824);
        // The egg image spans x 390 to 890 and y 250 to 900 in this window, so (640, 575) is its
        // centre.
        tap(640, 575);
        assertEquals(499, egg.health.getValue());
        assertEquals(499, preferences.getInteger("Striker"));
        verify(hit).play(1f);
        verify(input).vibrate(VibrationController.VIBRO_TIME);

        // One minute before the double-power window ends, so the hit takes 2: 499 to 497.
        AdWatchTime.get().set(System.currentTimeMillis() - PlayLayout.AD_POWER_TIME + 60000);
        tap(640, 575);
        assertEquals(497, egg.health.getValue());
        // One millisecond past the window, so the power falls back to 1: 497 to 496.
        AdWatchTime.get().set(System.currentTimeMillis() - PlayLayout.AD_POWER_TIME - 1);
        tap(640, 575);
        assertEquals(496, egg.health.getValue());
    }

    @Test
    void breakingAnEggSubmitsTheScoreAndPutsItsPrizeInTheHall() {
        Egg egg = Egg.getEgg("Sub-Zero");
        // The first egg, with 100 health, so 100 single-power taps break it.
        play(394, 1005);
        assertSame(ResourcesKeeper.get().getTextureRegion("transparent"), egg.getEggTexturePrizeForHall());
        // 99 taps leave 1 health and submit nothing.
        for (int i = 0; i < 99; i++) {
            tap(640, 575);
        }
        verify(platform, never()).submitOnlineScore(any(), anyLong());
        tap(640, 575);
        // No act runs between taps, so the Timer value at the breaking hit equals its value now.
        verify(platform).submitOnlineScore("Sub-Zero", game.getTimer().getValue());
        // The extra tap on a broken egg changes nothing and submits no second score.
        tap(640, 575);
        assertEquals(0, egg.health.getValue());
        verify(platform).submitOnlineScore(any(), anyLong());

        // The trophy button of the play layout, centred at (920, 80).
        tap(920, 80);
        assertNull(shown(PlayLayout.class));
        assertNotNull(shown(TrophyLayout.class));
        assertNotSame(ResourcesKeeper.get().getTextureRegion("transparent"), egg.getEggTexturePrizeForHall());
        processor.keyDown(Input.Keys.BACK);
        assertNull(shown(TrophyLayout.class));
        // Back from the hall returns to the play screen with the same egg still bound.
        assertEquals("Sub-Zero", ((Label) shown(PlayLayout.class).getChildren().get(1)).getText().toString());
        // Once the hall is closed, no loaded atlas holds this region any more.
        assertThrows(GdxRuntimeException.class, () -> ResourcesKeeper.get().getTextureRegion("trophy"));
    }

    @Test
    void playScreenPlaysGameMusicAndAddsItsTimeToTheSavedTimer() {
        Music[] tracks = {ResourcesKeeper.get().getMusic("game_music1"), ResourcesKeeper.get().getMusic("game_music2")};
        clearInvocations((Object[]) tracks);
        long before = game.getTimer().getValue();
        play(888, 824);
        // One of the two game tracks is picked at random, so exactly one play call is made in
        // total.
        assertEquals(1, plays(tracks));
        // Music switched off and on again starts a game track again.
        clearInvocations((Object[]) tracks);
        MusicPlayer.get().setEnabled(false);
        MusicPlayer.get().setEnabled(true);
        assertEquals(1, plays(tracks));

        // Two frames of 30 ms each add 60 ms to the Timer.
        stage.act(0.03f);
        stage.act(0.03f);
        assertEquals(before + 60, game.getTimer().getValue());
        // The back button, spanning 310 to 410 by 30 to 130, so (360, 80) is its centre.
        tap(360, 80);
        assertNotNull(shown(MenuSelectLayout.class));
        // A new Timer reads the saved value, showing that leaving the play screen saved it.
        assertEquals(before + 60, new Timer().getValue());
        game.getTimer().add(5);
        // Egg4.pause saves the Timer too, so the extra 5 ms is read back.
        game.pause();
        assertEquals(before + 65, new Timer().getValue());
    }

    /**
     * Counts play calls recorded on the track mocks since their invocations were last cleared.
     */
    private long plays(Music[] tracks) {
        long plays = 0;
        for (Music track : tracks) {
            plays += mockingDetails(track).getInvocations().stream()
                    .filter(invocation -> invocation.getMethod().getName().equals("play")).count();
        }
        return plays;
    }

    @Test
    void timerResetsWhenTheStoredTimeIsMissingOrTamperedWith() {
        // A stored time of 5000, while egg health is saved, makes a new Timer start from
        // 10000000000 instead.
        preferences.putLong("timer", 5000).flush();
        assertEquals(10000000000L, new Timer().getValue());

        // With no stored time, a game with hits resets.
        Egg.getEgg("Noob").health.hit(1);
        preferences.remove("timer");
        assertEquals(10000000000L, new Timer().getValue());

        // Health never falls below 0 and is read back from the preferences.
        Health health = new Health("Test egg", 3);
        // 3 - 5 clamps to 0, and the 0 is saved under the egg's name.
        health.hit(5);
        assertEquals(0, health.getValue());
        // A second Health with the same name reads back the saved 0, not its start value of 3.
        assertEquals(0, new Health("Test egg", 3).getValue());
    }

    @Test
    void toastTextShrinksToFitAndGrowsBack() {
        LabelSizeable label = ToastMessage.get().text;
        ToastMessage.get().show("A message far too long for the width of a toast", shown(MainMenuLayout.class));
        // The long text is shrunk to at most 90% of the toast width, with 0.01 units of slack for
        // rounding.
        assertTrue(label.getPrefWidth() <= ToastMessage.WIDTH * 0.9f + 0.01f);
        ToastMessage.get().show("Hi", shown(MainMenuLayout.class));
        // A short text goes back to the full 105-unit line height, since checkTextWidth starts
        // again from the size set before.
        assertEquals(105, label.getFontScaleY() * label.getStyle().font.getData().lineHeight, 0.01f);
    }

    @Test
    void prefLinesFollowThePortraitWindow() {
        Graphics graphics = Gdx.graphics;
        Gdx.graphics = mock(Graphics.class);
        // The mocked portrait window gives a visible width of 1280 x 540 / 960 = 720, a border of
        // (1280 - 720) / 2 = 280, and a centre x for width 200 of 280 + (720 - 200) / 2 = 540.
        when(Gdx.graphics.getWidth()).thenReturn(540);
        when(Gdx.graphics.getHeight()).thenReturn(960);
        assertEquals(720, PrefLines.getRealWidth(), 0.01f);
        assertEquals(280, PrefLines.getLeftBorder(), 0.01f);
        assertEquals(540, PrefLines.centerXPosition(200), 0.01f);
        // Restores the headless Graphics so later tests do not see the mock.
        Gdx.graphics = graphics;
    }
}
