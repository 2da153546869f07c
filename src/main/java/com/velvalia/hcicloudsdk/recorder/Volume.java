/*
 * Turns a chunk of PCM bytes into a loudness level from 0 to MAX_VOLUME. Samples are decoded as
 * unsigned 8-bit or little-endian signed 16-bit values, their standard deviation is taken, and the
 * result is mapped onto a logarithmic scale and clamped.
 */
package com.velvalia.hcicloudsdk.recorder;

/**
 * 音量部分
 * 
 */
public final class Volume {
	/** 音频数据的音量分级个数 */
	public static final int MAX_VOLUME = 10;

	/**
	 * 计算音频数据的音量，该音量分为MAX_VOLUME个等级，分别以0-MAX_VOLUME来表示
	 * 
	 * @param buffer
	 *            中保存的是音频数据
	 * @param audioFormatBits
	 *            音频格式的bit数，8或者16中的一个
	 * @return 0-MAX_VOLUME, buffer的length=0,或者audioFormatBits非
	 *         法的情况下返回0
	 */
	public static int calculateVolume(byte[] buffer, int audioFormatBits) {
		int length = buffer.length;
		// 8位或者16位，音频数据是int的，只是数值在相应的范围内，如0-256,或者－32768～32767
		int tempBuffer[] = null;
		if (8 == audioFormatBits) {
			tempBuffer = new int[length];
			for (int index = 0; index < tempBuffer.length; index++) {
				tempBuffer[index] = buffer[index] & 0xFF;
			}
		} else if (16 == audioFormatBits) {
			// With an odd byte count, the last byte is ignored.
			tempBuffer = new int[length / 2];
			for (int index = 0; index < tempBuffer.length; index++) {
				// 原始数据是两个8bit的byte型的数据对应一个short型的采样值
				int low = buffer[index * 2];// 低位数字
				if (low < 0) {
					low += 256;
				}
				int high = buffer[index * 2 + 1];// 高位数字
				if (high < 0) {
					high += 256;
				}
				// Bytes 0x00, 0x80 give 0 + 128 << 8 = 32768, which the short cast turns into
				// -32768.
				tempBuffer[index] = (short) ((short) (low + 0) + (high << 8));
			}
		} else {
			return 0;
		}
		if (null == tempBuffer || 0 == tempBuffer.length) {
			return 0;
		}

		// 平方和
		float sumOfSquare = 0;
		for (int index = 0; index < tempBuffer.length; index++) {
			sumOfSquare += (tempBuffer[index] * tempBuffer[index]);
		}
		// 平均
		float meanSquare = sumOfSquare / tempBuffer.length;

		sumOfSquare = 0;
		for (int index = 0; index < tempBuffer.length; index++) {
			sumOfSquare += tempBuffer[index];
		}
		sumOfSquare /= tempBuffer.length;
		// 求标准差
		double variance = Math.sqrt(meanSquare - sumOfSquare * sumOfSquare);

		// 采样的最大幅值
		int maxVolume = (int) (Math.pow(2, audioFormatBits - 1) - 1);
		// For 16-bit audio maxVolume is 32767. A deviation of 3276.7 gives 3276.7 * 14.142 / 32767
		// ≈ 1.414, then log10(2.414) ≈ 0.383, times 10, truncated to 3.
		int db = (int) (10 * Math.log10(variance * 10 * Math.sqrt(2)
				/ maxVolume + 1));
		if (db < 0) {
			db = 0;
		}
		if (db > MAX_VOLUME) {
			db = MAX_VOLUME;
		}
		return db;
	}

}
