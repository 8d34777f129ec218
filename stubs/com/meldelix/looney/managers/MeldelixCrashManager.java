package com.meldelix.looney.managers;

/** Stand-in for the crash report service: logs the exception. */
public class MeldelixCrashManager {
    public static void logHandledException(Throwable e) {
        android.util.Log.e("MeldelixCrashManager", "handled exception", e);
    }
}
