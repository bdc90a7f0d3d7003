// Stand-in for the QQ open SDK (com.tencent.connect.UnionInfo), which is not served. There is no QQ
// server here: the unionid request fails.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available", "QQ is not available"));
    }
}
