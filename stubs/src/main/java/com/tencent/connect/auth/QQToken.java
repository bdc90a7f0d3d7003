// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken), which is not served: the session token.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Unlike the QQ SDK, expiresIn is dropped here, so sessions never expire.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
