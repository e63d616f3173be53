/*
 * Stand-in for the native proxy SDK's sosdk.AuthResult: the answer of Sosdk.clientReuqestAuth. code 0 = accepted
 * (then proxyServerAddr and tunLocalIP are set); otherwise the server's code (7301 wrong user or password, 7303
 * account expired, ...) or 7305 when the server could not be reached, with a message.
 */
package sosdk;

public class AuthResult {

    private final long code;
    private final String msg;
    private final String proxyServerAddr;
    private final String tunLocalIP;

    AuthResult(long code, String msg, String proxyServerAddr, String tunLocalIP) {
        this.code = code;
        this.msg = msg;
        this.proxyServerAddr = proxyServerAddr;
        this.tunLocalIP = tunLocalIP;
    }

    public long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getProxyServerAddr() {
        return proxyServerAddr;
    }

    public String getTunLocalIP() {
        return tunLocalIP;
    }
}
