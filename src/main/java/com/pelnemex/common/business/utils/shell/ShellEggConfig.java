package com.pelnemex.common.business.utils.shell;

/** The debug ("test environment") switch of the egg-shell screen. */
public final class ShellEggConfig {

    public static volatile boolean isDebugModel = false;

    private ShellEggConfig() {
    }

    public static boolean isDebugModel() {
        return isDebugModel;
    }

    public static void setDebugModel(boolean debugModel) {
        isDebugModel = debugModel;
    }
}
