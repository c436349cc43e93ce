// Stand-in for the Egret runtime's player interface (the engine is not rebuilt here): only the
// callback type that the activity registers with the engine.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
