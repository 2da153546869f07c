package com.test;

import java.util.ArrayList;
import java.util.List;

public abstract class AudioChunkStream<AudioChunkType extends AudioChunk> {

	public AudioStream<AudioChunkType> stream;

	public AudioStream<AudioChunkType> getStream() {
		return stream;
	}

	/**
	 * Static accessors let code outside the class read or set the stream without a typed
	 * reference.
	 */
	public static AudioStream streamOf(AudioChunkStream source) {
		return source.stream;
	}

	public static AudioStream setStream(AudioChunkStream source, AudioStream stream) {
		source.stream = stream;
		return stream;
	}

	public final Scheduler scheduler;

	/**
	 * @param scheduler
	 *            provides the execution context in which stream processing
	 *            occurs; a default scheduler is used when <code>null</code>.
	 */
	public AudioChunkStream(Scheduler scheduler) {
		// A null scheduler falls back to a new HandlerScheduler, so scheduler is never null.
		this.scheduler = (scheduler != null) ? scheduler : new HandlerScheduler();
	}

	/**
	 * Queues the stream for processing on the scheduler.
	 * 
	 * @param source
	 *            to queue for processing.
	 */
	public final void schedule(final AudioStream<AudioChunkType> source) {
		Checks.checkNotNull("source", source);

		// A null source is rejected before it is passed to the scheduler.
		scheduler.runImmediately(new ScheduleStreamTask(this, source));
	}

	/**
	 * Fetch the currently scheduled stream through the scheduler.
	 * 
	 * @return the fetched stream, else <code>null</code> if no stream is
	 *         available.
	 */
	public final AudioStream<AudioChunkType> fetch() {
		// The list carries the result out of the scheduled task. Returning the element assumes
		// runImmediately finishes before it returns; an empty list gives null.
		final List fetched = new ArrayList<>();
		scheduler.runImmediately(new FetchStreamTask(this, fetched));
		return fetched.isEmpty() ? null : (AudioStream<AudioChunkType>) fetched.get(0);

	}

	public abstract void onStart(AudioStream<AudioChunkType> stream);

	/**
	 * Determines if a particular audio format is supported.
	 * 
	 * @param format
	 *            of prospective audio stream.
	 * @return <code>true</code>; every format is accepted by default.
	 */
	public boolean accepts(AudioConfig format) {
		return true;
	}

	public abstract void onChunk(AudioStream<AudioChunkType> available);

	public abstract void onEnd(AudioStream<AudioChunkType> ended);

	/**
	 * The source was stopped. Does nothing by default.
	 * 
	 * @param stopped
	 *            was the stream that was explicitly stopped.
	 */
	public void onStop(AudioStream<AudioChunkType> stopped) {

	}
}
