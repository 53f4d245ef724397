/*
 * serialize turns a LoginConfig into Base64 text, setLoginConfig stores that text, and
 * getLoginConfig reads it back and deserializes it. Callers must therefore serialize before
 * storing.
 */
package com.seldalix.tongchengyixue.utils;

import android.content.Context;
import android.util.Base64;

import com.seldalix.tongchengyixue.model.LoginConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the LoginConfig across starts: serialized, Base64 text in the "login" preferences.
 */
public class LoginUtils {
    private static final String PREFS = "login";
    private static final String KEY = "loginConfig";

    public static String serialize(LoginConfig config) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // LoginConfig must be Serializable, or writeObject throws NotSerializableException.
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(config);
        // Closing flushes the stream's buffer; without it, toByteArray could miss the last bytes.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    public static void setLoginConfig(Context context, String serialized) {
        // apply writes to disk in the background, but a read right after it in this process
        // already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, serialized).apply();
    }

    /**
     * A copy of the saved config, or null when none is saved or it can't be read.
     */
    public static LoginConfig getLoginConfig(Context context) {
        String serialized = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (serialized == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(serialized, Base64.DEFAULT)))) {
            return (LoginConfig) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
