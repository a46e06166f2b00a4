/*
 * Reports whether an active, available network exists by asking the system ConnectivityManager
 * afresh on each call.
 */
package com.midanor.ezplug.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查是否有网络
 */
public class NetworkDetector
{

    private ConnectivityManager manager = null;
    private NetworkInfo networkinfo = null;
    private Context context;

    /**
     * 创建检测器
     */
    public NetworkDetector(Context context)
    {
        this.context = context;
    }

    /**
     * 是否有可以使用的网络
     */
    public boolean checkNetwork()
    {
        // A missing service counts as no network.
        manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;

        networkinfo = manager.getActiveNetworkInfo();
        // A null active network means no connection at all.
        if (networkinfo == null || !networkinfo.isAvailable())

            return false;
        // Fields are cleared only on the success path.
        manager = null;
        networkinfo = null;
        return true;
    }
}
