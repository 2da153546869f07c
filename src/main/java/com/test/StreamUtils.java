package com.test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取工具
 */
public class StreamUtils {

    /**
     * 读取整个流为UTF-8字符串并关闭流
     */
    public static String readToString(InputStream inputStream) throws IOException {
        // finally closes the stream even when a read throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after every byte is gathered keeps a multi-byte character from being
            // split at a buffer edge.
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
