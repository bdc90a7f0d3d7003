package lib.core.account.config

/** Settings of the old login start. In test mode the stored region is used without an age check. */
object AccountConfig {
    @JvmStatic
    var isTestMode = false
}
