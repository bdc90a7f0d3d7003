/*
 * Walks a laid-out view tree depth-first and returns one line of text per problem, naming each
 * view by its resource entry, or failing that by its class and text. walk carries a flag that
 * becomes true beneath any scrolling container, and the off-screen and clipping checks are skipped
 * under it. The covering check asks topAt for the view hit at the centre and ignores views linked
 * through related. backgroundOf supplies the colour for the text check.
 */
package com.pelnemex.documentscan

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/**
 * Lists what a user cannot see or touch on a laid-out screen: a shown view that is 0 px, lies off
 * the screen (outside a scrolling parent), is covered at its centre by a later view, a button with
 * no word or picture, or text in the colour of its background.
 */
object ScreenCheck {
    fun faults(root: View): List<String> {
        // The screen is the root's own size at 0,0, so root should be an already laid-out window
        // decor.
        val screen = Rect(0, 0, root.width, root.height)
        val out = mutableListOf<String>()
        fun name(v: View) = (if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null)
            ?.let { "#$it" } ?: (v.javaClass.simpleName + ((v as? TextView)?.text?.let { " \"$it\"" } ?: ""))
        fun walk(v: View, scrolled: Boolean) {
            if (v.visibility != View.VISIBLE) return
            // A group counts as showing only if some child is visible, so a group with no visible
            // child may be zero-sized without a fault.
            val shows = v !is ViewGroup || (0 until v.childCount).any { v.getChildAt(it).visibility == View.VISIBLE }
            val content = v is TextView || v is ImageView || v.isClickable
            // Only views with an id or text are checked; for example, a 0x48 TextView yields "...
            // is 0x48 px" and skips every check below.
            if ((content || shows) && (v.id > 0 || v is TextView) && (v.width == 0 || v.height == 0)) {
                out += "${name(v)} is ${v.width}x${v.height} px"
            } else if (v.id > 0 || v is TextView) {
                // getGlobalVisibleRect leaves what remains after parents clip, while whole is the
                // full bounds in window coordinates.
                val r = Rect().also { v.getGlobalVisibleRect(it) }
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                val whole = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
                // The root itself is never reported off screen; an empty visible rect on a view
                // that has a size means its parents clip it away entirely.
                if (!scrolled && !screen.contains(whole) && v !== root) out += "${name(v)} at $whole is off the $screen screen"
                else if (r.isEmpty && v.width > 0 && v.height > 0 && !scrolled) out += "${name(v)} is clipped away"
                if (v.isClickable && v.width > 0 && v.height > 0) {
                    // A 100x40 view at (20,300), for example, is tested at its centre, (70,320).
                    val top = topAt(root, whole.centerX(), whole.centerY())
                    // A hit on the view itself, an ancestor or a descendant is not a cover; only
                    // an unrelated view on top counts.
                    if (top != null && !related(top, v)) out += "${name(v)} is covered by ${name(top)}"
                }
                // EditText is excluded, and a background or any compound drawable counts as the
                // button's look.
                if (v.isClickable && v is TextView && v !is EditText && v.text.isNullOrEmpty() && v.background == null &&
                    v.compoundDrawables.all { it == null }) out += "${name(v)} is a button with no word"
                if (v.isClickable && v is ImageView && v.drawable == null && v.background == null) out += "${name(v)} is a button with no picture"
                // When no ColorDrawable lies up the tree, backgroundOf is null, the comparison is
                // false and no fault is added.
                if (v is TextView && !v.text.isNullOrEmpty() && v.currentTextColor == backgroundOf(v)) out += "${name(v)} text has its background's colour"
            }
            if (v is ViewGroup) {
                // Once true, the flag stays true for every descendant.
                val s = scrolled || v is ScrollView || v is NestedScrollView || v is HorizontalScrollView ||
                        v is RecyclerView || v is AbsListView || v is ViewPager || v is ViewPager2
                for (i in 0 until v.childCount) walk(v.getChildAt(i), s)
            }
        }
        walk(root, false)
        return out
    }

    private fun related(a: View, b: View): Boolean {
        var p: View? = a
        // Each loop climbs parent links until a parent is not a View, such as the window root.
        while (p != null) { if (p === b) return true; p = p.parent as? View }
        p = b
        while (p != null) { if (p === a) return true; p = p.parent as? View }
        return false
    }

    /** The last-drawn visible view at (x, y) in window coordinates that shows something there. */
    private fun topAt(root: View, x: Int, y: Int): View? {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // Right and bottom edges are exclusive: a view at x 0 of width 100 is hit from 0 to
            // 99.
            if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
            // Children are tried last to first, the reverse of drawing order, so the first hit is
            // the topmost; a group is considered itself only when no child is hit.
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i))?.let { return it }
            // Views with no background, click handling, text or drawable are looked through, so
            // the search may return null.
            val opaque = v.background != null || v.isClickable || (v is TextView && !v.text.isNullOrEmpty()) ||
                    (v is ImageView && v.drawable != null)
            return if (opaque) v else null
        }
        return find(root)
    }

    private fun backgroundOf(v: View): Int? {
        var p: View? = v
        // Only a ColorDrawable gives a colour; any other background is passed over and the search
        // goes on up.
        while (p != null) {
            (p.background as? ColorDrawable)?.let { return it.color }
            p = p.parent as? View
        }
        return null
    }
}
