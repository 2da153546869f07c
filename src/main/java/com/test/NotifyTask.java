/*
 * Runnable that hands its recorder to the recorder's listener through onRecorderNotify, doing
 * nothing when no listener is set.
 */
package com.test;

public class NotifyTask implements Runnable {

    public final AudioRecorder2 owner;

    public NotifyTask(AudioRecorder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AudioRecorder2.getListener(owner) != null) {
            AudioRecorder2.getListener(owner).onRecorderNotify(owner);
        }
    }

}
