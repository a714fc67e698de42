/*
 * Runs each CommonValidations validator on input it should accept and on input it should reject.
 * Date validators take a value with optional lower and upper bounds, where null means no bound.
 * Type validators coerce strings and numbers to Boolean, Integer or Float.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.webobjects.foundation.NSTimestamp;

import java.util.Date;

import org.junit.Test;

public class CommonValidationsTest {

    /**
     * Lets each rejected case be a lambda that may throw the validator's checked exception.
     */
    private interface Check { Object run() throws CommonValidations.Exception; }

    /**
     * Each check must throw CommonValidations.Exception; one that returns normally fails the test.
     */
    private static void rejects(Check... checks) {
        for (Check check : checks) {
            try {
                check.run();
                fail();
            } catch (CommonValidations.Exception expected) {
            }
        }
    }

    @Test
    public void validatorsOnGoodAndBadInput() throws Exception {
        NSTimestamp low = new NSTimestamp(1000L), mid = new NSTimestamp(2000L), high = new NSTimestamp(3000L);
        assertSame(mid, CommonValidations.validateNSDate(mid, low, high));
        // The lower bound is inclusive: a value equal to it passes.
        assertSame(low, CommonValidations.validateNSDate(low, low, high));
        // validateDate takes plain Date bounds; a null upper bound leaves the range open above.
        assertSame(mid, CommonValidations.validateDate(mid, new Date(2000L), null));
        rejects(() -> CommonValidations.validateNSDate(low, mid, null),
                () -> CommonValidations.validateNSDate(high, null, mid),
                () -> CommonValidations.validateDate(low, mid, high),
                () -> CommonValidations.validateDate("x", null, null),
                () -> CommonValidations.validateBoolean("maybe"),
                () -> CommonValidations.validateInteger("1.5"),
                () -> CommonValidations.validateFloat("x"));

        // Surrounding spaces and mixed case are accepted, and a numeric zero converts to false.
        assertEquals(Boolean.TRUE, CommonValidations.validateBoolean(" Yes "));
        assertEquals(Boolean.FALSE, CommonValidations.validateBoolean(0L));
        assertFalse(CommonValidations.isBoolean(null));
        // A double is truncated, not rounded: 3.9 becomes 3, while the string 1.5 is rejected.
        assertEquals(3, CommonValidations.validateInteger(3.9));
        assertEquals(12, CommonValidations.validateInteger("12"));
        assertTrue(CommonValidations.isInteger(7));
        // Scientific notation is accepted, so 1e3 reads as 1000.
        assertEquals(1000f, CommonValidations.validateFloat("1e3"));
        assertFalse(CommonValidations.isFloat(new Object()));
    }
}
