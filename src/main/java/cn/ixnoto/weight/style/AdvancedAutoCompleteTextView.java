/*
 * Builds a single-line AutoCompleteTextView with a search IME action inside this RelativeLayout,
 * plus a right-aligned delete icon that clears it. The child views are created in onFinishInflate,
 * so this widget must be inflated from a layout before setAdapter, setThreshold or
 * getAutoCompleteTextView are used. A TextFilterWatcher attached to the edit field does three
 * things. It strips characters matching FILTER_CHAR, cuts the text back to DEF_EDIT_TEXT_LEN
 * characters, and shows the delete icon only while the field holds text.
 */
package cn.ixnoto.weight.style;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.sousuokuang.AutoCompleteAdapter;
import cn.ixnoto.youchu.sousuokuang.Utils;

// 根据editview自定义的AutoCompView

public class AdvancedAutoCompleteTextView extends RelativeLayout {

	private AutoCompleteTextView mEditView;
	/**
	 * Set of characters passed to Utils.stringFilter as the filter for every edit; the backslash is
	 * escaped twice (for Java, then for the regex) and the double quote once.
	 */
	private final String FILTER_CHAR = "[%#$^&!,/\\\\:*?<>|\"\n\t]";
	/**
	 * Default length cap for TextFilterWatcher; afterTextChanged cuts longer text back to this
	 * many characters.
	 */
	private final int       DEF_EDIT_TEXT_LEN  = 20;

	/**
	 * Kept because initViews runs later, from onFinishInflate, and needs the context to build the
	 * child views.
	 */
	private Context context;

	public AdvancedAutoCompleteTextView(Context context) {
		super(context);
		this.context = context;
	}

	public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	private ImageView mDeleteImageView = null;

	private void initViews() {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		mEditView = new AutoCompleteTextView(context);
		mEditView.setSingleLine(true);
		mEditView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		mEditView.setLayoutParams(params);
		// The 40-pixel right padding keeps typed text clear of the delete icon, which sits over
		// the right edge of the field.
		mEditView.setPadding(10, 0, 40, 0);

		mEditView.addTextChangedListener(new TextFilterWatcher(mEditView, FILTER_CHAR));

		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.rightMargin = 10;

		mDeleteImageView = new ImageView(context);
		// Hidden at start; the watcher shows it once the field holds text.
		mDeleteImageView.setVisibility(View.GONE);
		mDeleteImageView.setLayoutParams(p);
		mDeleteImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mDeleteImageView.setImageResource(R.drawable.delete);
		mDeleteImageView.setClickable(true);

		mDeleteImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the text fires the watcher again, which sees length 0 and hides this
				// icon.
				mEditView.setText("");
			}
		});

		addView(mEditView);
		addView(mDeleteImageView);
	}

	public void setAdapter(AutoCompleteAdapter adapter) {
		mEditView.setAdapter(adapter);
	}

	/**
	 * Number of typed characters the AutoCompleteTextView needs before it shows suggestions from
	 * the adapter.
	 */
	public void setThreshold(int threshhold) {
		mEditView.setThreshold(threshhold);
	}

	public AutoCompleteTextView getAutoCompleteTextView() {
		return mEditView;
	}

	// 过滤非法字符、限制输入长度，并控制删除按钮的显示
	public class TextFilterWatcher implements TextWatcher {
		private int cou = 0;
		private int selectionEnd = 0;
		private EditText edit = null;
		private int strLength = DEF_EDIT_TEXT_LEN;
		private String filterStr;

		public TextFilterWatcher(EditText edit, String str) {
			this.edit = edit;
			filterStr = str;
		}

		public void setEditTextLength(int len) {
			strLength = len;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			cou = before + count;
			// Filters the whole current text, not just the inserted range, so pasted text is
			// cleaned as well.
			String editable = edit.getText().toString();
			String str = Utils.stringFilter(editable.toString(), filterStr);
			// The field is rewritten only when the filter removed something, because setText fires
			// this watcher's callbacks again.
			if (str != null && !editable.equals(str)) {
				edit.setText(str);
			}

			// After a possible setText, the cursor is put back at the end of the text.
			edit.setSelection(edit.length());
			cou = edit.length();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				mDeleteImageView.setVisibility(View.VISIBLE);
			} else {
				mDeleteImageView.setVisibility(View.GONE);
			}

			// Example: with the default cap of 20 and 22 characters with the cursor at the end,
			// delete(20, 22) leaves the first 20 characters.
			if (cou > strLength) {
				selectionEnd = edit.getSelectionEnd();
				s.delete(strLength, selectionEnd);
				edit.setText(s.toString());
			}
		}
	}
}
