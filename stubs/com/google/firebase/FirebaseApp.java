// Stand-in for Firebase's FirebaseApp: each initializeApp starts a new app, whose database is new.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp();
        return instance;
    }

    /**
     * Null before initializeApp here; Firebase throws.
     */
    public static FirebaseApp getInstance() {
        return instance;
    }
}
