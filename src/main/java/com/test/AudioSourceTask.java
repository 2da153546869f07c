/*
 * Moves an AudioChunkStream onto a new AudioStream when run: the new source must report a non-null
 * AudioConfig that the owner accepts, then the owner is detached from its previous source, if any,
 * and attached to the new one.
 */
package com.test;

// Task that replaces the audio source of a stream.
public class AudioSourceTask implements Runnable {

    public final AudioChunkStream owner;
    public final AudioStream source;

    public AudioSourceTask(AudioChunkStream owner, AudioStream source) {
        this.owner = owner;
        this.source = source;
    }


    @Override
    public void run() {
        AudioConfig audioConfig = source.getAudioConfig();
        Checks.check("source", "a supported audio type", audioConfig != null && owner.accepts(audioConfig));
        AudioStream previousSource = AudioChunkStream.streamOf(owner);
        // The owner records its new stream before the old source drops it and before the new
        // source adds it.
        AudioChunkStream.setStream(owner, source);
        if (previousSource != null) {
            previousSource.removeStream(owner);
        }

        source.addStream(owner);
    }
}
