package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's chat colours: each turns into the section sign and its code.
 */
public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'),
    UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final Pattern CODED = Pattern.compile(COLOR_CHAR + "[0-9a-fk-or]", Pattern.CASE_INSENSITIVE);

    private final String code;

    ChatColor(char code) {
        this.code = String.valueOf(new char[] {COLOR_CHAR, code});
    }

    @Override
    public String toString() {
        return code;
    }

    /**
     * Turns each altColorChar followed by a colour or format code into the section-sign form. A
     * null text throws, as on a real server.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate)
                .replaceAll(match -> COLOR_CHAR + match.group(1).toLowerCase(Locale.ROOT));
    }

    /** The text without its section-sign codes. */
    public static String stripColor(String text) {
        return CODED.matcher(text).replaceAll("");
    }
}
