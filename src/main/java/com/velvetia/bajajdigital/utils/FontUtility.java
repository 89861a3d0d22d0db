package com.velvetia.bajajdigital.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Utility for the font throughout the application
 */
public class FontUtility {

	/**
	 * Font types in the application with the font names
	 */
	public enum FontType {
		/**
		 * toString gives the asset file name under font/futura/. getTypeface matches on these
		 * strings, so no two constants may share one.
		 */
		FUTURA_REGULAR {
			@Override
			public String toString() {
				return "futura_0-webfont.ttf";
			}
		},

		FUTURA_BOLD {
			@Override
			public String toString() {
				return "futurab_0-webfont.ttf";
			}
		},
		FUTURA_BOLD_ITALIC {
			@Override
			public String toString() {
				return "futurabi_0-webfont.ttf";
			}
		},
		FUTURA_MEDUIM {
			@Override
			public String toString() {
				return "futuram_0-webfont.ttf";
			}
		},
		FUTURA_MEDUIM_ITALIC {
			@Override
			public String toString() {
				return "futurami-webfont.ttf";
			}
		}
	}

	/**
	 * Each face is loaded once on first use and then shared by every caller for the life of the
	 * process.
	 */
	private static Typeface futuraRegular;
	
	private static Typeface futuraBold;
	
	private static Typeface futuraBoldItalic;
	private static Typeface futuraMeduim;
	private static Typeface futuraMeduimItalic;

	/**
	 * Get the typeface based on the font type name
	 *
	 * @param context The applications context
	 * @param fontType fontType
	 * @return TypeFace object
	 */
	private static Typeface getTypeface(Context context, String fontType) {
		// Stays null if the name matches no constant. Typeface.DEFAULT is used only when loading
		// throws; a null name also lands there through the catch.
		Typeface tf = null;
		try {

			if (fontType.equals(FontType.FUTURA_REGULAR.toString())) {
				if (futuraRegular == null)
					futuraRegular = Typeface.createFromAsset(context.getAssets(), "font/futura/" + fontType);
				tf = futuraRegular;
			} else if (fontType.equals(FontType.FUTURA_BOLD.toString())) {
				if (futuraBold == null)
					futuraBold = Typeface.createFromAsset(context.getAssets(), "font/futura/" + fontType);
				tf = futuraBold;
			} else if (fontType.equals(FontType.FUTURA_MEDUIM.toString())) {
				if (futuraMeduim == null)
					futuraMeduim = Typeface.createFromAsset(context.getAssets(), "font/futura/" + fontType);
				tf = futuraMeduim;
			} else if (fontType.equals(FontType.FUTURA_MEDUIM_ITALIC.toString())) {
				if (futuraMeduimItalic == null)
					futuraMeduimItalic = Typeface.createFromAsset(context.getAssets(), "font/futura/" + fontType);
				tf = futuraMeduimItalic;
			} else if (fontType.equals(FontType.FUTURA_BOLD_ITALIC.toString())) {
				if (futuraBoldItalic == null)
					futuraBoldItalic = Typeface.createFromAsset(context.getAssets(), "font/futura/" + fontType);
				tf = futuraBoldItalic;
			} 
		} catch (Exception e) {
			// A failed load is not cached, so the next call tries the asset again.
			tf = Typeface.DEFAULT;
		}

		return tf;
	}

	/**
	 * Get the typeface from the font types in the type {@link FontType}
	 *
	 * @param context The applications context
	 * @param fontType fontType
	 * @return TypeFace object
	 */
	public static Typeface getTypeface(Context context, FontType fontType) {
		// A null fontType throws here, outside the catch in the method above.
		return getTypeface(context, fontType.toString());
	}
}
