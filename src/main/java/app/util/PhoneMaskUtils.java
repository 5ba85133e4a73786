/*
 * Holder for a masking helper that hides the middle of a phone number and checks password
 * strength. maskPhone returns null for null or empty input. Otherwise it replaces up to four
 * characters after the first three with asterisks.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PhoneMaskUtils {
    public static final PhoneMaskUtils.PhoneMasker instance = new PhoneMaskUtils.PhoneMasker((DefaultConstructorMarker) null);

    public static final class PhoneMasker {
        private PhoneMasker() {
        }

        public PhoneMasker(DefaultConstructorMarker marker) {
            this();
        }

        public String maskPhone(String phone) {
            if (phone != null) {
                String temp = phone;
                if (phone.length() == 0) {
                    temp = null;
                }

                if (temp != null) {
                    // Example: "13812345678" gives hideStart 3 and end 4, producing "138****5678".
                    int hideStart = Math.min(3, phone.length());
                    byte hideCount = 4;
                    // Clamped so the range never passes the end of the string. Example: "12345"
                    // gives min(2, 4) = 2, producing "123**".
                    int end = Math.max(0, Math.min(phone.length() - hideStart, hideCount));
                    // With fewer than 3 characters, nothing is hidden.
                    temp = replaceRange(phone, hideStart, end + hideStart, StringsKt.repeat("*", end));
                    return temp;
                }
            }

            return null;
        }

        public String replaceRange(String phoneNo, int startIndex, int endIndex, String replacement) {
            // Valid here because the callers keep start ≤ end ≤ length.
            return StringsKt.replaceRange(phoneNo, startIndex, endIndex, replacement).toString();
        }

        public boolean isStrongPassword(String password) {
            // Requires at least one lowercase letter, one uppercase letter and one digit, in 6 to
            // 20 characters in total. The pattern is compiled on every call.
            Regex regex = new Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{6,20}$");
            return regex.matches(password);
        }
    }
}
