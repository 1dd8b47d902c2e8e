// Stand-in for Firebase sign-in: a sign-in succeeds and its user becomes the current one; only a
// test's own call to failNextSignIns makes sign-ins fail.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;
    private int failNextSignIns;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void failNextSignIns(int count) {
        failNextSignIns = count;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * The password is ignored here, unlike Firebase, which checks it.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (failNextSignIns > 0) {
            failNextSignIns--;
            return new Task<>(new Exception("Sign-in failed"));
        }
        currentUser = new FirebaseUser(email);
        return new Task<>(new AuthResult(currentUser));
    }
}
