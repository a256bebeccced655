/*
 * Lazily creates a single game provider by reflection, from the class the application's
 * getGameClass returns. That class needs a public no-argument constructor; any failure is rethrown
 * as a RuntimeException.
 */
package com.syvavex.base;

public abstract class GameProvider {
    private static GameProvider instance;

    public abstract int getGameId();
    public abstract String getGameName();

    public static GameProvider getInstance() {
        synchronized (GameProvider.class) {
            if (instance == null) {
                try {
                    instance = (GameProvider) BaseApplication.getInstance().getGameClass().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create game class", e);
                }
            }
        }
        return instance;
    }
}
