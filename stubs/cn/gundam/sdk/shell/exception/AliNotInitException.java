// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// thrown when a call comes before the SDK is initialised.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("sdk not initialised");
    }
}
