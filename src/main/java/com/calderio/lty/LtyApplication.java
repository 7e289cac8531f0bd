package com.calderio.lty;

import android.app.Application;

import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.Constant;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Runs before any screen: points the app at its server (the setting {@code server_url}, or the
 * system property {@code lty.server} where one is given), then readies the network and the database.
 */
public class LtyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.JS_URL = System.getProperty("lty.server", getString(R.string.server_url));
        ApiManager.getInstance().init(this);
        FlowManager.init(this);
    }
}
