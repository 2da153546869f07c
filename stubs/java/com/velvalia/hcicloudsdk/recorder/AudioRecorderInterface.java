package com.velvalia.hcicloudsdk.recorder;

/**
 * Stand-in for the HCI cloud SDK's audio source contract, as RecognizeThread drives it:
 * initRecorder answers the read-buffer size (-1 on failure), read answers the bytes read
 * (-1 on failure, 0 when nothing is there).
 */
public interface AudioRecorderInterface {

    int initRecorder(String audioFormat);

    void startRecorder();

    int read(byte[] buffer, int offset, int length);

    void stopRecorder();

    void releaseRecorder();
}
