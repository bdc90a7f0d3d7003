package com.pelnemex.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pelnemex.common.logger.Logger;

/**
 * Holds the application context for the common library. applicationOnCreate keeps the
 * application, init switches verbose logging on for debuggable builds.
 */
public final class CommonApplication {

    private static final CommonApplication INSTANCE = new CommonApplication();

    private Application application;

    private CommonApplication() {
    }

    public static CommonApplication getInstance() {
        return INSTANCE;
    }

    /** The application context, or null before applicationOnCreate ran. */
    public static Context getContext() {
        Application app = INSTANCE.application;
        return app == null ? null : app.getApplicationContext();
    }

    public CommonApplication applicationOnCreate(Application application) {
        this.application = application;
        return this;
    }

    public CommonApplication init() {
        if (application != null) {
            Logger.setDebuggable((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return this;
    }
}
