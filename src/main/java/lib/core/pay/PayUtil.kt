package lib.core.pay

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayUtil {
    /** Whether the WeChat app is installed (WeChat Pay needs it). */
    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean = WXAPIFactory.createWXAPI(context, null).isWXAppInstalled

    @JvmStatic
    fun isWechatInstalled(context: Context): Boolean = isWeChatInstalled(context)
}
