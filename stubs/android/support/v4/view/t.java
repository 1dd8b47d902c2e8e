// Stand-in for the support library's ViewCompat (shrunk to "t").
package android.support.v4.view;

import android.view.View;

public class t {
    public static void c(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
