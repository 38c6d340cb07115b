// Stand-in for Bukkit's ChatColor: colour codes written as '§' + code in chat text.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only GRAY and RESET; Bukkit's ChatColor also defines every other colour and format code.
	 */
	GRAY('7'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
	private final String text;

	ChatColor(char code) {
		text = "" + COLOR_CHAR + code;
	}

	@Override
	public String toString() {
		return text;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
	}
}
