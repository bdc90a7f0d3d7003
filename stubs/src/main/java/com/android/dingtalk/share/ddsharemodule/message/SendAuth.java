// Stand-in for the DingTalk share SDK (com.android.dingtalk.share), which is not served: the auth request.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req {
        /** The lowest DingTalk API level that supports sign-in. */
        public int supportVersion = 20160101;
        public String scope;
        public String state;
    }
}
