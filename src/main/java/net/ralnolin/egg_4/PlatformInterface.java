/*
 * Platform services the game calls: store and social pages, online sign-in and scores, video ads
 * and exiting.
 */
package net.ralnolin.egg_4;

public interface PlatformInterface {
    public void openMarketPage();
    public void openOnlineScores();
    public void openPayMarketPage();
    public void openVkPage();
    public void sighInServices();
    public void sighOutServices();
    public boolean isSigned();
    public boolean submitOnlineScore(String name, long value);
    public void exitGame();
    public boolean playVideoAd();

}
