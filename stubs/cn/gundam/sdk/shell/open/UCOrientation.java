// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// the screen orientation of the game.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
