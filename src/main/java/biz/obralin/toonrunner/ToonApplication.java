/*
 * Stores the application context in a static field during onCreate for code that has no Context,
 * such as LooneyLocalization. getAppContext returns null before that.
 */
package biz.obralin.toonrunner;

import android.app.Application;
import android.content.Context;

public class ToonApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
