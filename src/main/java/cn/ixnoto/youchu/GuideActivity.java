package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnoto.guide.OnViewChangeListener;

/**
 * Welcome slides, paged by swiping; the button on the last slide ends the guide. Opened with the
 * boolean extra "view" (AboutActivity) it just closes, otherwise it goes on to MainActivity.
 */
public class GuideActivity extends Activity implements OnViewChangeListener {

	/** Placeholder slides: one line of text on one colour each. */
	private static final String[] PAGE_TEXTS = { "批发市场，尽在掌中", "进货下单，多家报价", "送货到店，放心付款" };
	private static final int[] PAGE_COLORS = { Color.rgb(228, 0, 33), Color.rgb(245, 124, 0),
			Color.rgb(56, 142, 60) };

	private boolean viewOnly;
	private TextView indicator;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewOnly = getIntent().getBooleanExtra("view", false);
		indicator = (TextView) findViewById(R.id.guide_indicator);
		startButton = (Button) findViewById(R.id.guide_start);

		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGE_TEXTS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextColor(Color.WHITE);
				page.setTextSize(24);
				page.setText(PAGE_TEXTS[position]);
				page.setBackgroundColor(PAGE_COLORS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				OnViewChange(position);
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!viewOnly) {
					startActivity(new Intent(GuideActivity.this, MainActivity.class));
				}
				finish();
			}
		});
		OnViewChange(0);
	}

	/**
	 * Shows which slide is up; the button appears on the last one only.
	 */
	@Override
	public void OnViewChange(int view) {
		indicator.setText((view + 1) + "/" + PAGE_TEXTS.length);
		startButton.setVisibility(view == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
	}
}
