package com.syvavex.solitaire;

import android.content.pm.ApplicationInfo;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.authorization.LoginActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.solitaire.game.SolitaireGame;

import org.acra.annotation.ReportsCrashes;

/**
 * The application named in the manifest. ACRA.init reads @ReportsCrashes from this class (the
 * annotation is not inherited); BaseApplication.onCreate then hands the reports to
 * HockeyAppReportSender.
 */
@ReportsCrashes(formKey = "")
public class SolitaireApplication extends BaseApplication {

    @Override
    public Class getGameClass() {
        return SolitaireInfo.class;
    }

    @Override
    public Class getStartClass() {
        return LoginActivity.class;
    }

    @Override
    public Class getModelFactoryClass() {
        return SolitaireGame.class;
    }

    /**
     * The free version logs through android.util.Log, shows the debug menus and offers the demo
     * logins.
     */
    @Override
    public boolean isFreeVersion() {
        return true;
    }

    /**
     * It stays off, so Log's lines go to android.util.Log.
     */
    @Override
    public boolean isLogToFile() {
        return false;
    }

    @Override
    public boolean isDebugBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return false;
    }

    @Override
    public String getAppId() {
        return getPackageName();
    }

    @Override
    public Class getHomeClass() {
        return MainHallActivity.class;
    }
}
