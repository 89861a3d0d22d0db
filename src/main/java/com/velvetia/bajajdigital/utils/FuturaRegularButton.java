package com.velvetia.bajajdigital.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Adds the futura regular typeface to the xml
 */
public class FuturaRegularButton extends Button {

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 */
	public FuturaRegularButton(final Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 * @param attrs parameters
	 */
	public FuturaRegularButton(final Context context, final AttributeSet attrs) {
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
	public FuturaRegularButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Intialize the instance and set the typeface to the view
	 *
	 * @param context The applications context
	 */
	private void init(final Context context) {
		// Uses the shared cached face; it is Typeface.DEFAULT if the asset failed to load.
		Typeface tf = FontUtility.getTypeface(getContext(), FontUtility.FontType.FUTURA_REGULAR);
		setTypeface(tf);
	}

}
