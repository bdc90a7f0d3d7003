/*
 * Runs the given Action once, on its own thread, when started.
 */
package app.thread

import ld.Action

class ActionThread(
    val action: Action
) : Thread() {

    override fun run() {
        action.invoke()
    }
}
