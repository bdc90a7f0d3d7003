package com.pelnemex.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Java-serialized objects kept as files (named by key) in the app's files directory. */
public final class SerializeUtil {

    private SerializeUtil() {
    }

    private static File file(Context context, String key) {
        return new File(context.getFilesDir(), key);
    }

    /** Writes obj (a null object deletes the file); false on any failure. */
    public static boolean saveObject(Context context, Object obj, String key) {
        File target = file(context, key);
        if (obj == null) return !target.exists() || target.delete();
        File tmp = new File(target.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(obj);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(target);
    }

    public static boolean saveSerializable(Context context, Object obj, String key) {
        return saveObject(context, obj, key);
    }

    public static boolean saveList(Context context, List<?> list, String key) {
        return saveObject(context, list == null ? null : new ArrayList<>(list), key);
    }

    /** The stored object, or null when none is stored or it can't be read. */
    public static Object readObject(Context context, String key) {
        File source = file(context, key);
        if (!source.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(source))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readList(Context context, String key) {
        Object obj = readObject(context, key);
        return obj instanceof List ? (List<T>) obj : null;
    }
}
