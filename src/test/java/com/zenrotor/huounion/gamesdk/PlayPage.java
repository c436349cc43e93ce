/*
 * Reads a page script line by line, sends each line to an engine interface through Phone, and
 * after each step prints what has newly happened. The counters in the fields let report print only
 * the page calls, toasts and dialogs added since its last call. The last role data seen lets it
 * print a role report only when the channel's value changes.
 */
package com.zenrotor.huounion.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zenrotor.huounion.gamesdk.view.activity.PortraitActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

/**
 * The start: plays the host (a phone whose user allows what the game asks) and the page, whose
 * lines "interface message" go to the engine's registered interfaces. Prints what the page, the
 * toasts and the dialogs get. mvn -q test -Dtest=PlayPage -Dpage=examples/page.txt
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPage {
    /**
     * Each count is how many entries have been printed, and so the index of the next one to print.
     */
    private int calls;
    private int toasts;
    private int dialogs;
    private Object roleData;

    @Test
    public void play() throws Exception {
        PortraitActivity activity = Phone.start();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page", "examples/page.txt")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // For example "sendToNative sdkInit" splits into the interface and its message. A line
            // with no space sends an empty message.
            String[] parts = line.split(" ", 2);
            System.out.println("page -> " + line);
            Phone.page(parts[0], parts.length > 1 ? parts[1] : "");
            report();
            // A step can lead to more permission requests, so answering repeats until none is
            // pending.
            while (Phone.answerPermissions(activity, true)) {
                System.out.println("user allows the permissions asked");
                report();
            }
        }
    }

    private void report() {
        List<String> pageCalls = EgretNativeAndroid.current().getPageCalls();
        for (; calls < pageCalls.size(); calls++) {
            System.out.println("  page <- " + pageCalls.get(calls));
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The values are compared by reference, so a role data object is printed only when the
        // channel holds a new one.
        if (UCGameSdk.defaultSdk().getLastRoleData() != roleData) {
            roleData = UCGameSdk.defaultSdk().getLastRoleData();
            System.out.println("  channel got the role data " + roleData);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            System.out.println("  dialog: " + shadowOf((AlertDialog) shown.get(dialogs)).getMessage());
        }
    }
}
