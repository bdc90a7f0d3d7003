/*
 * Tracks which checkable child views of a group are checked, keyed by view id, and reports changes
 * to a listener. Children are registered in the id-to-child map, and the checked ids live in a
 * separate set. Checking through a(id) or b(child) first unchecks the current child when e()
 * reports one, then adds the new id. Unchecking through g() or c() removes ids from the set. f()
 * sends the listener a copy of the set, so a listener cannot change the group's state through it.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Marked for use on the UI thread only, since the maps and set are not synchronized.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@UiThread
public final class b_2<T extends MaterialCheckable<T>> {

	@IdRes
	public final int e() {
		// Only when flag d is set does a single checked id get reported; otherwise -1 is returned
		// even when ids are checked.
		if (d && !b.isEmpty()) {
			return b.iterator().next();
		}

		return -1;
	}

	public a_2 c;
	public boolean d;
	public boolean e;

	public final HashMap<Integer, T> a = new HashMap<>();
	public final HashSet<Integer> b = new HashSet<>();

	public final void a(@IdRes int id) {
		T child = a.get(id);
		// Ids never registered in map a are ignored, and no notification is sent.
		if (child == null) {
			return;
		}
		// The listener is notified only when b() actually added the id, not when the id was
		// already checked.
		if (b(child)) {
			f();
		}
	}

	public final boolean b(@NonNull MaterialCheckable<T> chip) {
		int id = chip.getId();
		if (b.contains(id)) {
			return false;
		}
		// Uncheck the previously checked child.
		T checkedChild = a.get(e());
		if (checkedChild != null) {
			g(checkedChild, false);
		}

		boolean added = b.add(id);

		if (!chip.isChecked()) {
			chip.setChecked(true);
		}

		return added;
	}

	public final void c() {
		// Captured before the loop so that the listener is called at most once, and only if
		// something was checked.
		boolean hadChecked = !b.isEmpty();
		for (T child : a.values()) {
			g(child, false);
		}

		if (hadChecked) {
			f();
		}
	}

	public final boolean g(@NonNull MaterialCheckable<T> child, boolean removeFromGroup) {
		int id = child.getId();
		if (!b.contains(id)) {
			return false;
		}
		// Keeps at least one child checked. With b = {5}, g(child5, true) sets the child back to
		// checked, returns false and leaves the set unchanged.
		if (removeFromGroup && b.size() == 1 && b.contains(id)) {
			child.setChecked(true);
			return false;
		}

		boolean removed = b.remove(id);
		if (child.isChecked()) {
			child.setChecked(false);
		}

		return removed;
	}

	@NonNull
	public final List<Integer> d(@NonNull ViewGroup root) {
		HashSet<Integer> notYetAdded = new HashSet<>(b);
		ArrayList<Integer> viewsInTreeOrder = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			if (view instanceof MaterialCheckable && notYetAdded.contains(view.getId())) {
				viewsInTreeOrder.add(view.getId());
			}
		}

		return viewsInTreeOrder;
	}

	public interface a_2 {

		void onCheckedChanged(@NonNull Set<Integer> checkedIds);
	}

	public final void f() {
		if (c != null) {
			c.onCheckedChanged(new HashSet<>(b));
		}
	}

}
