/*
 * Strips byte order marks and every control character except tab, carriage return and newline from
 * text.
 */
package me.yourname.dragonbuff.utils;

public final class TextSanitizer {
    private TextSanitizer() {}
    public static String sanitizeYamlText(String text) {
        return text.replaceAll("[\\uFEFF\\p{Cc}&&[^\\t\\r\\n]]", "");
    }
}
