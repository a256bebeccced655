/*
 * Static helpers that drain an InputStream, either into a UTF-8 String or into an in-memory
 * ByteArrayInputStream, closing the source in both cases.
 */
package com.zenberel.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class InputStreamUtils {
    /**
     * Reads 8192 chars at a time. A read error is swallowed, and the method returns whatever text
     * was read before it, which may be empty.
     */
    public static String toString(InputStream is){
        Writer writer = new StringWriter();
        try {
            char[] buffer = new char[8192];
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            for (int n; (n = reader.read(buffer)) != -1;) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
        } finally {
            try {
                is.close();
            } catch (Exception e) {}
        }
        return writer.toString();
    }

    /**
     * Buffers the whole stream in memory, so the result stays readable and resettable after the
     * source is closed. On failure it logs and returns an empty stream, not null.
     */
    public static ByteArrayInputStream toByteStream(InputStream is){
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(8192);
            byte buff[] = new byte[8192];
            int bytesRead;

            while ((bytesRead = is.read(buff)) != -1) os.write(buff, 0, bytesRead);
            ByteArrayInputStream ris = new ByteArrayInputStream(os.toByteArray());
            os.close();
            return ris;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("toByteStream", "failed to copy input stream!");
            return new ByteArrayInputStream(new byte[0]);
        } finally {
            try {
                is.close();
            } catch (Exception e) {}
        }
    }

}
