/*
 * Checks that a name is 2–15 Chinese characters or middle dots. Checks that an ID number has 18
 * characters, a real birth date that is not in the future, and the weighted mod-11 check
 * character.
 */
package li.xue.verify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 姓名与身份证号码（GB 11643）的校验；通过时返回 null，否则返回提示文字。
 */
public final class ValidationHelper {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static String validateName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "请输入您的真实姓名";
        }
        // Covers U+4E00–U+9FA5 plus the middle dot, so names with spaces or Latin letters fail,
        // even leading spaces that trim ignored above.
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return "姓名应为2-15个汉字";
        }
        return null;
    }

    public static String validateIdNumber(String idNumber) {
        if (idNumber == null || idNumber.trim().isEmpty()) {
            return "请输入您的身份证号码";
        }
        // Uppercasing lets a lowercase x pass as the check character.
        String id = idNumber.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位，前17位为数字";
        }
        // The date is checked before the checksum, so a number with both faults reports the date
        // message.
        if (birthDate(id) == null) {
            return "身份证号码中的出生日期有误";
        }
        // Example: if the weighted sum of the first 17 digits is 167, then 167 % 11 = 2, and
        // CHECK_CHARS.charAt(2) requires the last character to be X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
            return "身份证号码校验位有误";
        }
        return null;
    }

    /** 号码第7到14位的出生日期；不是真实日期或晚于今天时为 null。 */
    public static Date birthDate(String idNumber) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects impossible dates: 19900230 returns null instead of rolling over
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(idNumber.substring(6, 14));
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
