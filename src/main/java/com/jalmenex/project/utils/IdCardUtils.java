/*
 * Validates by length. Fifteen characters must all be digits with a real yyMMdd birth date, read
 * as 19yy. Eighteen must be 17 digits plus a digit or X, with a real yyyyMMdd date and a matching
 * check character.
 */
package com.jalmenex.project.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident ID number: 18 characters with a valid birth date and check digit,
 * or the old 15-digit form with a valid birth date.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let a lower-case x and stray spaces pass.
        String card = idCard.trim().toUpperCase();
        if (card.length() == 15) {
            return card.matches("\\d{15}") && validDate("19" + card.substring(6, 12));
        }
        if (card.length() != 18 || !card.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!validDate(card.substring(6, 14))) {
            return false;
        }
        // The weighted sum of the first 17 digits, modulo 11, indexes CHECK; a sum of 200 gives 2,
        // so the last character must be X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == card.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19990230 instead of rolling them over, and dates
        // after now also fail.
        f.setLenient(false);
        try {
            Date d = f.parse(yyyyMMdd);
            return !d.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
