/*
 * Sign-in state is kept in one field and passed on to the running Egg4 listener; scores are stored
 * only while signed in, and a video ad always reports success.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Stand-in for the phone platform (sign-in and leaderboards, video ads, the app store, the social
 * page) on the desktop. Scores are kept in memory and ads are only logged.
 */
public class DesktopPlatform implements PlatformInterface {
    private static final String TAG = "DesktopPlatform";
    private final ObjectMap<String, Long> scores = new ObjectMap<String, Long>();
    private boolean signed;

    @Override
    public void openMarketPage() {
        openPage("market://details?id=net.ralnolin.egg_4");
    }

    @Override
    public void openOnlineScores() {
        Gdx.app.log(TAG, "Online scores: " + scores);
    }

    @Override
    public void openPayMarketPage() {
        openPage("market://details?id=net.ralnolin.egg_4.pay");
    }

    @Override
    public void openVkPage() {
        openPage("https://vk.com/");
    }

    @Override
    public void sighInServices() {
        setSigned(true);
    }

    @Override
    public void sighOutServices() {
        setSigned(false);
    }

    @Override
    public boolean isSigned() {
        return signed;
    }

    @Override
    public boolean submitOnlineScore(String name, long value) {
        if (signed) {
            scores.put(name, value);
        }
        return signed;
    }

    @Override
    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public boolean playVideoAd() {
        Gdx.app.log(TAG, "Video ad shown and watched");
        return true;
    }

    private void setSigned(boolean signed) {
        this.signed = signed;
        Gdx.app.log(TAG, signed ? "Signed in" : "Signed out");
        ((Egg4) Gdx.app.getApplicationListener()).setSigned(signed);
    }

    private void openPage(String address) {
        Gdx.app.log(TAG, "Opening " + address);
        Gdx.net.openURI(address);
    }
}
