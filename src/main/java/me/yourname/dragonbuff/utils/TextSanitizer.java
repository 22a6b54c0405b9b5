package me.yourname.dragonbuff.utils;

public final class TextSanitizer {
    private TextSanitizer() {}

    /**
     * Drops a byte-order mark and every control character except tab, CR and LF.
     */
    public static String sanitizeYamlText(String text) {
        return text.replaceAll("[\\uFEFF\\p{Cc}&&[^\\t\\r\\n]]", "");
    }
}
