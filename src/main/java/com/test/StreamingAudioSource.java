package com.test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract audio source that pulls chunks from an upstream StreamView and hands batches to
 * subclasses through handleChunks on the dispatcher. Reading is demand-driven: requestBuffer
 * records wanted bytes, onStart reads that many, and onEnd drains the rest and then tells the
 * listener. The active and ended flags are mostly changed in tasks posted to the inherited
 * scheduler, and the subclass hooks open, close and handleChunks are called from those tasks. When
 * no dispatcher is given, startReading builds an inner queue that enqueue feeds, so the source can
 * also push chunks of its own audio type.
 */
public abstract class StreamingAudioSource extends AudioChunkStream<AudioChunk> {
    public final AudioType audioType;
    /**
     * Bytes still owed to the subclass, raised through the scheduler by requestBuffer and lowered
     * by onStart reads; it can go negative when a read overshoots.
     */
    public int pendingCount;
    /**
     * Total bytes ever requested; never lowered here, so requestBuffer only adds growth beyond it.
     */
    public int bufferedCount;
    public boolean detached;
    public SourceListener listener;
    public WorkerThread output;
    public Scheduler dispatcher;
    public boolean active;
    public boolean ended;
    public SourceQueue sourceQueue;
    public ChunkBuffer<AudioChunk> chunks;

    public abstract void close();

    public abstract boolean canRead(AudioType audioType);

    public abstract void handleChunks(List<AudioChunk> list);

    public abstract boolean isFormatSupported(AudioType audioType);

    public abstract void open();

    public StreamingAudioSource(AudioType audioType, Scheduler dispatcher) {
        this(audioType, dispatcher, null);
    }

    public StreamingAudioSource(AudioType audioType, Scheduler dispatcher, Scheduler scheduler) {
        super(scheduler);
        Checks.notNull("audioType", audioType);
        // isFormatSupported runs inside the constructor, before subclass fields are initialised,
        // so overrides must not depend on them.
        Checks.isTrue("audioType", "a type supported by this player", isFormatSupported(audioType));
        this.audioType = audioType;
        if (dispatcher == null) {
            this.detached = true;
            this.output = null;
        } else {
            this.dispatcher = dispatcher;
            this.output = null;
        }
        this.chunks = new ChunkBuffer<>(scheduler);
        this.sourceQueue = null;
    }

    public AudioType getAudioType() {
        return this.audioType;
    }

    @Override
    public void onStop(StreamView<AudioChunk> sourceView) {
        Logger.debug(this, "Source disconnected.");
        // When inactive, both the posted close and the super.onStop call are skipped.
        if (!this.active) {
            return;
        }
        this.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                StreamingAudioSource.this.active = false;
                StreamingAudioSource.this.close();
            }
        });
        super.onStop(sourceView);
    }

    @Override
    public void onStart(StreamView<AudioChunk> sourceView) {
        if (!this.active) {
            return;
        }
        // Example: pendingCount 3000 with 1280-byte chunks reads three chunks (3840 bytes),
        // leaving pendingCount at -840.
        if (this.pendingCount > 0) {
            List<AudioChunk> chunks2 = new ArrayList<>();
            int n = readChunks(sourceView, this.pendingCount, chunks2);
            this.pendingCount -= n;
            this.dispatcher.post(() -> handleChunks(chunks2));
        }
    }

    @Override
    public void onChunk(StreamView<AudioChunk> sourceView) {
    }

    @Override
    public void onEnd(StreamView<AudioChunk> sourceView) {
        Logger.debug(this, "Source closed.");
        // Set before the active check, so a listener added later still learns the source closed.
        this.ended = true;
        if (!this.active) {
            return;
        }
        List<AudioChunk> chunks2 = new ArrayList<>();
        while (sourceView.available(this) > 0) {
            chunks2.add(sourceView.read(this));
        }
        // The final batch and onSourceClosed share one task, so the subclass handles the last
        // chunks before the listener hears of the close.
        this.dispatcher.post(() -> {
            handleChunks(chunks2);
            if (this.listener != null) {
                this.listener.onSourceClosed(this);
            }
        });
    }

    /**
     * The argument is a cumulative target, not an increment. Example: with bufferedCount 4000, a
     * request of 6000 adds 2000 pending, and a later request of 5000 adds nothing.
     */
    public void requestBuffer(final int bytes) {
        int bytes2 = bytes;
        int i = this.bufferedCount;
        if (i > 0) {
            bytes2 -= i;
        }
        if (bytes2 > 0) {
            this.bufferedCount += bytes2;
            final int finalPending = bytes2;
            this.scheduler.post(() -> this.pendingCount += finalPending);
        }
    }

    public void startReading() {
        // Running on the scheduler keeps start and pause in call order; a second start while
        // active does nothing.
        this.scheduler.post(() -> {
            if (this.active) {
                return;
            }
            this.active = true;
            if (this.detached) {
                // Each start in detached mode replaces the queue, so the previous one stops
                // reporting itself as current.
                this.sourceQueue = new SourceQueue(this.scheduler);
            }
            open();
        });
    }

    public void pauseReading() {
        this.scheduler.post(() -> {
            if (!this.active) {
                return;
            }
            this.active = false;
            close();
        });
    }

    public void flush() {
        // The whole buffer is replaced, dropping any chunks it held.
        this.scheduler.execute(() -> this.chunks = new ChunkBuffer<>(this.scheduler));
    }

    public void addListener(final SourceListener listener2) {
        // Only one listener is kept; it is replaced, and the current state is replayed as onOpened
        // if active, otherwise as onSourceClosed if ended.
        this.scheduler.execute(() -> {
            this.listener = listener2;
            if (listener2 != null) {
                if (this.active) {
                    listener2.onOpened(this);
                } else if (this.ended) {
                    listener2.onSourceClosed(this);
                }
            }
        });
    }

    public void enqueue(final List<AudioChunk> chunks2) {
        this.scheduler.post(() -> {
            // Chunks are dropped while no queue exists, that is before the first startReading in
            // detached mode or whenever a dispatcher was given.
            if (this.sourceQueue != null) {
                this.sourceQueue.appendChunks(chunks2);
            }
        });
    }

    // Reads chunks until at least n bytes were taken or the source runs dry; returns the bytes read.
    public final int readChunks(StreamView<AudioChunk> source, int n, List<AudioChunk> chunks2) {
        // Being a do-while, it reads one chunk even when n is 0 or less. Example: n 1000 with
        // 640-byte chunks returns 1280.
        int total = 0;
        do {
            AudioChunk chunk = source.read(this);
            if (chunk == null) {
                return total;
            }
            total += chunk.size;
            chunks2.add(chunk);
        } while (total < n);
        return total;
    }

    @Override
    public boolean accepts(AudioType audioType2) {
        // Only encoding and sample rate are compared; other fields of the type are ignored.
        AudioType type = this.audioType;
        return type.encoding == audioType2.encoding && type.sampleRate == audioType2.sampleRate;
    }

    private class SourceQueue extends BufferedSource {
        /**
         * FIFO buffer of pushed chunks, appended by appendChunks and taken from the head by
         * pollItem.
         */
        public final LinkedList<AudioChunk> items = new LinkedList<>();

        public SourceQueue(Scheduler dispatcher) {
            super(dispatcher);
        }

        public void appendChunks(List<AudioChunk> chunks) {
            this.items.addAll(chunks);
            // Consumers are notified after the whole batch is added, so they see every chunk of
            // it.
            notifyAvailable();
        }

        @Override
        public boolean isCurrent() {
            // Compares identity with the outer source's current queue, which the next detached
            // startReading replaces.
            return this == StreamingAudioSource.this.sourceQueue;
        }

        @Override
        public int availableCount() {
            return this.items.size();
        }

        @Override
        public Chunk nextItem() {
            return pollItem();
        }

        public void triggerFlush() {
            // Delegates to complete from the superclass.
            complete();
        }

        public AudioChunk pollItem() {
            // Returns null when empty instead of letting remove throw NoSuchElementException.
            if (!this.items.isEmpty()) {
                return this.items.remove();
            }
            return null;
        }

        @Override
        public AudioType getSourceAudioType() {
            return StreamingAudioSource.this.audioType;
        }
    }

    public interface SourceListener {
        void onOpened(StreamingAudioSource streamingAudioSource);

        void onSourceClosed(StreamingAudioSource streamingAudioSource);
    }
}
