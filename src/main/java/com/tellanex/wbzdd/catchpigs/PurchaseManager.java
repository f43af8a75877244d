/*
 * Routes a purchase by pay id to the platform interface's order. With no platform interface, the
 * listener is told at once that the purchase succeeded, with a null reason.
 */
package com.tellanex.wbzdd.catchpigs;

import com.tellanex.wbzdd.utils.PlatInterface;

public class PurchaseManager {

    public static final int PAY_ACTIVE=0;
    public static final int PAY_TRAP=1;
    public static final int PAY_UNLOCK=2;

    private CatchPigs game_main;

    public PurchaseManager(CatchPigs catchPigs) {
        game_main = catchPigs;
    }

    public void purchase(int payID, PlatInterface.GamePurchaseListener listener) {
        if(game_main.getPlatInterface() != null) {
            game_main.getPlatInterface().order(payID, listener);
        }else{
            listener.onBillingFinish(true, null);
        }
    }
}
