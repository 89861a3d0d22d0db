package com.velvetia.bajajdigital.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;

/**
 * Transparent progress dialog used in the application to show the progress animation
 */
public class TransparentProgressDialog extends Dialog {

	private TextView tv_title;

	/**
	 * Constructor
	 *
	 * @param context The applications context
	 */
	public TransparentProgressDialog(Context context) {
		super(context,R.style.transparentProgressDialog);
		WindowManager.LayoutParams wlmp = getWindow().getAttributes();
		// Only horizontal centering is set here; vertical position is left to the window defaults.
		wlmp.gravity = Gravity.CENTER_HORIZONTAL;
		getWindow().setAttributes(wlmp);
		getWindow().setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
		setTitle(null);
		setCancelable(true);
		// Back button dismisses the dialog, but taps outside it do not.
		setCanceledOnTouchOutside(false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflated with no parent, so the size comes from the wrap-content params given to
		// addContentView.
		View view=getLayoutInflater().inflate(R.layout.custom_progress_bar,null,false);
		tv_title=(TextView) view.findViewById(R.id.tv_title);
		addContentView(view, params);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Display the progress dialog 
	 *
	 * @param title The title of the progress dialog
	 */
	public void show(String title){
		// Sets the text before showing. A plain show() keeps whatever text the layout or an
		// earlier call left.
		tv_title.setText(title);
		show();
	}
}
