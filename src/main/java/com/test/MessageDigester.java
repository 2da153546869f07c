/*
 * Hasher backed by a java.security.MessageDigest chosen by algorithm name; an unknown name throws
 * NoSuchAlgorithmException from the constructor.
 */
package com.test;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigester implements Hasher{
    public MessageDigest messageDigest;

    public MessageDigester(String algorithm) throws NoSuchAlgorithmException {
        messageDigest = MessageDigest.getInstance(algorithm);

    }

    @Override
    public byte[] hash(byte[] bytes) {
        // digest resets the instance after each call, so successive hashes do not affect each
        // other.
        return messageDigest.digest(bytes);
    }
}
