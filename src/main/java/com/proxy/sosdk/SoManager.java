/*
 * Runs a VPN proxy session on the Sosdk library. startProxy stores the credentials and checks VPN
 * permission, then connect marks CONNECTING and authenticates on a worker thread. A successful
 * auth starts SoService on the handler with the returned server address and tunnel IP. The SDK
 * listener that init registers maps state 2 to CONNECTED and 0 to DISCONNECTED; without it,
 * CONNECTING is never left. proxyState is shared by every path and gates which actions each call
 * may take.
 */
package com.proxy.sosdk;

import static com.proxy.sosdk.SoState.CONNECTED;
import static com.proxy.sosdk.SoState.CONNECTING;
import static com.proxy.sosdk.SoState.DISCONNECTED;
import static com.proxy.sosdk.SoState.DISCONNECTING;
import static com.proxy.sosdk.SoState.FAIILED;

import android.app.Activity;
import android.content.Context;
import android.net.VpnService;
import android.os.Handler;
import android.util.Log;

import sosdk.AuthResult;
import sosdk.ConnectListener;
import sosdk.Sosdk;

public class SoManager extends SoProxy {
  /**
   * Built without a Looper, so it posts to the thread that constructs SoManager; listener
   * callbacks and SoService.start run there.
   */
  private Handler handler = new Handler();
  private SoState proxyState = DISCONNECTED;
  private SoListener proxyListener;  // 监听代理连接状态
  private String username;
  private String password;
  private String appKey;
  /**
   * Set only by restartProxy and cleared by startProxy and stopProxy, so it stays set across
   * repeated disconnects until one of those runs.
   */
  private boolean restartPending = false;  // 断开后是否需要重新连接

  protected SoManager() {
    Log.e("SoMgr", "versionCode: " + Sosdk.getVersionCode());
  }

  @Override
  public void init(Context context) {
    ActivityTracker.register(context);
    registerConnectListener();
  }

  // 接收SDK的连接状态，更新代理连接状态
  public void registerConnectListener() {
    ProxyConfig.setEnabled(false);
    Sosdk.setConnectListener(new ConnectListener() {
      @Override
      public void updateConnect(long connectState) {
        if (connectState == 2L) {   // 连接成功 2，  断开 0
          updateProxyState(CONNECTED);
        } else if (connectState == 0L) {
          updateProxyState(DISCONNECTED);
          if (restartPending) { // 代理断开时，判断是否需要重新连接
            // Each disconnect while the flag is set schedules another connect after 3.5 s; connect
            // rechecks state and credentials then.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                connect();
              }
            }, 3500);
          }
        }
      }
    });
  }


  //用于检测VPN权限，未授权时请求
  @Override
  public void enableProxy() {
    Activity activity = ActivityTracker.getRootActivity();
    // prepare returns a consent Intent when permission is still missing, and null once it is
    // granted.
    if (VpnService.prepare(activity) != null) {
      SoActivity.requestVpnPermission(activity);  //请求VPN权限
    }
  }

  @Override
  public void startProxy(String username, String password, String appKey) {
    restartPending = false;
    this.username = username;
    this.password = password;
    this.appKey = appKey;
    // 先检测VPN权限
    Activity activity = ActivityTracker.getRootActivity();
    if (VpnService.prepare(activity) != null) {
      SoActivity.requestVpnPermission(activity);
    } else {
      connect();
    }
  }

  @Override
  public void stopProxy() {
    if (ActivityTracker.getCurrentActivity() == null) {
      return;
    }
    restartPending = false;
    // A CONNECTED or FAIILED proxy is stopped here, and the SDK's disconnect sets it DISCONNECTED;
    // in any other state this call just clears the restart flag.
    if (proxyState == CONNECTED || proxyState == FAIILED) {
      updateProxyState(DISCONNECTING);
      Sosdk.stopProxy();
      SoService.stop(ActivityTracker.getCurrentActivity());
    }
  }

  @Override
  public void restartProxy() {
    restartPending = true;
    // From CONNECTING, DISCONNECTING or FAIILED only the flag is set, so the reconnect waits for
    // the next disconnect report.
    if (proxyState == CONNECTED) {
      updateProxyState(DISCONNECTING);
      Sosdk.stopProxy();
      SoService.stop(ActivityTracker.getCurrentActivity());
    } else if (proxyState == DISCONNECTED) {
      connect();
    }
  }

  @Override
  public void setProxyListener(SoListener listener) {
    proxyListener = listener;
  }

  private void connect() {
    if (ActivityTracker.getCurrentActivity() == null) {
      return;
    }
    // Blocks duplicate connects; FAIILED must first be reset to DISCONNECTED, either by codes
    // 7301-7305 or by a stop followed by the SDK's disconnect report.
    if (proxyState == CONNECTING
        || proxyState == DISCONNECTING
        || proxyState == FAIILED) {
      return;
    }
    if (username == null || password == null || appKey == null) {
      return;
    }
    updateProxyState(CONNECTING);
    new Thread(new Runnable() {
      @Override
      public void run() {
        requestAuth();  // 异步请求代理认证
      }
    }).start();
  }

  // 请求服务端代理认证
  public void requestAuth() {
    // Runs on the worker thread; a nonzero code becomes FAIILED carrying the SDK's code and
    // message.
    AuthResult result = Sosdk.clientReuqestAuth(appKey, username, password);
    if (result.getCode() != 0) {
      updateProxyState(FAIILED, new SoError((int) result.getCode(), result.getMsg()));
      return;
    }
    String proxyAddr = result.getProxyServerAddr();
    String tunLocalIp = result.getTunLocalIP();
    handler.post(new Runnable() {
      @Override
      public void run() {
        SoService.start(ActivityTracker.getCurrentActivity(), proxyAddr, tunLocalIp);
      }
    });
  }

  @Override
  void updateProxyEnable(boolean enable) {
    if (enable) {
      connect();  // Vpn开启则尝试连接
    } else {
      if (proxyListener != null) {
        // Reports error 30001 to the listener without changing proxyState.
        proxyListener.proxyState(FAIILED, new SoError(30001, "vpn功能未开启"));
      }
    }
  }

  @Override
  void updateProxyState(final SoState state) {
    updateProxyState(state, new SoError(0, "ok"));
  }

  @Override
  void updateProxyState(final SoState state, final SoError error) {
    // Assigned at once on the calling thread, possibly the worker thread, while the listener hears
    // about it later on the handler.
    proxyState = state;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (proxyListener != null) {
          proxyListener.proxyState(state, error);
        }
        // Reads the current proxyState, not the state argument, so a newer update made before this
        // runs decides the branch.
        if (proxyState == FAIILED) {
          // Codes 7301-7305 go straight to DISCONNECTED so connect can run again; any other
          // failure, such as 500, goes through stopProxy, which moves FAIILED to DISCONNECTING and
          // stops the SDK and service.
          switch (error.getCode()) {
            case 7301:
            case 7302:
            case 7303:
            case 7304:
            case 7305:
              SoManager.this.updateProxyState(SoState.DISCONNECTED);
              break;
            default:
              stopProxy();
          }
        }
      }
    });
  }
}
