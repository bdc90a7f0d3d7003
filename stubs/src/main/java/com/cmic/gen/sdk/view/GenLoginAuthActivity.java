// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk), which is not served: its
// authorization page. No operator is reachable here, so a click on its login control fails the
// sign-in: the page just closes.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.view.View;

public class GenLoginAuthActivity extends Activity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        finish();
    }
}
