/*
 * Stand-in for the native proxy SDK's sosdk.Sosdk (gomobile style: statics, long integers). The real SDK builds a
 * tunnel to the proxy server; here the calls speak HTTP with the line address they are given (always 127.0.0.1
 * in runs and tests):
 *   clientReuqestAuth(appKey, user, pwd): POST form user, pwd to http://<appKey>/sosdk/auth, answer
 *     {"code":0,"msg":"","proxyServerAddr":"127.0.0.1:PORT","tunLocalIP":"10.8.0.2"} or a non-zero code and msg;
 *     a failed connection (or an HTTP status other than 2xx) gives code 7305 and the exception's message. Synchronous (the app calls it off the
 *     main thread).
 *   startTunnel(proxyServerAddr, tunLocalIP): POST form tunLocalIP to http://<proxyServerAddr>/sosdk/connect,
 *     then updateConnect(2); updateConnect(0) when the server cannot be reached or refuses (HTTP status other
 *     than 2xx, or a JSON answer whose "code" is not 0).
 *   stopProxy(): POST /sosdk/disconnect to the address of the started tunnel, then updateConnect(0).
 * startTunnel and stopProxy return at once; their work runs in order on one worker thread.
 */
package sosdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Sosdk {

    private static final String TAG = "Sosdk";
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sosdk-tunnel");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile ConnectListener connectListener;
    private static volatile String tunnelAddr;

    public static long getVersionCode() {
        return 1L;
    }

    public static void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    public static AuthResult clientReuqestAuth(String appKey, String user, String pwd) {
        try {
            JSONObject json = new JSONObject(post(appKey, "/sosdk/auth",
                    new FormBody.Builder().add("user", user).add("pwd", pwd).build()));
            return new AuthResult(json.getLong("code"), json.optString("msg"),
                    json.optString("proxyServerAddr"), json.optString("tunLocalIP"));
        } catch (Exception e) {
            return new AuthResult(7305, String.valueOf(e.getMessage()), "", "");
        }
    }

    public static void startTunnel(final String proxyServerAddr, final String tunLocalIP) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                long state = 0;
                try {
                    String body = post(proxyServerAddr, "/sosdk/connect",
                            new FormBody.Builder().add("tunLocalIP", tunLocalIP).build());
                    if (body.trim().startsWith("{") && new JSONObject(body).optLong("code", 0) != 0) {
                        throw new Exception(new JSONObject(body).optString("msg"));
                    }
                    tunnelAddr = proxyServerAddr;
                    state = 2;
                } catch (Exception e) {
                    Log.w(TAG, "tunnel to " + proxyServerAddr + " failed: " + e);
                }
                notifyListener(state);
            }
        });
    }

    public static void stopProxy() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String addr = tunnelAddr;
                tunnelAddr = null;
                if (addr != null) {
                    try {
                        post(addr, "/sosdk/disconnect", new FormBody.Builder().build());
                    } catch (Exception e) {
                        Log.w(TAG, "disconnect from " + addr + " failed: " + e);
                    }
                }
                notifyListener(0);
            }
        });
    }

    private static void notifyListener(long state) {
        ConnectListener listener = connectListener;
        if (listener != null) {
            listener.updateConnect(state);
        }
    }

    /** POSTs the form to http://addr/path and gives the body of a 2xx answer. */
    private static String post(String addr, String path, FormBody form) throws Exception {
        Request request = new Request.Builder().url("http://" + addr + path).post(form).build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code() + " from " + addr + path);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
