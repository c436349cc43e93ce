// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// thrown when a call that shows UI is given no activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity");
    }
}
