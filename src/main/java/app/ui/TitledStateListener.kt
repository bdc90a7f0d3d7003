/*
 * Extends StateListener so implementers also accept a title string.
 */
package app.ui

interface TitledStateListener : StateListener {

    fun setTitle(title: String)

}
