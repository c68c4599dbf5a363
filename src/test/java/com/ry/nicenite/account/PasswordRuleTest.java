package com.ry.nicenite.account;

import com.ry.nicenite.utils.PasswordUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The password rule of Register and ConfirmFragment (J6, J7): at least one letter and one digit. */
public class PasswordRuleTest {

    @Test
    public void lettersAndDigitsRequired() {
        assertTrue(PasswordUtils.isContainAll("abc123"));
        assertTrue(PasswordUtils.isContainAll("1A"));
        assertTrue(PasswordUtils.isContainAll("#x-9!"));
        assertFalse(PasswordUtils.isContainAll("abcdef"));
        assertFalse(PasswordUtils.isContainAll("123456"));
        assertFalse(PasswordUtils.isContainAll("密码123"));
        assertFalse(PasswordUtils.isContainAll(""));
        assertFalse(PasswordUtils.isContainAll(null));
    }
}
