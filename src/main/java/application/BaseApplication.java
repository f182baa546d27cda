package application;

import android.app.Application;

import appcontext.AppContextHolder;

/**
 * Hands the application context to the code that has no context of its own.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.INSTANCE.setContext(this);
    }
}
