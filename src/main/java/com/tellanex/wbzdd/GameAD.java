/*
 * Routes ad requests from static methods to a handler made in init, which builds vivo banner and
 * interstitial ads on that handler's thread. Each show method posts a code: 1 loads the banner, 2
 * loads the interstitial, and 0 and 3 match no action. init must run before any show method,
 * because the handler stays null until then. Banners go into the shared bannerLayout, and
 * onAdReady shows a loaded interstitial.
 */
package com.tellanex.wbzdd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class GameAD implements IAdListener {
    //banner广告相关
    private VivoBannerAd mVivoBanner;
    //插屏广告相关
    private VivoInterstialAd mVivoInterstialAd;

    /**
     * Static so the static show methods can post to it; each init call replaces it.
     */
    private static Handler handler;

    /**
     * Holds at most one banner view, since each banner load clears it first.
     */
    public static RelativeLayout bannerLayout;

    public static void showAdSplash() {
        //显示开屏广告
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public static void showAdBanner() {
        //显示Banner广告
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public static void showAdInterstial() {
        //显示插屏广告
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    public static void showAdNative() {
        //显示信息流广告
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * Set by init; used to create ads and to reach the UI thread.
     */
    Activity actIns = null;

    public void init(Activity act) {
        actIns = act;
        bannerLayout = new RelativeLayout(act);

        // The no-argument Handler binds to the looper of the thread that calls init, so ad
        // creation runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        readyAdDataBanner();
                        break;
                    case 2:
                        readyAdDataInterstial();
                    // Case 2 falls into case 3, which only breaks, so it ends the same way a break
                    // would.
                    case 3:
                        break;
                }
            }
        };
    }

    private void readyAdDataBanner() {
        //展示banner广告
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
        }
        mVivoBanner = new VivoBannerAd(actIns, Constans.VIVO_BANNER_ID, new IAdListener() {
            @Override
            public void onAdReady() {}
            @Override
            public void onAdShow() {}
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {}
            @Override
            public void onAdClick() {}
            @Override
            public void onAdClosed() {}
        });
        mVivoBanner.setShowClose(true);//显示关闭按钮
        mVivoBanner.setRefresh(10); //用于控制广告刷新间隔
        View adView = mVivoBanner.getAdView();
        if (adView != null) {
            //banner置于顶部水平居中
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Clearing first leaves only the current banner in the layout; if adView is null, the
            // layout is left unchanged.
            bannerLayout.removeAllViews();
            bannerLayout.addView(adView, layoutParams);
        }
    }

    private void readyAdDataInterstial() {
        // One interstitial is created on first use and then reused; each request loads it again,
        // and onAdReady shows it.
        if(mVivoInterstialAd ==null){
            mVivoInterstialAd = new VivoInterstialAd(actIns,Constans.VIVO_INTERSTIAL_ID,this);
        }
        mVivoInterstialAd.load();
    }

    /**
     * This listener belongs to the interstitial; the banner has its own, so its refreshes show
     * nothing here.
     */
    @Override
    public void onAdReady() {
        // runOnUiThread makes showAd run on the activity's UI thread, whichever thread delivers
        // the callback.
        actIns.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mVivoInterstialAd !=null){
                    mVivoInterstialAd.showAd();
                }
            }
        });
    }

    /**
     * The interstitial's show, fail, click and close events are ignored.
     */
    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClosed() {

    }
}
