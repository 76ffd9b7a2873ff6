package cn.ixnoto.youchu.Anticlockwis;

import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown shown as mm:ss. initTime sets the starting time, reStart counts down from it
 * again, one second at a time, and it stops at 00:00.
 */
public class Anticlockwise extends TextView {

	private int mStartSeconds = 0;
	private int mRemainSeconds = 0;

	private final Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			mRemainSeconds--;
			showTime();
			if (mRemainSeconds > 0) {
				postDelayed(this, 1000);
			}
		}
	};

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initTime(int minute, int second) {
		mStartSeconds = minute * 60 + second;
		mRemainSeconds = mStartSeconds;
		showTime();
	}

	public void reStart() {
		removeCallbacks(mTicker);
		mRemainSeconds = mStartSeconds;
		showTime();
		if (mRemainSeconds > 0) {
			postDelayed(mTicker, 1000);
		}
	}

	private void showTime() {
		setText(String.format(Locale.US, "%02d:%02d", mRemainSeconds / 60, mRemainSeconds % 60));
	}
}
