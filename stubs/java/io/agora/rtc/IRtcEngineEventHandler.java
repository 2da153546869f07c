package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's engine event handler base, with the statistics types its
 * callbacks carry. The app's handler (com.test.CallEngineEventHandler) declares the callbacks.
 */
public abstract class IRtcEngineEventHandler {

    /** Statistics of a call when it is left. */
    public static class RtcStats {
        /**
         * Only four of Agora's RtcStats fields are here; others, such as txKBitRate, are absent.
         */
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
    }

    /** Audio statistics of a remote user. */
    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int audioLossRate;
    }

    /** The loudness of one speaker. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }
}
