package lib.core.account.callback

/** Given by a caller of the old login start (AccountStartUtil.start), which keeps it. */
interface LoginCallback
