/*
 * Stand-in for the native proxy SDK's sosdk.ConnectListener (gomobile style): tunnel state reports,
 * 2 = connected, 0 = disconnected.
 */
package sosdk;

public interface ConnectListener {

    void updateConnect(long connectState);
}
