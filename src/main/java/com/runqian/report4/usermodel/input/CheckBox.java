/*
 * Searches once per JVM for the first installed font family able to display the tick character
 * U+2714, and tests strings for that character.
 */
package com.runqian.report4.usermodel.input;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class CheckBox {
	private static String tickFont;
	private static boolean looked;

	public static boolean containsTick(String s){
		return s.indexOf('\u2714') >= 0;
	}

	public static boolean canDisplayTick(){
		return getDisplayTickFont() != null;
	}

	public static synchronized String getDisplayTickFont(){
		if (!looked) {
			// The flag is set before the search, so a failed search is not repeated and later
			// calls return null.
			looked = true;
			Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
			for (int i = 0; i < fonts.length && tickFont == null; i++) {
				if (fonts[i].canDisplay('\u2714')) tickFont = fonts[i].getFamily();
			}
		}
		return tickFont;
	}
}
