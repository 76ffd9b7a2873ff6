/*
 * Stores each thumb as a fraction of the track; toNormalized turns touch x into a fraction,
 * toScreenX turns fractions back into pixels for drawing, and valueOf turns fractions into values.
 * A down event picks one thumb, moves update only that thumb, and each update is clamped so it
 * cannot cross the other thumb. Up or cancel releases the thumb and reports both values to the
 * listener.
 */
package cn.ixnoto.youchu.Seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range between absoluteMin and absoluteMax. It fills the
 * width it is given; the track keeps 30dp free at each end. The listener hears the values on
 * release, and while dragging too when setNotifyWhileDragging(true).
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Kept only for its runtime type, which valueOf checks to decide which boxed Number type to
	 * return.
	 */
	private final T absoluteMin;
	private final double absoluteMinValue, absoluteMaxValue;
	/**
	 * Thumb positions on the track, from 0 (left end) to 1 (right end); min never passes max.
	 */
	private double normalizedMin = 0d, normalizedMax = 1d;
	private boolean notifyWhileDragging = false;
	private OnRangeSeekBarChangeListener<T> listener;
	/**
	 * The thumb being dragged: 1 min, 2 max, 0 none.
	 */
	private int pressedThumb = 0;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMin = absoluteMinValue;
		this.absoluteMinValue = absoluteMinValue.doubleValue();
		this.absoluteMaxValue = absoluteMaxValue.doubleValue();
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		// Linear interpolation: with min 0 and max 100, a fraction of 0.375 gives 37.5, which
		// becomes 38 for Integer or Long and stays 37.5 for Float or Double; any other Number
		// subtype comes back as a Double.
		double v = absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue);
		if (absoluteMin instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMin instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		} else if (absoluteMin instanceof Float) {
			return (T) Float.valueOf((float) v);
		}
		return (T) Double.valueOf(v);
	}

	private float padding() {
		return 30 * density;
	}

	private float toScreenX(double normalized) {
		return (float) (padding() + normalized * (getWidth() - 2 * padding()));
	}

	/**
	 * The inverse of toScreenX, clamped to 0..1 so a touch in the padding pins the thumb to an
	 * end. For example, at density 1 with a width of 300, the track is 240 wide and x 150 gives
	 * (150-30)/240 = 0.5. A view no wider than both paddings has no track and maps every x to 0.
	 */
	private double toNormalized(float x) {
		double width = getWidth() - 2 * padding();
		if (width <= 0) {
			return 0d;
		}
		return Math.min(1d, Math.max(0d, (x - padding()) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the offered width in EXACTLY and AT_MOST modes and 200dp only when the width is
		// unspecified; the height is always 40dp whatever the spec says.
		int width = (int) (200 * density);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		setMeasuredDimension(width, (int) (40 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float minX = toScreenX(normalizedMin);
		float maxX = toScreenX(normalizedMax);
		paint.setStrokeWidth(4 * density);
		paint.setColor(Color.LTGRAY);
		// The grey full track is drawn first so that the red selected segment and the thumbs drawn
		// afterwards cover it.
		canvas.drawLine(padding(), centerY, getWidth() - padding(), centerY, paint);
		paint.setColor(0xfff03c3a);
		canvas.drawLine(minX, centerY, maxX, centerY, paint);
		canvas.drawCircle(minX, centerY, 10 * density, paint);
		canvas.drawCircle(maxX, centerY, 10 * density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float toMin = Math.abs(x - toScreenX(normalizedMin));
			float toMax = Math.abs(x - toScreenX(normalizedMax));
			// when the thumbs lie on each other, the side touched decides which one moves
			if (toMin < toMax || (toMin == toMax && x < toScreenX(normalizedMin))) {
				pressedThumb = 1;
			} else {
				pressedThumb = 2;
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			// Moving on down makes a simple tap jump the chosen thumb to the touch point; the
			// thumb chosen here stays the same for the whole drag.
			moveThumb(x);
			break;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing the thumb makes moveThumb ignore events until the next down; the listener
			// is called on every release, even when nothing moved.
			pressedThumb = 0;
			if (listener != null) {
				listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
			}
			break;
		}
		return true;
	}

	private void moveThumb(float x) {
		if (pressedThumb == 1) {
			// Clamping against the other thumb keeps min at or below max, so dragging min past max
			// leaves both at the same spot.
			normalizedMin = Math.min(toNormalized(x), normalizedMax);
		} else if (pressedThumb == 2) {
			normalizedMax = Math.max(toNormalized(x), normalizedMin);
		} else {
			return;
		}
		invalidate();
		if (notifyWhileDragging && listener != null) {
			listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
		}
	}

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}
}
