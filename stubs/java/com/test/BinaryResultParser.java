/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: reads the binary recognition result the service sends. Layout (big-endian): alternative count; per alternative its confidence (float) and word count; per word its text (modified UTF-8), start and end (ms), confidence, no-space-before and no-space-after flags.
 */
package com.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryResultParser {
    private BinaryResultParser() {
    }

    /** The alternatives, or null when the bytes don't hold a whole result. */
    public static BinaryResults parse(byte[] bytes) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            BinaryResults results = new BinaryResults();
            int groups = in.readInt();
            for (int g = 0; g < groups; g++) {
                BinaryResultGroup group = new BinaryResultGroup(in.readFloat());
                int words = in.readInt();
                for (int w = 0; w < words; w++) {
                    group.add(new BinaryWord(in.readUTF(), in.readInt(), in.readInt(), in.readFloat(),
                            in.readBoolean(), in.readBoolean()));
                }
                results.add(group);
            }
            return results;
        } catch (IOException e) {
            return null;
        }
    }

    /** The service side: one alternative of the given words, spread evenly over durationMs. */
    static byte[] write(String[] words, int durationMs, float confidence) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(1);
            out.writeFloat(confidence);
            out.writeInt(words.length);
            for (int i = 0; i < words.length; i++) {
                out.writeUTF(words[i]);
                out.writeInt(durationMs * i / words.length);
                out.writeInt(durationMs * (i + 1) / words.length);
                out.writeFloat(confidence);
                out.writeBoolean(false);
                out.writeBoolean(false);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
