package shared.modules.pay.vip

/** Reloads the VIP status after a purchase (sync.VipSyncManager). */
typealias PayVipManager = sync.VipSyncManager
