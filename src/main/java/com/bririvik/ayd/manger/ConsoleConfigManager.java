/*
 * Exposes one shared instance through getInstance, which checks the static field before taking the
 * class lock and again once it holds the lock.
 */
package com.bririvik.ayd.manger;

import android.content.Context;

public class ConsoleConfigManager {
    private static final String FILE_NAME = "console_config.json";
    /**
     * getInstance returns whatever this holds, including null.
     */
    private static ConsoleConfigManager instance;

    public static ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsoleConfigManager.class) {
                if (instance == null) {
                }
            }
        }
        return instance;
    }
}
