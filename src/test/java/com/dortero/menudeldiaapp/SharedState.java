package com.dortero.menudeldiaapp;

import com.dortero.menudeldiaapp.utils.WebService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** WebService's fields and the contents of its lists, kept to be put back: screens change them. */
class SharedState {
    private final Map<Field, Object> kept = new HashMap<>();

    SharedState() throws IllegalAccessException {
        for (Field f : WebService.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                Object value = f.get(null);
                kept.put(f, value instanceof ArrayList ? new Object[]{value, new ArrayList<>((List<?>) value)} : value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void restore() throws IllegalAccessException {
        for (Map.Entry<Field, Object> e : kept.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Object[]) {
                List<Object> list = (List<Object>) ((Object[]) value)[0];
                list.clear();
                list.addAll((List<Object>) ((Object[]) value)[1]);
                value = list;
            }
            e.getKey().set(null, value);
        }
    }
}
