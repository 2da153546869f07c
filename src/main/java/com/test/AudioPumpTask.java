package com.test;

import java.io.IOException;

/**
 * Pumps one frame per run from the source into an AudioChunk, then reschedules itself after
 * getFrameMs until the data ends or reading fails.
 */
public class AudioPumpTask  implements Runnable {
        public final AudioStreamHolder source;
        public final AudioConfig config;

        public AudioPumpTask(AudioStreamHolder audioStreamHolder, AudioConfig config) {
            this.source = audioStreamHolder;
            this.config = config;
        }

        @Override
        public void run() {
            // Nothing to do once the source is stopped
            if (AudioStreamHolder.isStopped(source)) {
                return;
            }
            int frames_read;

            // For these codecs (Speex, Opus), each frame is preceded by a header
            // holding the byte[] length of the frame.
            if (config.codec == AudioConfig.AudioCodec.SPEEX || config.codec == AudioConfig.AudioCodec.OPUS) {
                // The length header is read one byte at a time
                byte[] bytebuf = new byte[1];
                // The length header is big-endian in 7-bit groups, e.g. bytes 0x81 0x05 give (1 <<
                // 7) | 5 = 133.
                int speexBufferLen = 0;
                do {
                    try {
                        frames_read = AudioStreamHolder.getStream(source).read(bytebuf);
                    } catch (IOException e) {
                        DebugLog.error(this, "TimerRunnable.run() reading header _fis.read() threw " + e + "!!!");
                        frames_read = 0;
                    }

                    // Any short read ends the stream, including an IOException mapped to 0. A
                    // header that stops partway is not marked failed.
                    if (frames_read != bytebuf.length) {
                        // We're out of bytes or we hit an error.
                        DebugLog.debug(this, "allDone 1");
                        AudioStreamHolder.setStopped(source, true);
                        AudioStreamHolder.closeStream(source);
                        source.notifyDone();
                        return;
                    }

                    // Each header byte adds seven lower-order bits to the length
                    speexBufferLen = (speexBufferLen << 7) | (bytebuf[0] & 0x7f);

                    // While the 8th bit is set there are going to be more header bits
                    // Stop when the 8th bit isn't set
                } while ((bytebuf[0] & 0x80) != 0);

                // A zero length lands here. So does a negative one, which follows from more than
                // four continuation bytes shifting bits past the int's sign bit.
                if (speexBufferLen <= 0) {
                    DebugLog.error(this, "Read file length error: speexBufferLen =" + speexBufferLen);
                    source.markFailed();
                    // The header was invalid.
                    AudioStreamHolder.setStopped(source, true);
                    AudioStreamHolder.closeStream(source);
                    source.notifyDone();
                    return;
                }

                // The next frame is speexBufferLen bytes long
                AudioStreamHolder.setBuffer(source, new byte[speexBufferLen]);
            }

            // MP3 reads come from the decoder, not the raw stream. When the decoder reports
            // nothing available, this is treated as the end of the data.
            if (config.codec == AudioConfig.AudioCodec.MP3_128KBPS) {
                // Set the buffer length to whatever the decoder says it can handle
                int decoderAvailable = AudioStreamHolder.getDecoder(source).available();
                if (decoderAvailable > 0) {
                    if (AudioStreamHolder.getBuffer(source).length != decoderAvailable) {
                        AudioStreamHolder.setBuffer(source, new byte[decoderAvailable]);
                    }

                    // Read in some more data from the decoder
                    frames_read = AudioStreamHolder.getDecoder(source).read(AudioStreamHolder.getBuffer(source));
                } else {
                    frames_read = -1;
                }
            } else {
                try {
                    frames_read = AudioStreamHolder.getStream(source).read(AudioStreamHolder.getBuffer(source));

                } catch (IOException e) {
                    DebugLog.error(this, "TimerRunnable.run() _fis.read() threw " + e + "!!!");
                    // A failed read counts as 0 bytes, so nothing is pushed, allDone stays false,
                    // and the frame is retried on the next schedule.
                    frames_read = 0;
                }
            }

            // -1 marks the end of the data
            boolean allDone = (frames_read == -1);

            // Process any bytes that we could read
            if (frames_read > 0) {
                AudioChunk chunk;
                if (config.codec == AudioConfig.AudioCodec.PCM_16) {
                    // Put the bytes into a local container & convert to 16 bit PCM
                    short [] pushBuf = new short[frames_read / 2];

                    // Samples are built in byte pairs, so a trailing odd byte is dropped, e.g.
                    // frames_read = 5 gives 2 samples.
                    for (int i = 0; i < frames_read - 1; i += 2) {
                        // Two bytes are combined into one 16 bit sample.
                        if (AudioStreamHolder.isBigEndian(source)) {
                            // In this branch byte i becomes the high byte and byte i+1 the low
                            // byte. The else branch swaps them.
                            pushBuf[i / 2] = (short) (AudioStreamHolder.getBuffer(source)[i] << 8 & 0xff00 | AudioStreamHolder.getBuffer(source)[i + 1] & 0x00ff);
                        } else {
                            pushBuf[i / 2] = (short) (AudioStreamHolder.getBuffer(source)[i + 1] << 8 & 0xff00 | AudioStreamHolder.getBuffer(source)[i] & 0x00ff);
                        }
                    }
                    // PCM chunks get frameMs * sampleRate as their third argument; other codecs
                    // always get 100.
                    chunk = new AudioChunk(config, pushBuf, AudioStreamHolder.getFrameMs(source) * AudioStreamHolder.getSampleRate(source));
                } else {
                    byte [] pushBuf = new byte[frames_read];
                    System.arraycopy(AudioStreamHolder.getBuffer(source), 0, pushBuf, 0, frames_read); // We need to copy! buffer can be modified
                    chunk = new AudioChunk(config, pushBuf, 100);
                }
                source.pushChunk(chunk);
            }

            // Did we read the last bytes of data?
            // If so, we'll stop generating frames of audio to send
            if (!allDone) {
                // Otherwise, reschedule the next frame
                AudioStreamHolder.getScheduler(source).schedule(AudioStreamHolder.getPump(source), AudioStreamHolder.getFrameMs(source));
            } else {
                // Tie off the connection to the now fully transmitted file
                DebugLog.debug(this, "allDone 2");
                AudioStreamHolder.setStopped(source, true);
                AudioStreamHolder.closeStream(source);
                source.notifyDone();
            }
        }
    }
