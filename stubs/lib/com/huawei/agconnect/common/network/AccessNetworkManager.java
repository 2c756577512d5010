// Stand-in for Huawei AGConnect's AccessNetworkManager: whether the SDK may use the network.
package com.huawei.agconnect.common.network;

public class AccessNetworkManager {
    private static final AccessNetworkManager mInstance = new AccessNetworkManager();

    private AccessNetworkManager() {
    }

    public static AccessNetworkManager getInstance() {
        return mInstance;
    }

    public void setAccessNetwork(boolean accessNetwork) {
    }
}
