package com.proxy.sosdk;

import android.content.Context;

/**
 * Entry point of the proxy SDK wrapper: one instance (a SoManager) for the whole app.
 */
public abstract class SoProxy {

    /**
     * AppRunner clears this between tests, so each test gets a new SoManager.
     */
    private static SoProxy instance;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one SoManager.
     */
    public static synchronized SoProxy getInstance() {
        if (instance == null) {
            instance = new SoManager();
        }
        return instance;
    }

    /** Registers the activity tracker and the SDK's connect listener. */
    public abstract void init(Context context);

    /** Asks for the VPN permission when it is not granted yet. */
    public abstract void enableProxy();

    /** Authenticates with the line address (appKey) and starts the tunnel. */
    public abstract void startProxy(String username, String password, String appKey);

    public abstract void stopProxy();

    /** Stops the tunnel and connects again after the disconnect. */
    public abstract void restartProxy();

    public abstract void setProxyListener(SoListener listener);

    /** Result of the VPN permission request. */
    abstract void updateProxyEnable(boolean enable);

    abstract void updateProxyState(SoState state);

    abstract void updateProxyState(SoState state, SoError error);
}
