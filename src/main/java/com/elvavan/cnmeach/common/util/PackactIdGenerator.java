package com.elvavan.cnmeach.common.util;

import java.util.Random;

/**
 * Makes the ids of outgoing packets: random strings of letters and digits.
 */
public class PackactIdGenerator {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static PackactIdGenerator instance;
    private final Random random = new Random();

    public static synchronized PackactIdGenerator getPackactIdGenerator() {
        if (instance == null) {
            instance = new PackactIdGenerator();
        }
        return instance;
    }

    public synchronized String getPackactId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
