/*
 * Checks how amounts are spelled for a check: the whole part in words with hyphenated tens, or
 * Zero when it is nothing, followed by the cents as two digits over 100, or 00 when there are
 * none.
 */
package converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberToWordsConverterTest {

    @Test
    public void amountsAreSpelledAsOnACheck() {
        assertEquals("One Thousand Two Hundred Thirty-Four and 50/100", NumberToWordsConverter.convert(1234.5));
        assertEquals("Two Million Fifteen and 07/100", NumberToWordsConverter.convert(2000015.07));
        assertEquals("Zero and 99/100", NumberToWordsConverter.convert(0.99));
        assertEquals("Ninety and 00/100", NumberToWordsConverter.convert(90));
    }
}
