/*
 * Computes a decibel level from 16-bit PCM bytes and wraps the framework's MD5 helper for login
 * passwords.
 */
package com.test;

import com.brarilin.framework.utlis.Utils;

/**
 * 录音音量计算与密码摘要
 */
public class AmplitudeUtils {

    /**
     * 16位小端PCM数据的音量(分贝), 静音为0
     *
     * @param buffer 录音数据
     * @param len    有效字节数
     */
    public static double getAmplitude(byte[] buffer, int len) {
        // An odd trailing byte is dropped; fewer than two bytes count as silence.
        int samples = len / 2;
        if (samples <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to stay unsigned while the high byte keeps its sign, which
            // yields a signed little-endian sample.
            short sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            // sample * sample is computed as an int, but its maximum of 32768² = 1073741824 fits.
            sum += sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        // An RMS of 1 or less maps to 0, so the log never goes negative; an RMS of 1000 gives 20 ×
        // 3 = 60 dB.
        return rms > 1 ? 20 * Math.log10(rms) : 0;
    }

    /**
     * 登录时发送的密码摘要(MD5)
     */
    public static String hashPassword(String password) {
        return Utils.getMD5String(password);
    }
}
