package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the vivo union SDK, which is not served here: it takes the game's initialisation
 * and its payment requests. No payment service stands behind it, so every payment is answered
 * unpaid, unless a test has called answerPaid(true).
 */
public class VivoUnionSDK {

    public interface PayCallback {
        void onPayResult(boolean success, String failReason);
    }

    private static String appId;
    private static boolean paid;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static boolean isInitialised() {
        return appId != null;
    }

    public static void pay(Activity activity, int payID, PayCallback callback) {
        if (paid) {
            callback.onPayResult(true, null);
        } else {
            callback.onPayResult(false, "payment " + payID + " not made: no payment service");
        }
    }

    /**
     * For tests only: makes later payments answer paid (true) or unpaid (false).
     */
    public static void answerPaid(boolean paid) {
        VivoUnionSDK.paid = paid;
    }
}
