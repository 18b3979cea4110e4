/*
 * Spells an amount as check text by splitting the whole part into three-digit groups, spelling
 * each group below a thousand and adding its scale word. The cents are written as a two-digit
 * fraction.
 */
package converter;

/**
 * Spells an amount the way a check does: 1234.5 gives "One Thousand Two Hundred Thirty-Four and
 * 50/100".
 */
public class NumberToWordsConverter {

    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
    /**
     * The scale word for each three-digit group; a whole part of a trillion or more reaches index
     * 4 and throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(double amount) {
        // The sign is dropped and the amount rounded to whole cents: -1234.567 gives 123457 cents,
        // that is 1234 whole and 57 cents.
        long cents = Math.round(Math.abs(amount) * 100);
        long whole = cents / 100;
        StringBuilder words = new StringBuilder();
        // Works from the lowest group up, prepending each one; zero groups are skipped, so 1000005
        // gives "One Million Five".
        for (int group = 0; whole > 0; group++, whole /= 1000) {
            int part = (int) (whole % 1000);
            if (part != 0) {
                words.insert(0, " " + belowThousand(part) + GROUPS[group]);
            }
        }
        String text = words.length() == 0 ? "Zero" : words.toString().trim();
        // Pads the cents to two digits: 5 cents gives "05/100".
        return text + " and " + String.format("%02d", cents % 100) + "/100";
    }

    /**
     * Takes 1 to 999 from convert; 345 gives "Three Hundred Forty-Five", and 300 gives "Three
     * Hundred" with no trailing space.
     */
    private static String belowThousand(int number) {
        String words = "";
        if (number >= 100) {
            words = UNITS[number / 100] + " Hundred";
            number %= 100;
            if (number > 0) {
                words += " ";
            }
        }
        if (number >= 20) {
            words += TENS[number / 10] + (number % 10 > 0 ? "-" + UNITS[number % 10] : "");
        } else {
            words += UNITS[number];
        }
        return words;
    }
}
