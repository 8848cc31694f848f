package pl.ellabex.factory10urodziny.Utils;

import android.util.Patterns;

public class StringHelper {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A Polish number: nine digits, optionally after +48, with spaces or dashes between groups.
     */
    public static boolean isTelephoneNumber(String number) {
        return number.replaceAll("[ -]", "").matches("(\\+48)?\\d{9}");
    }
}
