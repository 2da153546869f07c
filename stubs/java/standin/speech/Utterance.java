package standin.speech;

import java.util.Arrays;

/**
 * Stands in for the speech recognizers of the speech services (Microsoft Translator speech,
 * Google Cloud Speech, the backend's speech-to-text) and of the speech SDKs (Microsoft's Speech
 * SDK, Nuance, HCI): collects 16-bit mono PCM (16 kHz unless told) and tells what it says from
 * its sound.
 * Each run of sound is a word and each 80 ms of a run one character, told by its pitch (measured
 * between zero crossings): 200 Hz + 20 Hz per step, the step being the character's code modulo
 * 40, as the backend stand-in's speech synthesis makes it. A pause of 20 ms or more parts words.
 */
public final class Utterance {
    public static final int RATE = 16000;
    /** A sample louder than this is sound. */
    static final int LOUD = 300;
    /** Characters a pitch step stands for, the first that fits winning (a space before 'p'). */
    static final String CHARACTERS = " abcdefghijklmnopqrstuvwxyz0123456789+,-./";

    private final int rate;
    /** Samples of one character. */
    private final int frame;
    private short[] samples;
    private int count;
    private int carry = -1;
    private int quietTail;
    private boolean heard;

    public Utterance() {
        this(RATE);
    }

    /** A recognizer of PCM sampled at the given rate (Hz). */
    public Utterance(int rate) {
        this.rate = rate;
        this.frame = rate * 80 / 1000;
        this.samples = new short[rate];
    }

    /** Adds little-endian PCM bytes; a sample split between two calls is joined. */
    public synchronized void add(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            if (carry < 0) {
                carry = b[i] & 0xff;
                continue;
            }
            short s = (short) (carry | (b[i] << 8));
            carry = -1;
            if (count == samples.length) {
                samples = Arrays.copyOf(samples, count * 2);
            }
            samples[count++] = s;
            if (Math.abs(s) > LOUD) {
                heard = true;
                quietTail = 0;
            } else {
                quietTail++;
            }
        }
    }

    /** Whether any sound has come. */
    public synchronized boolean heard() {
        return heard;
    }

    /** Milliseconds of quiet since the last sound (or since the start). */
    public synchronized int quietMs() {
        return (int) (quietTail * 1000L / rate);
    }

    /** Milliseconds of audio so far. */
    public synchronized int ms() {
        return (int) (count * 1000L / rate);
    }

    /** The words heard so far. */
    public synchronized String text() {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < count) {
            while (i < count && Math.abs(samples[i]) <= LOUD) {
                i++;
            }
            if (i >= count) {
                break;
            }
            int start = i;
            int end = i;
            int quiet = 0;
            while (i < count && quiet < rate / 50) {
                if (Math.abs(samples[i]) > LOUD) {
                    quiet = 0;
                    end = i + 1;
                } else {
                    quiet++;
                }
                i++;
            }
            StringBuilder word = new StringBuilder();
            for (int f = start; end - f >= frame / 2; f += frame) {
                word.append(character(f, Math.min(f + frame, end)));
            }
            String w = word.toString().trim();
            if (!w.isEmpty()) {
                if (out.length() > 0) {
                    out.append(' ');
                }
                out.append(w);
            }
        }
        return out.toString();
    }

    private char character(int from, int to) {
        // the pitch is measured on the middle of the stretch, between its first and last zero
        // crossings, so that a stretch a little off the character's edges still tells it
        int a = from + (to - from) / 5;
        int b = to - (to - from) / 5;
        double first = -1;
        double last = -1;
        int crossings = 0;
        for (int i = a + 1; i < b; i++) {
            if ((samples[i] >= 0) != (samples[i - 1] >= 0)) {
                double t = i - 1 + samples[i - 1] / (double) (samples[i - 1] - samples[i]);
                if (first < 0) {
                    first = t;
                }
                last = t;
                crossings++;
            }
        }
        // Real speech still gets one character per 80 ms from its zero-crossing rate here, not a
        // transcription like the recognizers this stands for.
        double hz = crossings < 2 ? 0 : (crossings - 1) * (double) rate / (2.0 * (last - first));
        int step = (int) Math.round((hz - 200) / 20);
        step = ((step % 40) + 40) % 40;
        for (int i = 0; i < CHARACTERS.length(); i++) {
            if (CHARACTERS.charAt(i) % 40 == step) {
                return CHARACTERS.charAt(i);
            }
        }
        return '?';
    }
}
