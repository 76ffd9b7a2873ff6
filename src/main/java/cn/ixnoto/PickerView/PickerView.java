package cn.ixnoto.PickerView;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of strings. Five rows show, the selected one in the middle, larger and
 * darker. Dragging moves the selection; on release the wheel snaps to the nearest item and
 * onSelect reports it. The list is never reordered, so getCurrentSelect() is an index into
 * the list given to setData.
 */
public class PickerView extends View {

	private static final int VISIBLE_ROWS = 5;

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected = 0;
	/**
	 * How far the drag has moved the items from their rest position, in pixels.
	 */
	private float mMoveLen = 0;
	private float mLastDownY;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/**
	 * Shows the list with its middle item selected. Does not call onSelect.
	 */
	public void setData(List<String> datas) {
		setData(datas, datas.size() / 2);
	}

	/**
	 * Shows the list with the given item selected. Does not call onSelect.
	 */
	public void setData(List<String> datas, int selected) {
		mDataList = datas;
		setSelected(selected);
	}

	/**
	 * Selects the item without calling onSelect.
	 */
	public void setSelected(int selected) {
		mCurrentSelected = selected;
		mMoveLen = 0;
		invalidate();
	}

	/**
	 * The index of the selected item, -1 when the list is empty.
	 */
	public int getCurrentSelect() {
		return mDataList.isEmpty() ? -1 : mCurrentSelected;
	}

	private float rowHeight() {
		return getHeight() / (float) VISIBLE_ROWS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float row = rowHeight();
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < mDataList.size(); i++) {
			float offset = (i - mCurrentSelected) * row + mMoveLen;
			float distance = Math.abs(offset) / row;
			if (distance > VISIBLE_ROWS / 2 + 1) {
				continue;
			}
			// the middle row is largest and black, the others shrink and fade
			float scale = Math.max(0f, 1f - distance * 0.25f);
			mPaint.setTextSize(row * (0.4f + 0.25f * scale));
			mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			float baseline = getHeight() / 2f + offset - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(mDataList.get(i), getWidth() / 2f, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDataList.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// keep a scrolling parent from taking the drag
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			float row = rowHeight();
			while (mMoveLen > row / 2 && mCurrentSelected > 0) {
				mCurrentSelected--;
				mMoveLen -= row;
			}
			while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
				mMoveLen += row;
			}
			// the first and last items go no further than half a row from the middle
			mMoveLen = Math.max(-row / 2, Math.min(row / 2, mMoveLen));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		return true;
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}
