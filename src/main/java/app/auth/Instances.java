/*
 * Constructing throws whenever the static instance field is already non-null; Defaults creates one
 * instance when first loaded.
 */
package app.auth;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class Instances {


    public volatile static Instances instance;

    public static final class Defaults {
        public static Instances instance = new Instances();
    }

    public Instances() {
        if(instance != null) {
            throw new RuntimeException("反射");
        }
    }

}
