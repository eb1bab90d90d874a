/*
 * Stand-in for the UC game SDK, which no registry serves. Written from UcSdk's calls alone; it
 * does no sign-in or billing. See stubs/cn/uc/gamesdk/UCGameSdk.java.
 */
package cn.gundam.sdk.shell.open;

/**
 * What registerSDKEventReceiver takes: the SDK's results, delivered on the main thread.
 */
public interface SDKEventReceiver {
    void onInitSucc();

    void onInitFailed(String msg);

    void onLoginSucc(String sid);

    void onPaySucc();

    void onPayFailed(String msg);

    void onExitSucc();
}
