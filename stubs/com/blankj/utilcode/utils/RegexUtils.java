/*
 * Stand-in for the old blankj utilcode com.blankj.utilcode.utils.RegexUtils: checks text against a pattern.
 * isMobileExact accepts a mainland China mobile number: 11 digits, "1" then 3-9, then nine digits.
 */
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_EXACT.matcher(input).matches();
    }
}
