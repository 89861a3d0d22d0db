package com.velvetia.bajajdigital.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Adds the futura regular typeface to xml with strikethrough
 */
public class FuturaRegularStrikethroughTextView extends TextView {

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 */
	public FuturaRegularStrikethroughTextView(final Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 * @param attrs parameters
	 */
	public FuturaRegularStrikethroughTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 * @param attrs parameters
	 * @param defStyle definition
	 */
	public FuturaRegularStrikethroughTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Intialize the instance and set the typeface to the view along with strikethrough
	 *
	 * @param context The applications context
	 */
	private void init(final Context context) {
		Typeface tf = FontUtility.getTypeface(getContext(), FontUtility.FontType.FUTURA_REGULAR);
		setTypeface(tf);
		// OR-ing keeps the paint flags already set; assigning the strike flag alone would clear
		// them.
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
