package com.test;

public class DispatchTask implements Runnable {

	public final ScheduledAudioStream owner;
	public final AudioChunkStream task;

	public DispatchTask(ScheduledAudioStream kMediaPlayer, AudioChunkStream playerTask) {
		owner = kMediaPlayer;
		task = playerTask;
	}

	@Override
	public void run() {
		// A task replaced by a newer one for this owner returns here without doing anything.
		if (task != ScheduledAudioStream.getTask(owner)) {
			// this is a stale task and needs to be ignored
			return;
		}

		// send chunk if any
		if (ScheduledAudioStream.hasPending(owner)) {
			// The pending flag is cleared before onChunk, so a chunk flagged during the callback
			// is delivered on the next run.
			ScheduledAudioStream.setPending(owner, false);
			task.onChunk(owner);
		}

		// if stopped, don't forward update
		if (!owner.isStopped()) {
			task.onStart(owner);
		}

		// The end check runs even for stopped streams.
		if (ScheduledAudioStream.isEnding(owner)) {
			task.onEnd(owner);
		}
	}

}
