package com.jalrelor.proxy.utils.common;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers and e-mail addresses.
 */
public class RegexUtils {

    /** Phone number: a mainland mobile number, 11 digits starting with 13 to 19. */
    private static final String REGEX_PHONE_NUMBER = "^1[3-9]\\d{9}$";
    /** Mobile number, loose: 11 digits starting with 1. */
    private static final String REGEX_MOBILE = "^1\\d{10}$";
    private static final String REGEX_EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    public static boolean isPhoneNumber(String input) {
        return matches(REGEX_PHONE_NUMBER, input);
    }

    public static boolean isMobile(String input) {
        return matches(REGEX_MOBILE, input);
    }

    public static boolean isEmail(String input) {
        return matches(REGEX_EMAIL, input);
    }

    private static boolean matches(String regex, String input) {
        // A null input gives false rather than an exception. Pattern.matches compiles the pattern
        // on every call.
        return input != null && Pattern.matches(regex, input);
    }
}
