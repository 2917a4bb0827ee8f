/*
 * Lazily created singleton that hands out the ZgzApi service. It rebuilds the service through
 * NetworkUtils whenever Constants.ZgzApiHOST differs from the host it was last built for.
 */
package com.jalmenex.project.network;

import com.jalmenex.project.constants.Constants;

/**
 * 主机地址变化时重新创建 ZgzApi
 */
public class NetworkManager {


    private ZgzApi zgzApi;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NetworkManager instance;
    private NetworkUtils networkUtils;

    private NetworkManager() {
        networkUtils = NetworkUtils.getInstance();
    }



    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public static String ZgzApi_HOST_Temp = "";

    public static ZgzApi getZgzService() {
        // ZgzApi_HOST_Temp records the host of the current zgzApi, so the service is rebuilt on
        // first use and after each host change.
        if (getInstance().zgzApi == null || !ZgzApi_HOST_Temp.equals(Constants.ZgzApiHOST)) {
            ZgzApi_HOST_Temp = Constants.ZgzApiHOST;
            getInstance().zgzApi = getInstance().networkUtils.provideZgzService();
        }
        return getInstance().zgzApi;
    }


}
