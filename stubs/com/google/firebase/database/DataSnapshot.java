// Stand-in for Firebase's DataSnapshot: a key and an immutable value of the in-memory tree.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Fills a new bean through its setters, one per child whose name matches; null when empty. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                for (Method method : type.getMethods()) {
                    if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + entry.getKey())) {
                        Object child = entry.getValue();
                        method.invoke(bean, method.getParameterTypes()[0] == String.class ? String.valueOf(child) : child);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        // The whole path is used as one key here, so "a/b" finds nothing, unlike Firebase, which
        // walks each segment.
        return new DataSnapshot(path, value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
