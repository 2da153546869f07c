/*
 * Holds the settings for one audio session, with every field fixed at construction. The
 * constructor fills a missing session id and device id, and the operator, from DeviceInfoFactory
 * using the given SdkSettings. Carrier, network type, locale and app values are looked up again on
 * each getter call, with fixed fallback strings. selectCodec maps an AudioConfig's codec and
 * sample rate, plus the encoded flag, to a constant from NarrowbandCodecs or WidebandCodecs;
 * getInputCodec and getOutputCodec use it. The byte array, key and list are stored as passed, not
 * copied.
 */
package com.test;

import com.test.AudioConfig.AudioCodec;

import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKey;

public final class SessionConfig {

    /**
     * Every DeviceInfoFactory lookup in this class uses these settings.
     */
    public final SdkSettings sdkSettings;

    public final String sessionId, salt, channel, product, deviceModel;
    public final byte[] keyBytes;
    public final short sampleSize, frameSize;
    public final SecretKey secretKey;
    public final String deviceId;
    public final String operator;
    public final boolean encoded;
    public final AudioConfig inputFormat, outputFormat;
    public final List<Attachment> attachments;


    public SessionConfig(SdkSettings sdkSettings,
                         String sessionId,
                         String product,
                         int sampleSize,
                         String channel,
                         int frameSize,
                         String salt,
                         byte[] keyBytes,
                         String deviceModel,
                         SecretKey secretKey,
                         String deviceId,
                         AudioConfig inputFormat,
                         AudioConfig outputFormat,
                         List<Attachment> attachments,
                         boolean encoded) {
        this.sdkSettings = sdkSettings;
        // A null or empty id is replaced by defaultSessionId, which gives "unknown" when the
        // factory returns null.
        this.sessionId = sessionId != null && sessionId.length() > 0 ? sessionId : defaultSessionId(sdkSettings);
        this.product = product;
        // Narrowing int to short wraps large values; for example, 40000 becomes -25536. frameSize
        // is narrowed the same way.
        this.sampleSize = (short) sampleSize;
        this.channel = channel;
        this.frameSize = (short) frameSize;
        this.salt = salt;
        // The caller's array is kept by reference, and getKeyBytes returns that same array.
        this.keyBytes = keyBytes;
        this.deviceModel = deviceModel;
        this.secretKey = secretKey;
        // A null or empty id is replaced by resolveUserId, whose result can still be null;
        // getDeviceId maps that to "unknown".
        this.deviceId = deviceId != null && deviceId.length() > 0 ? deviceId : resolveUserId(sdkSettings);
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
        // The operator never comes from a constructor argument; it is always read from the
        // settings.
        this.operator = resolveOperator(sdkSettings);
        this.attachments = attachments;
        this.encoded = encoded;

    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSalt() {
        return salt;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    public String getProduct() {
        return product;
    }

    public short getSampleSize() {
        return sampleSize;
    }

    public String getChannel() {
        return channel;
    }

    public short getFrameSize() {
        return frameSize;
    }

    public String getVersion() {
        // Returns a constant string that does not depend on instance state.
        return "1.8.4-B003";
    }

    /**
     * 运营商
     */
    public String getCarrier() {
        // Looked up on each call, not cached; a null or empty carrier becomes "carrier".
        String value = DeviceInfoFactory.of(sdkSettings).getCarrier();
        if (value == null || value.length() == 0) {
            value = "carrier";
        }
        return value;
    }

    /**
     * 地域,
     */
    public String getLocaleTag() {
        String value = LocaleFormatter.toTag(Locale.getDefault());
        // Only null falls back here; an empty tag is returned unchanged.
        if (value == null) {
            value = "xxx-XXX";
        }
        return value;
    }

    public String getOsVersion() {
        // The value comes from AppInfo.getUserId(); null or empty gives "unknown".
        String value = AppInfo.getUserId();
        if (value == null || value.length() <= 0) {
            value = "unknown";
        }
        return value;
    }

    public String getDeviceInfo() {
        // String concatenation turns a null part into the text "null", with one space between the
        // two parts.
        return AppInfo.getAppSecret() + " " + AppInfo.getAppId();
    }

    public String getBrand() {
        return AppInfo.getAppSecret();
    }

    public String getModel() {
        return AppInfo.getAppId();
    }

    /**
     * 所在国家
     */
    public String getCountry() {
        String value = null;
        Locale locale = Locale.getDefault();
        if (locale != null) {
            value = locale.getCountry();
        }
        // A locale with no country, such as a language-only default, also gets the placeholder.
        if (value == null || value.length() <= 0) value = "xxx-XXX";

        return value;
    }

    public String getNetworkType() {
        // Looked up on each call; null or empty becomes "unknown".
        String value = DeviceInfoFactory.of(sdkSettings).getNetworkType();
        if (value == null || value.length() <= 0) {
            value = "unknown";
        }
        return value;
    }

    public String getDeviceId() {
        // deviceId can be null only when resolveUserId returned null.
        return deviceId != null ? deviceId : "unknown";
    }

    public boolean isEncoded() {
        return encoded;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public Object getInputCodec() {
        // inputFormat must be non-null, because selectCodec reads its codec field directly.
        return selectCodec(inputFormat, encoded);
    }

    public Object getOutputCodec() {
        return selectCodec(outputFormat, encoded);
    }

    public String getOperator() {
        return operator;
    }

    public static String defaultSessionId(final SdkSettings sdkSettings) {
        final String value = DeviceInfoFactory.of(sdkSettings).getSessionId();
        // Only null is replaced; an empty string from the factory is kept.
        return (value != null) ? value : "unknown";
    }

    public static String resolveUserId(final SdkSettings sdkSettings) {
        final String value = DeviceInfoFactory.of(sdkSettings).getDeviceId();
        // Returns null or a non-empty string: a null value passes through, and an empty one
        // becomes null.
        return ((value == null) || (value.length() > 0)) ? value : null;
    }

    public static String resolveOperator(final SdkSettings sdkSettings) {
        return DeviceInfoFactory.of(sdkSettings).getOperator();
    }

    public static Object selectCodec(final AudioConfig audioConfig, final boolean encoded) {
        // Non-encoded selects NarrowbandCodecs and encoded selects WidebandCodecs. PCM_16 accepts
        // rates 8000, 16000 and 22050, while SPEEX and OPUS accept 8000 and 16000. For example,
        // PCM_16 at 44100 matches no branch and falls through to null.
        final AudioCodec audioCodec = audioConfig.codec;

        /**PCM**/
        if ((audioCodec == AudioCodec.PCM_16)) {
            final int sampleRate = audioConfig.sampleRate;
            if (sampleRate == 8000) {
                return (!encoded) ? NarrowbandCodecs.PCM_16_8K : WidebandCodecs.PCM_16_8K;
            } else if (sampleRate == 16000) {
                return (!encoded) ? NarrowbandCodecs.PCM_16_16K : WidebandCodecs.PCM_16_16K;
            } else if (sampleRate == 22050) {
                return (!encoded) ? NarrowbandCodecs.PCM_16_22K : WidebandCodecs.PCM_16_22K;

            }
        }
        /**SPEEX**/
        else if (audioCodec == AudioCodec.SPEEX) {
            final int sampleRate = audioConfig.sampleRate;
            if (sampleRate == 8000) {
                return (!encoded) ? NarrowbandCodecs.SPEEX_8K : WidebandCodecs.SPEEX_8K;
            } else if (sampleRate == 16000) {
                return (!encoded) ? NarrowbandCodecs.SPEEX_16K : WidebandCodecs.SPEEX_16K;
            }

            /**OPUS**/
        } else if (audioCodec == AudioCodec.OPUS) {
            final int sampleRate = audioConfig.sampleRate;
            if (sampleRate == 8000) {
                return (!encoded) ? NarrowbandCodecs.OPUS_8K : WidebandCodecs.OPUS_8K;
            } else if (sampleRate == 16000) {
                return (!encoded) ? NarrowbandCodecs.OPUS_16K : WidebandCodecs.OPUS_16K;
            }
        } else if (audioCodec == AudioCodec.ULAW) {
            // This codec and every later one ignore the sample rate.
            return (!encoded) ? NarrowbandCodecs.ULAW : WidebandCodecs.ULAW;
        } else if (audioCodec == AudioCodec.GSM_FR) {
            return (!encoded) ? NarrowbandCodecs.GSM_FR : WidebandCodecs.GSM_FR;
        } else if (audioCodec == AudioCodec.AMR0) {
            return (!encoded) ? NarrowbandCodecs.AMR0 : WidebandCodecs.AMR0;
        } else if (audioCodec == AudioCodec.AMR1) {
            return (!encoded) ? NarrowbandCodecs.AMR1 : WidebandCodecs.AMR1;
        } else if (audioCodec == AudioCodec.AMR2) {
            return (!encoded) ? NarrowbandCodecs.AMR2 : WidebandCodecs.AMR2;
        } else if (audioCodec == AudioCodec.AMR3) {
            return (!encoded) ? NarrowbandCodecs.AMR3 : WidebandCodecs.AMR3;
        } else if (audioCodec == AudioCodec.AMR4) {
            return (!encoded) ? NarrowbandCodecs.AMR4 : WidebandCodecs.AMR4;
        } else if (audioCodec == AudioCodec.AMR5) {
            return (!encoded) ? NarrowbandCodecs.AMR5 : WidebandCodecs.AMR5;
        } else if (audioCodec == AudioCodec.AMR6) {
            return (!encoded) ? NarrowbandCodecs.AMR6 : WidebandCodecs.AMR6;
        } else if (audioCodec == AudioCodec.AMR7) {
            return (!encoded) ? NarrowbandCodecs.AMR7 : WidebandCodecs.AMR7;
        } else if (audioCodec == AudioCodec.MP3_8KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_8KBPS : WidebandCodecs.MP3_8KBPS;
        } else if (audioCodec == AudioCodec.MP3_16KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_16KBPS : WidebandCodecs.MP3_16KBPS;
        } else if (audioCodec == AudioCodec.MP3_24KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_24KBPS : WidebandCodecs.MP3_24KBPS;
        } else if (audioCodec == AudioCodec.MP3_32KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_32KBPS : WidebandCodecs.MP3_32KBPS;
        } else if (audioCodec == AudioCodec.MP3_40KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_40KBPS : WidebandCodecs.MP3_40KBPS;
        } else if (audioCodec == AudioCodec.MP3_48KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_48KBPS : WidebandCodecs.MP3_48KBPS;
        } else if (audioCodec == AudioCodec.MP3_56KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_56KBPS : WidebandCodecs.MP3_56KBPS;
        } else if (audioCodec == AudioCodec.MP3_64KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_64KBPS : WidebandCodecs.MP3_64KBPS;
        } else if (audioCodec == AudioCodec.MP3_80KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_80KBPS : WidebandCodecs.MP3_80KBPS;
        } else if (audioCodec == AudioCodec.MP3_96KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_96KBPS : WidebandCodecs.MP3_96KBPS;
        } else if (audioCodec == AudioCodec.MP3_112KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_112KBPS : WidebandCodecs.MP3_112KBPS;
        } else if (audioCodec == AudioCodec.MP3_128KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_128KBPS : WidebandCodecs.MP3_128KBPS;
        } else if (audioCodec == AudioCodec.MP3_144KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_144KBPS : WidebandCodecs.MP3_144KBPS;
        } else if (audioCodec == AudioCodec.MP3_160KBPS) {
            return (!encoded) ? NarrowbandCodecs.MP3_160KBPS : WidebandCodecs.MP3_160KBPS;
        }
        // Returned for a codec not listed above or an unsupported rate, so the codec getters can
        // return null.
        return null;
    }
}
