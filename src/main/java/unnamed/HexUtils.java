/*
 * Static helpers that turn text into the hex digits of its UTF-8 bytes and back, and format a
 * number as hex; hexStr2Str undoes str2HexStr.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Conversions between text and the upper-case hex strings (no separators) used in the pillow
 * frames.
 */
public final class HexUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /**
     * Text to hex of its UTF-8 bytes, e.g. "AB" gives "4142".
     */
    public static String str2HexStr(String str) {
        if (str == null) {
            return "";
        }
        byte[] bytes = str.getBytes(UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift keeps negative bytes right. For example, 0xC3 is -61 as a
            // byte; -61 >> 4 is -4, and -4 & 0x0F is 12, the digit C.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex (either case) back to UTF-8 text, e.g. "4142" gives "AB". A trailing odd digit is
     * ignored.
     */
    public static String hexStr2Str(String hexStr) {
        if (hexStr == null || hexStr.isEmpty()) {
            return "";
        }
        // Integer division drops an odd last digit, so "41424" gives len 2. A non-hex pair such as
        // "G1" makes parseInt throw NumberFormatException.
        int len = hexStr.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // The cast folds 128..255 back to negative bytes; for example, FF parses to 255 and
            // becomes -1.
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        // Byte runs that are not valid UTF-8 become replacement characters rather than an
        // exception.
        return new String(bytes, UTF_8);
    }

    /**
     * Decimal text to a two-digit upper-case hex byte, e.g. "10" gives "0A". The music slot index
     * is one frame byte (D0 needs an even-length hex string), so it is always two digits.
     */
    public static String decToHex(String dec) {
        // trim allows surrounding spaces. Null input throws NullPointerException, and non-digits
        // throw NumberFormatException.
        return decToHex(Integer.parseInt(dec.trim()));
    }

    /**
     * A number to at least two upper-case hex digits, e.g. 4 gives "04" and 255 gives "FF".
     */
    public static String decToHex(int dec) {
        // The result has two digits only for 0..255. 256 gives "100", and -1 gives "FFFFFFFF"
        // because %X prints a negative int in two's complement.
        return String.format("%02X", dec);
    }
}
