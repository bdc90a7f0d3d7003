/*
 * Holds one shared AuthConfig subclass instance, created at class load.
 */
package app.auth;

public final class SdkGlobals extends AuthConfig {
    public static SdkGlobals INSTANCE = new SdkGlobals();

}
