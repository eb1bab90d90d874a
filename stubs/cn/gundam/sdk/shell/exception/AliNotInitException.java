/*
 * Stand-in for the UC game SDK, which no registry serves. Written from UcSdk's calls alone; it
 * does no sign-in or billing. See stubs/cn/uc/gamesdk/UCGameSdk.java.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
