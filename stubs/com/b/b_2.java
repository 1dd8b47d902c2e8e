// Stand-in for an obfuscated library entry point (shrunk to "b_2"): it keeps the application
// context between a(Context) and b().
package com.b;

import android.content.Context;

public class b_2 {
    private static Context context;

    public static void a(Context context) {
        b_2.context = context.getApplicationContext();
    }

    public static void b() {
        context = null;
    }
}
