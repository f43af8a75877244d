package com.tellanex.wbzdd.utils;

import java.util.HashMap;

/**
 * Platform hooks that the game calls; MainActivity implements them on Android.
 */
public interface PlatInterface {

    boolean sound();

    void moreGame();

    void clickRecord(HashMap<String, String> map);

    void dialog(String title, String info);

    void quitApp();

    void showAbout();

    /**
     * The result arrives through listener.onBillingFinish; callers act only when success is true.
     */
    void order(int payID, GamePurchaseListener listener);

    interface GamePurchaseListener {
        void onBillingFinish(boolean success, String failReason);
    }
}
