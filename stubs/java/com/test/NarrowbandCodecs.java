/*
 * Stand-in for part of the Nuance speech SDK (session configuration), which no registry serves.
 */
package com.test;

/** Codecs the service is asked for when the audio is sent as recorded. */
public enum NarrowbandCodecs {
    PCM_16_8K, PCM_16_16K, PCM_16_22K, SPEEX_8K, SPEEX_16K, OPUS_8K, OPUS_16K, ULAW, GSM_FR,
    AMR0, AMR1, AMR2, AMR3, AMR4, AMR5, AMR6, AMR7,
    MP3_8KBPS, MP3_16KBPS, MP3_24KBPS, MP3_32KBPS, MP3_40KBPS, MP3_48KBPS, MP3_56KBPS, MP3_64KBPS,
    MP3_80KBPS, MP3_96KBPS, MP3_112KBPS, MP3_128KBPS, MP3_144KBPS, MP3_160KBPS
}
