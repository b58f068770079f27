package com.meltenex.yljy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks a Chinese resident identity card number: 18 digits (the last may be X) with a valid
 * province code, birth date and check digit, or the older 15-digit form.
 */
public class IdcardValidator {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim().toUpperCase();
        if (idcard.length() == 15) {
            return idcard.matches("\\d{15}") && validDate("19" + idcard.substring(6, 12))
                    && PROVINCES.contains(idcard.substring(0, 2));
        }
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!PROVINCES.contains(idcard.substring(0, 2)) || !validDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        return CHECK[sum % 11] == idcard.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
