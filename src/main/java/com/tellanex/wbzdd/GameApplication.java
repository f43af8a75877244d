/*
 * Initializes the vivo union SDK once when the app process starts, before any activity is created.
 */
package com.tellanex.wbzdd;

import android.app.Application;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID",false );
    }
}
