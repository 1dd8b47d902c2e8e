/*
 * Application subclass that sets up Firebase, the ad SDK and b_2 when the process starts, then
 * keeps an in-memory copy of the database "keys" node in the static list keys. StartSyncing signs
 * in, retrying every five seconds on failure, and then SyncContainer attaches a child listener
 * that adds, updates and removes MyKey entries. getKey copies a random entry into the static KEY,
 * or an empty string when the list is empty. The class also holds one lazily created Volley
 * RequestQueue for tagged network requests, reached through getInstance.
 */
package com.caldador.fanatvlive;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.b.b_2;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.caldador.fanatvlive.Model.MyKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class App extends Application {
    public static final String TAG = "AppActivity";
    /**
     * Set in onCreate, so getInstance returns null before the application object is created.
     */
    private static App mInstance;
    private static FirebaseAuth myAuth;
    public static DatabaseReference ContainerRef;
    public static List<MyKey> keys = new ArrayList<>();
    /**
     * Written only by getKey. It holds "" whenever the list was empty at the last successful call.
     */
    public static String KEY = "";
    public static FirebaseDatabase firebaseDatabase;
    /**
     * The listener currently attached to ContainerRef. SyncContainer detaches it before attaching
     * a new one.
     */
    private static ChildEventListener keysListener;
    private RequestQueue mRequestQueue;



    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
        // Firebase requires persistence to be set before the database instance is first used, so
        // this call comes before getReference below.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        b_2.a(this);
        AudienceNetworkAds.initialize(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        // ContainerRef must be assigned before StartSyncing, because SyncContainer uses it without
        // a null check.
        ContainerRef = firebaseDatabase.getReference("keys");
        StartSyncing();
    }



    public static synchronized App getInstance() {
        return mInstance;
    }

    /**
     * Created on the first call and reused afterwards. cancelPendingRequests does nothing until
     * then.
     */
    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels
        // requests added through the untagged overload.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (this.mRequestQueue != null) {
            this.mRequestQueue.cancelAll(tag);
        }
    }

    public static List<MyKey> getKeys() {
        return keys;
    }

    public static void getKey() {
        try {
            // Sign-in and the listener callbacks are asynchronous, so the pick below uses whatever
            // keys already holds. Right after start KEY can still be "".
            StartSyncing();
            if (keys.size() > 0) {
                Random myrand = new Random();
                myrand.nextInt(keys.size());
                // With three cached keys, nextInt(3) returns 0, 1 or 2, so any entry can be
                // chosen. Any exception leaves KEY at its previous value.
                KEY = keys.get(myrand.nextInt(keys.size())).getKey();
            } else {
                KEY = "";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Signs in if no user is present, then attaches the child listener. A failed sign-in calls
     * this method again after five seconds. Each successful call replaces the listener, so the
     * keys node keeps one.
     */
    public static void StartSyncing() {
        myAuth = FirebaseAuth.getInstance();
        FirebaseUser myUser = myAuth.getCurrentUser();
        if (myUser != null) {
            SyncContainer();
            Log.d(TAG, "Already Signed in User:" + myUser.getUid());
        } else {
            Log.d(TAG, "Trying to Sign in Again");
            myAuth.signInWithEmailAndPassword("sync-user@app.example", "PASSWORD_PLACEHOLDER").addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        App.SyncContainer();
                        Log.d(App.TAG, "Successfully Signed in: " + task.getResult().getUser().getUid());
                        return;
                    }
                    // The retry runs on the main thread and repeats without limit until a sign-in
                    // succeeds.
                    new Handler(Looper.getMainLooper()).postDelayed(App::StartSyncing, 5000);
                    Log.d(App.TAG, "Sign in Failed : " + task.getException());
                }
            });
        }
    }

    /**
     * Mirrors the "keys" children into App.keys. Added and removed entries are matched on getKey(),
     * changed ones on the snapshot ID. Callbacks run on the main thread, but the list itself is not
     * synchronized.
     */
    public static void SyncContainer() {
        if (keysListener != null) {
            ContainerRef.removeEventListener(keysListener);
        }
        keysListener = ContainerRef.addChildEventListener(new ChildEventListener() {
            // Firebase replays onChildAdded for every existing child when a listener is attached.
            // Each getKey call re-attaches the listener, so entries with the same key are removed
            // first to avoid duplicates.
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    MyKey key = dataSnapshot.getValue(MyKey.class);
                    key.setID(dataSnapshot.getKey() + "");
                    // Removing inside an ascending index loop skips the element that shifts into
                    // slot i. A stored entry whose getKey() is null throws here, and the catch
                    // logs it.
                    for (int i = 0; i < App.keys.size(); i++) {
                        if (App.keys.get(i).getKey().equals(key.getKey())) {
                            App.keys.remove(i);
                        }
                    }
                    // An entry whose key is null is dropped after the removal loop and only
                    // logged.
                    if (key.getKey() != null) {
                        App.keys.add(key);
                        Log.d(App.TAG, "Key: Added: " + dataSnapshot.getChildren());
                        return;
                    }
                    Log.i(App.TAG, "Invalid Format: " + dataSnapshot.getKey());
                } catch (Exception e) {
                    Log.e(App.TAG, "Key not cached: " + dataSnapshot.getKey(), e);
                }
            }

            // There is no try/catch here, so a snapshot that fails to map throws out of the
            // callback. IDs come from dataSnapshot.getKey() + "", so every entry added by
            // onChildAdded has a non-null ID to compare.
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                MyKey key = dataSnapshot.getValue(MyKey.class);
                key.setID(dataSnapshot.getKey() + "");
                // The key value itself has changed, so the entry is found by its snapshot ID.
                for (int i = 0; i < App.keys.size(); i++) {
                    if (App.keys.get(i).getID().equals(key.getID())) {
                        App.keys.get(i).setKey(key.getKey());
                    }
                }
                Log.d(App.TAG, "Keys Updated:-> " + key.getKey());
            }

            // Removal matches on the removed snapshot's key value, not on its ID.
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(App.TAG, "key:-> " + dataSnapshot.getKey());
                MyKey key = dataSnapshot.getValue(MyKey.class);
                key.setID(dataSnapshot.getKey() + "");
                for (int i = 0; i < App.keys.size(); i++) {
                    if (App.keys.get(i).getKey().equals(key.getKey())) {
                        App.keys.remove(i);
                    }
                }
                Log.d(App.TAG, "key Removed:-> " + key.getKey());
            }

            // Moves and cancellations are only logged and leave keys unchanged.
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Log.d(App.TAG, "Album:-> " + dataSnapshot.getKey());
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.d(App.TAG, "Album:-> " + databaseError.getMessage());
            }
        });
    }

    /**
     * Android does not call onTerminate on production devices, so b_2.b() runs only in emulated
     * process environments.
     */
    public void onTerminate() {
        super.onTerminate();
        b_2.b();
    }
}
