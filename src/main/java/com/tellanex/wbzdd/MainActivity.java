/*
 * Starts the game inside the libGDX Android backend and links it to the platform. It first builds
 * the quit and about dialog builders, then gives the game a PlatInterface before initialize runs.
 * That interface shows those dialogs on the UI thread, reports sound as off, and starts a vivo
 * payment whose result is posted back to the game's render thread. Because the builders are fields
 * created before the game starts, the interface can show them whenever the game asks.
 */
package com.tellanex.wbzdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tellanex.wbzdd.catchpigs.CatchPigs;
import com.tellanex.wbzdd.utils.PlatInterface;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class MainActivity extends AndroidApplication {
    AlertDialog.Builder quitAlert;
    AlertDialog.Builder aboutAlert;
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // A builder is kept rather than a dialog, so each show() creates a fresh dialog; "yes"
        // ends the libGDX app, and "no" only closes the dialog.
        quitAlert = new AlertDialog.Builder(this)
                .setMessage("是否退出?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Gdx.app.exit();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // No message is set here, only a title; the single button just closes the dialog.
        aboutAlert = new AlertDialog.Builder(this)
                .setTitle("关于")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;

		CatchPigs catchPigs=new CatchPigs();
        // This must be assigned before initialize, because CatchPigs.create runs once the backend
        // starts and reads it in init to choose the music setting.
        catchPigs._platInterface = new PlatInterface() {

            // Returning false makes CatchPigs start with music off until toggleMusic is called.
            public boolean sound() {
                return false;
            }

            @Override
            public void moreGame() {

            }


            @Override
            public void clickRecord(HashMap<String, String> map) {

            }


            public void dialog(String title, String info) {

            }

            public void quitApp() {
                // quitApp is called from the game's render thread, but Android dialogs must be
                // shown on the UI thread, so the show is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        quitAlert.show();
                    }
                });
            }

            public void showAbout() {
                // Same thread hop as quitApp: the about dialog must be shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aboutAlert.show();
                    }
                });
            }

            @Override
            public void order(int payID, final GamePurchaseListener listener) {
                // The answer reaches the listener on the game's thread, as the listeners touch its
                // screens.
                VivoUnionSDK.pay(MainActivity.this, payID, new VivoUnionSDK.PayCallback() {
                    @Override
                    public void onPayResult(final boolean success, final String failReason) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBillingFinish(success, failReason);
                            }
                        });
                    }
                });
            }
        };
		// Hands the game to the backend, which later calls CatchPigs.create on its render thread.
		initialize(catchPigs, cfg);
	}
}
