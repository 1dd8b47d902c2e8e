// Stand-in for Firebase's Realtime Database: one in-memory JSON tree, loaded at first use from the
// file that the system property "firebase.database" names; listeners are told on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private Object root;

    private FirebaseDatabase() {
        String file = System.getProperty("firebase.database");
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                root = toValue(JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || app != FirebaseApp.getInstance()) {
            instance = new FirebaseDatabase();
            app = FirebaseApp.getInstance();
        }
        return instance;
    }

    /**
     * Persistence is ignored in this stub, unlike Firebase, which keeps a disk cache once it is
     * enabled.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Numbers become Long where they are whole, objects LinkedHashMaps, as Firebase gives them. */
    static Object toValue(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (!json.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        double number = primitive.getAsDouble();
        return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    synchronized Object get(String path) {
        Object value = root;
        for (String segment : segments(path)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
        }
        return value;
    }

    /** The tree is never changed in place: each write copies the maps on its path. */
    void set(String path, Object value) {
        synchronized (this) {
            root = with(root, segments(path), 0, value);
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            post(listener);
        }
    }

    private static Object with(Object node, String[] path, int index, Object value) {
        if (index == path.length) {
            return value;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> copy = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<String, Object>();
        Object child = with(copy.get(path[index]), path, index + 1, value);
        if (child == null) {
            copy.remove(path[index]);
        } else {
            copy.put(path[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    void listen(String path, Object listener) {
        Listener entry = new Listener(path, listener);
        listeners.add(entry);
        post(entry);
    }

    void unlisten(Object listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i).removed = true;
            }
        }
    }

    /** The value is taken now, so that each listener hears of the changes in their order. */
    private void post(final Listener listener) {
        final Object now = get(listener.path);
        mainHandler.post(new Runnable() {
            public void run() {
                listener.update(now);
            }
        });
    }

    private static class Listener {
        final String path;
        final Object listener;
        boolean told, removed;
        Object last;

        Listener(String path, Object listener) {
            this.path = path;
            this.listener = listener;
        }

        void update(Object now) {
            if (removed || told && (now == null ? last == null : now.equals(last))) {
                return;
            }
            Object before = last;
            told = true;
            last = now;
            if (listener instanceof ValueEventListener) {
                ((ValueEventListener) listener).onDataChange(new DataSnapshot(key(), now));
                return;
            }
            ChildEventListener children = (ChildEventListener) listener;
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
            Map<?, ?> current = now instanceof Map ? (Map<?, ?>) now : new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : old.entrySet()) {
                if (!current.containsKey(entry.getKey())) {
                    children.onChildRemoved(new DataSnapshot((String) entry.getKey(), entry.getValue()));
                }
            }
            String previous = null;
            // Children are reported in insertion order, so a new key comes last and onChildMoved
            // never fires. Firebase instead orders children by key and reports moves.
            for (Map.Entry<?, ?> entry : current.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                if (!old.containsKey(entry.getKey())) {
                    children.onChildAdded(snapshot, previous);
                } else if (!entry.getValue().equals(old.get(entry.getKey()))) {
                    children.onChildChanged(snapshot, previous);
                }
                previous = snapshot.getKey();
            }
        }

        private String key() {
            String[] segments = segments(path);
            return segments.length == 0 ? null : segments[segments.length - 1];
        }
    }
}
