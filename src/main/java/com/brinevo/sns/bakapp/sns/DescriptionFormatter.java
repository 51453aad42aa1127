/*
 * Builds one sentence from the given traits. Gender "1" and "2" pick fixed words; anything else,
 * null included, gives "TA".
 */
package com.brinevo.sns.bakapp.sns;

public final class DescriptionFormatter {
    public static String formatDescription(String characteristic, String age, String gender, String suffix) {
        return "想和一个" + characteristic + "-" + age + "岁的"
                + ("1".equals(gender) ? "帅哥" : "2".equals(gender) ? "美女" : "TA") + suffix;
    }
}
