/*
 * Checks startsWithIgnoreCase: case is ignored, a text shorter than the prefix does not match, and
 * two nulls match while a null prefix against real text does not.
 */
package com.fr.sfcardio.bb_modules.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchRegExpressionTest {

    @Test
    public void prefixIgnoresCaseAndNulls() {
        assertTrue(SearchRegExpression.startsWithIgnoreCase("Aspirin", "asp"));
        assertFalse(SearchRegExpression.startsWithIgnoreCase("as", "asp"));
        assertFalse(SearchRegExpression.startsWithIgnoreCase("Heparin", "asp"));
        assertTrue(SearchRegExpression.startsWithIgnoreCase(null, null));
        assertFalse(SearchRegExpression.startsWithIgnoreCase("Aspirin", null));
    }
}
