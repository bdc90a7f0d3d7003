package common;

import android.content.Context;

public class DimensionUtil {

    /** dp to whole pixels at the screen's density, rounded: 30 dp at density 3.0 gives 90. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
