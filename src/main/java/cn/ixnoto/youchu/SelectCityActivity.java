/*
 * The city list starts empty and is filled once the queryCities reply arrives. Because the adapter
 * wraps the cities field itself, adding to that list and then calling notifyDataSetChanged is what
 * makes the rows appear. Tapping a row stores the city app-wide and returns to MainActivity with
 * it.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择城市: lists the cities of /area/queryCities (grouped by key, keys in order). The chosen city
 * is saved in SysApplication and sent back to MainActivity as "cityName".
 */
public class SelectCityActivity extends Activity {
	private List<String> cities = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		ImageView back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.list_city);
		// The adapter holds this same list object, so cities must be changed in place and never
		// reassigned.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String city = cities.get(position);
				SysApplication.getInstance().setCityName(city);
				// MainActivity is already below; it gets the city in onNewIntent.
				Intent intent = new Intent(SelectCityActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("cityName", city);
				startActivity(intent);
			}
		});

		RestClient.queryCities(new RestResult<Map<String, List<String>>>() {

			@Override
			public void onSuccess(ResponseEntity<Map<String, List<String>>> response) {
				if (response.getStatus() == 0) {
					// Copying into a TreeMap orders the groups by their keys' natural String
					// order: keys "B" and "A" put A's cities first. Within a group, the cities
					// keep the server's order.
					for (List<String> group : new TreeMap<String, List<String>>(response.getData()).values()) {
						cities.addAll(group);
					}
					adapter.notifyDataSetChanged();
				} else {
					UIHelper.showToast(SelectCityActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				// On failure, only the generic message appears and the list stays empty.
				UIHelper.showToast(SelectCityActivity.this, Config.ERROR_MESSAGE);
			}
		});
	}

}
