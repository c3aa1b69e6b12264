/*
 * Application subclass that adds nothing to the default startup.
 */
package com.solviria.startupgp;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
