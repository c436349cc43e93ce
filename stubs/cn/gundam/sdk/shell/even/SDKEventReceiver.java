// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// the base of an event receiver; its methods marked @Subscribe get the events.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
