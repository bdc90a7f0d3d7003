// Stand-in for the OAID helper SDK (MSA open anonymous device id), which is not served. No OAID
// provider exists on this host, so getInfo() finds none and returns null.
package oaid;

import android.content.Context;

public class OaidClient {
    public OaidClient(Context context) {
    }

    /** The device's OAID, or null when no provider answers. */
    public Info getInfo() {
        return null;
    }

    public static final class Info {
        public String oaid;
    }
}
