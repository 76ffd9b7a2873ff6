/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearch (place suggestions
 * by keyword within a city). No network: it answers on the main thread from a small list of places
 * of its own, those of the request's city whose address or district contains the keyword.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	/** city, district, street address, latitude, longitude (bd09ll). */
	private static final Object[][] PLACES = {
			{ "北京", "朝阳区", "建国路88号", 39.9146, 116.4801 },
			{ "北京", "朝阳区", "三里屯路19号", 39.9405, 116.4612 },
			{ "北京", "海淀区", "中关村大街27号", 39.9903, 116.3232 },
			{ "广州", "天河区", "天河路208号", 23.1392, 113.3376 },
			{ "广州", "越秀区", "北京路328号", 23.1304, 113.2768 },
			{ "广州", "海珠区", "江南大道中180号", 23.1042, 113.2763 },
			{ "深圳", "福田区", "深南大道6008号", 22.5465, 114.0652 },
			{ "深圳", "南山区", "科苑路15号", 22.5461, 113.9537 },
			{ "杭州", "西湖区", "文三路90号", 30.2831, 120.1366 },
			{ "杭州", "上城区", "延安路98号", 30.2584, 120.1702 } };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (Object[] place : PLACES) {
			String city = (String) place[0];
			String district = (String) place[1];
			String key = (String) place[2];
			// "杭州" and "杭州市" both name the city.
			if (option.city != null && option.city.startsWith(city)
					&& (key.contains(option.keyword) || district.contains(option.keyword))) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.city = city;
				info.district = district;
				info.key = key;
				info.pt = new LatLng((Double) place[3], (Double) place[4]);
				found.add(info);
			}
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(new SuggestionResult(found));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
