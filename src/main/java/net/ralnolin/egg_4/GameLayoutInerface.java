package net.ralnolin.egg_4;

/**
 * A layout that MainScreen can show; MainScreen hands the back key to the last one shown.
 */
public interface GameLayoutInerface {
    public void onBackKey();
}
