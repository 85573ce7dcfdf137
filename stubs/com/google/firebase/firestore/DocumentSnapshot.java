// Stand-in for Cloud Firestore, not served here: documents are JSON files (see FirebaseFirestore).
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    /**
     * Sets each field of a new valueType to the document's field of the same name; null when the
     * document does not exist.
     */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object value = data.opt(field.getName());
                if (value != null) {
                    field.setAccessible(true);
                    field.set(object, field.getType() == int.class ? ((Number) value).intValue() : value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
