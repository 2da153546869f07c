package com.test;

/**
 * Default byte transformer: each data byte is XORed with the key, the key repeating over the data.
 * The mode gives the key position the first data byte starts at. Applying it twice gives the data back.
 */
public class DefaultTransformer extends ByteTransformer {

    @Override
    public byte[] doApply(byte[] data, byte[] key) {
        return doApplyWithMode(data, key, 0);
    }

    @Override
    public byte[] doApplyWithMode(byte[] data, byte[] key, int mode) {
        byte[] out = new byte[data.length];
        // Double modulo keeps start within the key for negative modes: mode -1, key length 4 gives
        // 3. An empty key throws ArithmeticException.
        int start = ((mode % key.length) + key.length) % key.length;
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[(start + i) % key.length]);
        }
        return out;
    }
}
