/*
 * Runs a shake-to-draw screen. Each shake detected by ShakeListener pauses the listener, plays the
 * shake sound and a two-second split animation, and sends one server request, chosen by the
 * current role, for an item or an order. The request callback and a 2000 ms timer both end at the
 * same startShake check, so the result is shown only once both have finished, whichever comes
 * last. Success opens the detail screen for the returned id and failure shows a toast; both
 * vibrate, play a result sound and restart the listener. Sounds load on a background thread into
 * soundPoolMap.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShakeItem;
import cn.ixnoto.youchu.entity.model.ShakeOrderItem;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.widgets.ShakeListener;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class ShakeActivity extends Activity {

	private ShakeListener mShakeListener = null;
	private RelativeLayout mImgUp;
	private RelativeLayout mImgDn;
	private Vibrator mVibrator;

	private SoundPool sndPool;
	// Filled by loadSound's thread while the screen already runs; a sound not loaded yet is not played.
	private ConcurrentHashMap<Integer, Integer> soundPoolMap = new ConcurrentHashMap<Integer, Integer>();

	/**
	 * True from a shake until the first of the request callback and the 2000 ms timer finishes.
	 * That first one clears it, so the second one sees false and shows the result. While it is
	 * true, further shakes are ignored.
	 */
	private boolean startShake = false;
	/**
	 * Item id for the normal role, or order id otherwise, taken from a status-0 reply. It stays
	 * null on any failure, which sends the result to finishShakeFail.
	 */
	private String data = null;
	/**
	 * Server detail text from a non-zero status. It stays null after a transport failure, so the
	 * fixed toast is shown instead.
	 */
	private String errorMessage = null;
	/**
	 * Set only by shakeItem, and sent with the item id when not null.
	 */
	private String promotionId = null;
	
	private ImageView imageBack;
	private ImageView imageMenu;
	private TextView textTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		//获取源Activity传过来的直接
		String title = getIntent().getStringExtra("title");
		textTitle = (TextView) findViewById(R.id.text_title);
		textTitle.setText(title);
		
		imageBack = (ImageView) findViewById(R.id.image_back);
		imageMenu = (ImageView) findViewById(R.id.image_menu);

		imageMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(ShakeActivity.this);
			}
		});
		
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
		// Loading runs on its own thread, so onCreate does not wait for the three files.
		loadSound();
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				if (!startShake) {
					startShake = true;
					// Cleared so that a result from the previous shake cannot carry over into this
					// one.
					data = null;
					errorMessage = null;
					promotionId = null;

					startAnim();
					// The listener stays off until finishShakeSuccess or finishShakeFail restarts
					// it, so a shake during the round is not detected.
					mShakeListener.stop();
					// The shake sound plays at 1.2 times its normal rate, at full volume on both
					// channels, with no loop.
					if (soundPoolMap.containsKey(0)) sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1.2f);
					// Config.ROLE_NORMAL users draw an item; every other role draws an order.
					if (Config.ROLE_NORMAL.equals(SysApplication.getInstance().getCurrentRole())) {
						shakeItem();
					} else {
						shakeOrder();
					}

					// 2000 ms matches the two 1000 ms halves of startAnim. Example: a reply at 800
					// ms clears startShake, so at 2000 ms this runnable finishes the round. A
					// reply at 3000 ms finds startShake already cleared here and finishes the
					// round itself.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (!startShake) {
								if (data != null) {
									finishShakeSuccess();
								} else {
									finishShakeFail();
								}
							}
							// Cleared in both orders; when this runs first, the callback later
							// does the finishing.
							startShake = false;
						}
					}, 2000);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop so that shakes are not detected while the screen is hidden.
		mShakeListener.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		mShakeListener.stop();
	}

	/**
	 * Sends the user id and keeps the order id from a status-0 reply; the callback repeats the
	 * timer's startShake check.
	 */
	private void shakeOrder() {
		RestClient.shakeOrder(SysApplication.getInstance().getUserId_2(), new RestResult<ShakeOrderItem>() {

			@Override
			public void onSuccess(ResponseEntity<ShakeOrderItem> response) {
				if (response.getStatus() == 0) {
					data = response.getData().getOrderId();
				} else {
					errorMessage = response.getDetail();
				}

				if (!startShake) {
					if (data != null) {
						finishShakeSuccess();
					} else {
						finishShakeFail();
					}
				}
				startShake = false;
			}

			@Override
			public void onFailure(String error) {
				// data and errorMessage are still null from onShake, so the fixed no-match message
				// is shown.
				if (!startShake) {
					finishShakeFail();
				}
				startShake = false;
			}
		});
	}

	/**
	 * Same handshake as shakeOrder, but it sends no user id and also keeps a promotion id.
	 */
	private void shakeItem() {
		RestClient.shakeItem(new RestResult<ShakeItem>() {

			@Override
			public void onSuccess(ResponseEntity<ShakeItem> response) {
				if (response.getStatus() == 0) {
					data = response.getData().getItemId();
					promotionId = response.getData().getPromotionId();
				} else {
					errorMessage = response.getDetail();
				}

				if (!startShake) {
					if (data != null) {
						finishShakeSuccess();
					} else {
						finishShakeFail();
					}
				}
				startShake = false;
			}

			@Override
			public void onFailure(String error) {
				if (!startShake) {
					finishShakeFail();
				}
				startShake = false;
			}
		});
	}

	/**
	 * Restarts the listener unless the screen is closing, then opens item detail with "id" (plus "promotionId" when present)
	 * for the "normal" role, or order detail with "oid" otherwise.
	 */
	private void finishShakeSuccess() {
		startVibrato();
		// Key 1 is the match sound, played at normal rate.
		if (soundPoolMap.containsKey(1)) sndPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
		if (!isFinishing()) mShakeListener.start();

		if (data != null) {
			if (Config.ROLE_NORMAL.equals(SysApplication.getInstance().getCurrentRole())) {
				Intent intent = new Intent();
				intent.setClass(ShakeActivity.this, ItemDetailActivity.class);
				intent.putExtra("id", data);
				if (promotionId != null) {
					intent.putExtra("promotionId", promotionId);
				}
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(ShakeActivity.this, OrderDetailActivity.class);
				intent.putExtra("oid", data);
				startActivity(intent);
			}
		}
	}

	/**
	 * Shows the server's detail text after a non-zero status, otherwise a fixed message; either
	 * way the listener is restarted unless the screen is closing.
	 */
	private void finishShakeFail() {
		startVibrato();
		if (soundPoolMap.containsKey(2)) sndPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
		if (errorMessage != null) {
			UIHelper.showToast(this, errorMessage);
		} else {
			UIHelper.showToast(this, "抱歉，没有摇中.\n再试一次吧！");
		}
		if (!isFinishing()) mShakeListener.start();
	}

	// 初始化声音
	private void loadSound() {
		// Two streams at a time on the system audio stream. Keys 0, 1 and 2 in soundPoolMap are
		// the shake, match and no-match sounds.
		sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

		new Thread() {
			public void run() {
				// An IOException on one file skips every file after it, and those keys stay absent
				// from the map.
				try {
					// SoundPool keeps its own copy of each file descriptor, so each is closed here.
					AssetFileDescriptor fd = getAssets().openFd("sound/shake_sound_male.mp3");
					soundPoolMap.put(0, sndPool.load(fd, 1));
					fd.close();

					fd = getAssets().openFd("sound/shake_match.mp3");
					soundPoolMap.put(1, sndPool.load(fd, 1));
					fd.close();

					fd = getAssets().openFd("sound/shake_nomatch.mp3");
					soundPoolMap.put(2, sndPool.load(fd, 1));
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 定义摇一摇动画动画
	 */
	public void startAnim() { // 定义摇一摇动画动画

		// The top panel moves up by half its own height in the first second, then back down by the
		// same amount in the next, ending where it started; the bottom panel mirrors it.
		// AnimationSet(true) gives all the parts one shared interpolator.
		AnimationSet animup = new AnimationSet(true);
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimup0.setDuration(1000);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimup1.setDuration(1000);
		// The offset makes the return leg start after the first leg ends, rather than running
		// alongside it.
		mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		mImgUp.startAnimation(animup);

		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimdn0.setDuration(1000);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimdn1.setDuration(1000);
		mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		mImgDn.startAnimation(animdn);
	}

	/**
	 * The pattern starts with an off time: wait 500 ms, buzz 200 ms, wait 500 ms, buzz 200 ms. The
	 * -1 plays it once without repeating.
	 */
	public void startVibrato() {
		// 定义震动
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); //振动毫秒数
	}

	// 摇晃结束取消监听
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		// Frees the loaded sounds, so the pool cannot play after this.
		sndPool.release();
	}
}
