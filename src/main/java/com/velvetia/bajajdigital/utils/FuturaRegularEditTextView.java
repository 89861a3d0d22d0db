package com.velvetia.bajajdigital.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

/**
 * Adds the futura regular typeface to the edit text
 */
public class FuturaRegularEditTextView extends TextInputEditText {
	/**
	 * Constructor
	 *
	 * @param context The applications context
	 */
	public FuturaRegularEditTextView(final Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 * @param attrs parameters
	 */
	public FuturaRegularEditTextView(final Context context, final AttributeSet attrs) {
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
	public FuturaRegularEditTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Intialize the instance and set the typeface to the view
	 *
	 * @param context The applications context
	 */
	private void init(final Context context) {
		// Uses the shared cached face; it is Typeface.DEFAULT if the asset failed to load, and it
		// applies to typed and hint text alike.
		Typeface tf = FontUtility.getTypeface(getContext(), FontUtility.FontType.FUTURA_REGULAR);
		setTypeface(tf);
	}
}
