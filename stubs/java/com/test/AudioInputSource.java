/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: audio read from a stream or from an asset.
 */
package com.test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioInputSource {
    public final AudioType type;
    private final InputStream stream;
    private final String name;
    private final AssetProvider provider;

    public AudioInputSource(AudioType type, InputStream stream) {
        this.type = type;
        this.stream = stream;
        this.name = null;
        this.provider = null;
    }

    /** The asset {@code name} of the provider; {@code cached} keeps nothing apart in this stand-in. */
    public AudioInputSource(AudioType type, String name, AssetProvider provider, boolean cached) {
        this.type = type;
        this.stream = null;
        this.name = name;
        this.provider = provider;
    }

    /** All the audio bytes; the stream is closed after. */
    public byte[] readAll() throws IOException {
        InputStream in = stream != null ? stream : provider.open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
