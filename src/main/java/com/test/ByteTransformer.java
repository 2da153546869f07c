/*
 * Static facade that forwards every byte transform to the replaceable provider, which starts as a
 * DefaultTransformer.
 */
package com.test;

public abstract class ByteTransformer {
    /**
     * Public and non-final, so assigning a new instance changes what every later apply call uses.
     */
    public static ByteTransformer provider = new DefaultTransformer();


    public static byte[] apply(byte[] data, byte[] key) {
        return provider.doApply(data, key);
    }

    public static byte[] applyWithMode(byte[] data, byte[] key, int mode) {
        return provider.doApplyWithMode(data, key, mode);
    }

    public abstract byte[] doApply(byte[] data, byte[] key);

    public abstract byte[] doApplyWithMode(byte[] data, byte[] key, int mode);
}
