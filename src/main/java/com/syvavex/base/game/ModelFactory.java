package com.syvavex.base.game;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.protocol.Tournament;

/**
 * Singleton whose concrete class comes from BaseApplication.getModelFactoryClass(). Subclasses supply
 * the game activity class and how a model is built.
 */
public abstract class ModelFactory {
    
    private static ModelFactory instance;
    
    public static ModelFactory getInstance() {
        // The class lock ensures only one instance is created across threads.
        synchronized (ModelFactory.class) {
            if (instance == null) {
                try {
                    // Needs an accessible no-argument constructor. On failure instance stays null,
                    // so the next call tries again.
                    instance = (ModelFactory)BaseApplication.getInstance().getModelFactoryClass().newInstance();
                }
                catch (Exception error) {
                    throw new RuntimeException("Cannot create model factory class", error);
                }
            }
            return instance;
        }
    }
    
    public abstract Class getGameActivityClass();

    /**
     * Opened by the notification of a queued message: the game screen, as NotificationService
     * opens it.
     */
    public Class getMainActivityClass() {
        return getGameActivityClass();
    }

    public abstract GameBase createModel(Tournament tournament);
}
