package l9

/** The short-named GET builder (mc.a_2) whose build is c(). */
class a_2 : mc.a_2() {
    fun c() = b()
}
