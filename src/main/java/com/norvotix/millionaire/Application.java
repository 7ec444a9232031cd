/*
 * Application class whose startup only runs the multidex base class's own onCreate.
 */
package com.norvotix.millionaire;

import androidx.multidex.MultiDexApplication;

public class Application extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
