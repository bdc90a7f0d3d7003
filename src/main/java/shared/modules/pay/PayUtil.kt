package shared.modules.pay

/** Pay helpers (lib.core.pay.PayUtil: whether WeChat is installed). */
typealias PayUtil = lib.core.pay.PayUtil
