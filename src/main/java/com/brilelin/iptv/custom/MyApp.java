/*
 * Application class that enables multidex before anything else and turns on vector drawable
 * support from resources for compat views.
 */
package com.brilelin.iptv.custom;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); // Adds support for vector drawables in unsupported devices
    }

}
