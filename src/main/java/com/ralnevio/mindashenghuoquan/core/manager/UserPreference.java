/*
 * Stores any Serializable under a key in the private "user_preference" file as Base64 of its Java
 * serialization, and getObject reverses both steps.
 */
package com.ralnevio.mindashenghuoquan.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The user's stored objects, kept serialized in SharedPreferences.
 */
public class UserPreference {
    private final SharedPreferences mPreferences;

    public UserPreference(Context context) {
        mPreferences = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
    }

    public void putObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // apply writes in the background; a failure while serializing skips the write and only
            // prints the stack trace.
            mPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null. */
    public Object getObject(String key) {
        String value = mPreferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
