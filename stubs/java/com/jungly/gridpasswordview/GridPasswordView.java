/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview): a 4-digit password field built on
 * EditText. Its listener hears every change (onChanged) and the entry of the 4th digit (onMaxLength).
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class GridPasswordView extends EditText {
	/**
	 * The length is fixed at 4 and no XML attribute is read for it, whereas the library's
	 * GridPasswordView takes its length from an attribute, with 6 as the default.
	 */
	private static final int LENGTH = 4;

	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setGravity(Gravity.CENTER);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null)
					return;
				String psw = s.toString();
				listener.onChanged(psw);
				if (psw.length() == LENGTH)
					listener.onMaxLength(psw);
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	/** Focuses the field and shows the keyboard. */
	public void forceInputViewGetFocus() {
		setFocusableInTouchMode(true);
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}
}
