/*
 * Copies every public static non-final field of WebService in before() and writes the copies back
 * in after(). For an ArrayList value it keeps both the list object and a copy of its elements, so
 * after() refills that same list instead of putting a new one in the field.
 */
package com.dortero.menudeldiaapp;

import com.dortero.menudeldiaapp.utils.WebService;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A test rule: WebService's fields and the contents of its lists, kept before each test and put back after it, as screens change them. */
class SharedState extends ExternalResource {
    private final Map<Field, Object> kept = new HashMap<>();

    @Override
    protected void before() throws IllegalAccessException {
        for (Field f : WebService.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                Object value = f.get(null);
                // An ArrayList is stored as a pair {the list itself, a copy of its elements};
                // after() tells such pairs apart from plain values by their Object[] type.
                kept.put(f, value instanceof ArrayList ? new Object[]{value, new ArrayList<>((List<?>) value)} : value);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void after() {
        for (Map.Entry<Field, Object> e : kept.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Object[]) {
                List<Object> list = (List<Object>) ((Object[]) value)[0];
                // Refilling the original list in place means that any other reference to it also
                // sees the restored contents.
                list.clear();
                list.addAll((List<Object>) ((Object[]) value)[1]);
                value = list;
            }
            try {
                e.getKey().set(null, value);
            } catch (IllegalAccessException unreachable) {
                // WebService's fields are public
                throw new IllegalStateException(unreachable);
            }
        }
    }
}
