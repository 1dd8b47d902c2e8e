/*
 * Tests App's mirror of the "keys" node in App.keys, the choice of App.KEY by getKey, the retry of
 * a failed sign-in, and the tagging and cancelling of queued Volley requests. Support writes
 * database values and runs pending work between the steps.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.toolbox.StringRequest;
import com.caldador.fanatvlive.Model.MyKey;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void syncKeys() {
        // Each test begins from an emptied list that pending work then refills; the first test
        // expects the three seeded keys in order afterwards.
        App.keys.clear();
        Support.idle();
    }

    /**
     * Keeps list order, so the assertions check order as well as content.
     */
    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (MyKey key : App.keys) {
            keys.add(key.getKey());
        }
        return keys;
    }

    @Test
    public void startMirrorsTheKeysNode() {
        assertEquals(List.of("key-one", "key-two", "key-three"), keys());

        // An added k4 is appended and a changed k1 keeps its place at the front. The deleted k2
        // drops out, leaving key-one-changed, key-three, key-four.
        Support.ref("keys/k4").setValue(Collections.singletonMap("key", "key-four"));
        Support.ref("keys/k1/key").setValue("key-one-changed");
        Support.ref("keys/k2").setValue(null);
        Support.idle();
        assertEquals(List.of("key-one-changed", "key-three", "key-four"), keys());
    }

    @Test
    public void getKeyPicksACachedKeyOrNothing() {
        // With keys cached, KEY is one of them; once the node is gone and the list is empty, KEY
        // becomes "".
        App.getKey();
        assertTrue(keys().contains(App.KEY));

        Support.ref("keys").setValue(null);
        Support.idle();
        App.getKey();
        assertEquals("", App.KEY);
    }

    @Test
    public void getKeyKeepsOneListenerOnTheKeys() {
        App.getKey();
        App.getKey();
        Support.idle();
        // Drops earlier logs, so only entries caused by adding k4 are counted. Exactly one "Key:
        // Added" line shows that two getKey calls left a single listener.
        ShadowLog.clear();
        Support.ref("keys/k4").setValue(Collections.singletonMap("key", "key-four"));
        Support.idle();
        assertEquals(1, ShadowLog.getLogsForTag(App.TAG).stream().filter(log -> log.msg.startsWith("Key: Added")).count());
    }

    @Test
    public void aFailedSignInIsTriedAgainAfterAPause() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        // The next sign-in fails, so right after StartSyncing no user exists. Five seconds of
        // main-looper time lets the retry sign in.
        auth.failNextSignIns(1);
        App.StartSyncing();
        Support.idle();
        assertNull(auth.getCurrentUser());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(auth.getCurrentUser());
    }

    @Test
    public void requestsTakeTheAppTagAndCanBeCancelled() {
        StringRequest request = new StringRequest("http://localhost:8089/ads/none", null, null);
        // Passed an empty tag, the request still carries App.TAG, which is what
        // cancelPendingRequests matches on.
        App.getInstance().addToRequestQueue(request, "");
        assertEquals(App.TAG, request.getTag());

        App.getInstance().cancelPendingRequests(App.TAG);
        assertTrue(request.isCanceled());
    }
}
