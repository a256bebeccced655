/*
 * Converts Serializable objects to and from Java serialization bytes, either in memory or as files
 * named after a key in the application's files directory. The in-memory methods wrap any failure
 * in SerializationException. serializeToFile writes through a temporary file and renames it into
 * place, and a null object deletes the stored file instead. restoreFromFile returns null both when
 * the file is missing and when it cannot be read, so callers cannot tell those cases apart.
 */
package com.zenberel.utils;

import com.syvavex.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class Serializer {

    /**
     * Unchecked, so callers of serialize, deserialize and serializeToFile need not handle
     * IOException or ClassNotFoundException.
     */
    public static class SerializationException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public SerializationException(Throwable cause) {
            super(cause);
        }
    }

    public static byte[] serialize(Serializable object) {
        try {
            final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();

            ObjectOutput output = new ObjectOutputStream(byteOutput);

            output.writeObject(object);

            final byte[] result = byteOutput.toByteArray();

            output.close();

            byteOutput.close();

            return result;
        }
        catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Any failure, such as bytes that are not serialized data or a class that cannot be found, is
     * rethrown as SerializationException.
     */
    public static Serializable deserialize(byte[] bytes) {
        try {
            final ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);

            ObjectInput input = new ObjectInputStream(byteInput);

            final Object object = input.readObject();

            byteInput.close();

            input.close();

            return (Serializable)object;
        }
        catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    private static File getStorageFile(String name) {
        File dir = BaseApplication.getInstance().getFilesDir();

        // The key "settings" maps to settings.data in the files directory; serializeToFile adds
        // .tmp to that for its temporary file.
        return new File(dir, name + ".data");
    }

    public static void serializeToFile(Serializable object, String key) {
        if (object != null) {
            ObjectOutputStream oos = null;
            OutputStream os = null;
            File file = getStorageFile(key);
            File temp = new File(file.getPath() + ".tmp");
            try {
                // The object goes to a temporary file that replaces the stored one only once it is
                // written whole, so a failed write leaves the old data in place.
                os = new BufferedOutputStream(new FileOutputStream(temp));

                oos = new ObjectOutputStream(os);
                oos.writeObject(object);
                oos.close();
                // A false return is turned into IOException so it takes the same cleanup path as
                // write errors.
                if (!temp.renameTo(file))
                    throw new IOException("Cannot replace " + file);
            }
            catch (IOException e) {
                // Write errors, including a NotSerializableException from a member of the object
                // graph, are thrown to the caller as SerializationException.
                if (Log.LOG_ENABLED) {
                    Log.e("Cannot serialize object: " + key);
                    e.printStackTrace();
                }
                // Removing the partial temporary file means a failed write leaves only the earlier
                // .data file behind.
                temp.delete();
                throw new SerializationException(e);
            }
            finally {
                // On success the streams were already closed, and any error from these second
                // closes is ignored.
                try {
                    if (os != null)
                        os.close();
                    if (oos != null)
                        oos.close();
                }
                catch (IOException e) {
                }
            }
        }
        else {
            // A null object removes the stored file, so a later restoreFromFile for the same key
            // returns null.
            File file = getStorageFile(key);

            if (file.exists())
                file.delete();
        }
    }

    public static Serializable restoreFromFile(String key) {
        File file = getStorageFile(key);

        if (file.exists()) {
            Serializable result = null;
            InputStream is = null;
            ObjectInputStream ois = null;
            try {
                is = new BufferedInputStream(new FileInputStream(file));

                ois = new ObjectInputStream(is);
                // Any failure, such as a corrupt file or a class that cannot be found, is logged
                // when logging is on and gives null, not an exception.
                result = (Serializable)ois.readObject();
            }
            catch (Exception e) {
                if (Log.LOG_ENABLED) {
                    Log.e("Cannot restore serialized object: " + key);
                    e.printStackTrace();
                }
                result = null;
            }
            finally {
                try {
                    if (is != null)
                        is.close();
                    if (ois != null)
                        ois.close();
                }
                catch (Exception e) {
                }
            }
            return result;
        }

        return null;
    }
}
