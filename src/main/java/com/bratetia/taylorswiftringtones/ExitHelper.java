/*
 * Kills the app's own process, ending it whatever screen is open.
 */
package com.bratetia.taylorswiftringtones;

import android.os.Process;

/**
 * The app's exit on back.
 */
public class ExitHelper {
    /** Ends the app's process. */
    public static void onBack() {
        Process.killProcess(Process.myPid());
    }
}
