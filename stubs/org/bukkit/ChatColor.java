// Stand-in for the Bukkit 1.8.8 API: chat colour codes.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GRAY('7'), DARK_GRAY('8'), BOLD('l'), STRIKETHROUGH('m');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code's case; Bukkit lowercases it.
		return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
