/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging). The served
 * Firebase libraries are built on AndroidX, which cannot sit beside the app's support library.
 * Only what the app calls: the message's data map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                data.put(key, value.toString());
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
