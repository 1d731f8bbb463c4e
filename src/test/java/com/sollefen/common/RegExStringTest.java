/*
 * Table-driven check of the RegExString patterns: each pattern gets one list of inputs it must
 * accept and one it must refuse. Where one input is accepted and another one character longer is
 * refused, the pair pins down a length bound.
 */
package com.sollefen.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegExStringTest {

    private static void check(String pattern, boolean expected, String... inputs) {
        for (String input : inputs) {
            // String.matches needs the whole input to fit, so a partial match counts as a refusal;
            // the message names both pattern and input.
            assertEquals(pattern + " on \"" + input + "\"", expected, input.matches(pattern));
        }
    }

    @Test
    public void eachPatternAcceptsAndRefusesWhatItSays() {
        check(RegExString.USER_NAME, true, "abc", "wang_wx01", "a234567890123456789012345678901b");
        // The refused long name is one character longer than the accepted one, and "ab" is refused
        // while "abc" passes.
        check(RegExString.USER_NAME, false, "ab", "王维修", "a b", "a2345678901234567890123456789012c");
        // Empty input passes for PASSWORD, REAL_NAME, ID_CARD and ADDRESS, so those fields may be
        // left blank; 20 characters pass and 21 fail.
        check(RegExString.PASSWORD, true, "", "12345678901234567890");
        check(RegExString.PASSWORD, false, "123456789012345678901");
        check(RegExString.TELEPHONE, true, "13800000011", "15912345678", "17712345678", "18612345678");
        check(RegExString.TELEPHONE, false, "12800000011", "1380000001", "138000000111", "16612345678");
        check(RegExString.REAL_NAME, true, "", "王维修", "John", "John.Smith");
        check(RegExString.REAL_NAME, false, "王1", "John Smith", "王维修王维修王维修王维修王维修王维修王维修");
        check(RegExString.ID_CARD, true, "", "110101900101123", "11010119900101123X", "110101199001011234");
        // 15 digits, or 18 with an optional final X, are accepted; 17 or 19 characters, or a final
        // Y, are refused.
        check(RegExString.ID_CARD, false, "11010119900101123", "1101011990010112345", "11010119900101123Y");
        check(RegExString.ADDRESS, true, "", "1号楼101室", "Main St. 12");
        check(RegExString.ADDRESS, false, "1号楼", "1号楼#101");
    }
}
