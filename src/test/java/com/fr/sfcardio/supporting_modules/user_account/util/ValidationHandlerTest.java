/*
 * Checks that isNumber accepts only an unbroken run of digits, refusing "" and "75 001", and that
 * isAlphabate accepts letters with a space but refuses digits.
 */
package com.fr.sfcardio.supporting_modules.user_account.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationHandlerTest {

    @Test
    public void numbersAndNames() {
        assertTrue(ValidationHandler.isNumber("75001"));
        assertFalse(ValidationHandler.isNumber(""));
        assertFalse(ValidationHandler.isNumber("75 001"));
        assertTrue(ValidationHandler.isAlphabate("Jean Dupont"));
        assertFalse(ValidationHandler.isAlphabate("Jean2"));
    }
}
