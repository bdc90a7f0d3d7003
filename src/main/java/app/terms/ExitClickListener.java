/*
 * Shared click handler for the terms dialog's exit button; it ends the whole process with status
 * 0.
 */
package app.terms;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public static final ExitClickListener instance = new ExitClickListener();

    @Override
    public void onClick(View v) {
        System.exit(0);
    }
}
