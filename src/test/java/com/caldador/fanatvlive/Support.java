/*
 * Holds helpers the tests share: launching MainActivity the way the launcher does, reaching
 * database paths, draining the main looper, and reading the last started activity or all texts
 * under a view. Database, sign-in and ad callbacks arrive as posts to the main looper. A test must
 * therefore call idle or waitFor after a change before it looks at any view.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.fanatvlive.Activities.MainActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the launch, the database and waiting for the main looper. */
class Support {

    static MainActivity launch() {
        // getLaunchIntentForPackage gives the intent the launcher would send, and setup drives the
        // activity through create, start and resume until it is visible.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: network and image threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds; the assertion below fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent started() {
        // Each call takes one intent off the queue, so the next call gives the following one, or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Adds the text of every TextView in depth-first order, hidden and empty ones included, to the
     * given list and returns that list.
     */
    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    static List<String> texts(View view) {
        return texts(view, new ArrayList<String>());
    }
}
