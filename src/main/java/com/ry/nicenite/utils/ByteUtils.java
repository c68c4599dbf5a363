/*
 * Converts between byte arrays and hex text in both directions; null input gives an empty result
 * either way.
 */
package com.ry.nicenite.utils;

/**
 * Byte arrays to and from the upper-case hex text used for the pillow frames.
 */
public final class ByteUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /**
     * Hex text (either case) to bytes, e.g. "A500C2" gives {0xA5, 0x00, 0xC2}. A trailing odd
     * digit has no byte to fill and is ignored.
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr == null) {
            return new byte[0];
        }
        // Integer division drops a final odd digit, so "A50" gives one byte. Only unspaced text
        // works here: a pair such as " 0" from the spaced form makes parseInt throw
        // NumberFormatException.
        int len = hexStr.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Bytes to upper-case hex, two digits per byte, e.g. "A500C267"; with withSpace the bytes are
     * separated by single spaces ("A5 00 C2 67").
     */
    public static String byte2HexStr(byte[] bytes, boolean withSpace) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (withSpace && i > 0) {
                sb.append(' ');
            }
            // The mask undoes sign extension. 0xA5 is the byte -91; -91 >> 4 is -6, and -6 & 0x0F
            // is 10, giving 'A'. Then -91 & 0x0F is 5, giving '5'.
            sb.append(DIGITS[(bytes[i] >> 4) & 0x0F]).append(DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}
