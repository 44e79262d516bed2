/*
 * Turns stored strings into readable text by passing each one to a shared StringCipher with a
 * fixed key.
 */
package com.ixvibex.translate;

import cipher.StringCipher;

public final class StringDecoder {

    private static final StringCipher decoder = new StringCipher();

    public static String decode(String input) {

        return decoder.decrypt(input, "speaktranslate");

    }
}
