/*
 * Collects the app's settings through chained calls and applies them in init, so the expected
 * order is applicationOnCreate, then the setters, then init. applicationOnCreate also gives
 * CommonApplication its context when none is set yet, which AppConfig needs to read preferences
 * and meta-data. init loads the manifest meta-data of the kept application and passes the
 * attribution builder and callback to the attribution singleton.
 */
package com.pelnemex.common.business;

import android.app.Application;

import com.pelnemex.common.CommonApplication;
import com.pelnemex.common.business.api.AppConfig;
import com.pelnemex.common.business.builder.FlyerBuilder;
import com.pelnemex.common.business.flyer.AppsflyerLogic;
import com.pelnemex.common.business.flyer.FlyerCallback;

/**
 * Starts the business part of the common library: the app's meta configuration (product id,
 * channel) and the attribution module.
 */
public final class CommonBusinessApplication {

    private static final CommonBusinessApplication INSTANCE = new CommonBusinessApplication();

    private Application application;
    private FlyerBuilder flyerBuilder;
    private FlyerCallback flyerCallback;

    private CommonBusinessApplication() {
    }

    public static CommonBusinessApplication getInstance() {
        return INSTANCE;
    }

    public CommonBusinessApplication applicationOnCreate(Application application) {
        this.application = application;
        // Only fills CommonApplication when nothing else has, so an earlier registration there is
        // kept.
        if (CommonApplication.getContext() == null) {
            CommonApplication.getInstance().applicationOnCreate(application);
        }
        return this;
    }

    public CommonBusinessApplication setProId(String proId) {
        // meta() first loads the manifest meta-data when a context is known; the id is held in
        // memory only, so it must be set again on each start.
        AppConfig.meta().setProId(proId);
        return this;
    }

    public CommonBusinessApplication setFlyerBuilder(FlyerBuilder flyerBuilder, FlyerCallback flyerCallback) {
        // Kept until init; they are passed on only when init runs.
        this.flyerBuilder = flyerBuilder;
        this.flyerCallback = flyerCallback;
        return this;
    }

    public CommonBusinessApplication init() {
        // Loads the meta-data again even if meta() already did, from the kept application; before
        // applicationOnCreate that is null and loading is skipped.
        AppConfig.meta().loadMetaData(application);
        // The builder and callback are passed as they are, null when setFlyerBuilder was not
        // called.
        AppsflyerLogic.getInstance().attachApplication(application)
                .setFlyerBuilder(flyerBuilder, flyerCallback)
                .init();
        return this;
    }
}
