/*
 * One pass over the characters sets two flags. Other characters, such as symbols or non-ASCII
 * letters, are ignored, so they neither count toward the rule nor fail it.
 */
package com.ry.nicenite.utils;

/**
 * Password rule of the register and set-password screens.
 */
public final class PasswordUtils {

    private PasswordUtils() {
    }

    /**
     * True when the password holds at least one letter (a-z, A-Z) and at least one digit.
     */
    public static boolean isContainAll(String password) {
        // Null fails the rule. An empty string also fails, since neither flag gets set.
        if (password == null) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
