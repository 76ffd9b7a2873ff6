/*
 * Takes the city from the intent and sends a Baidu suggestion request for each non-empty edit of
 * the keyword field, and results come back asynchronously in onGetSuggestionResult. The
 * suggestions list and the adapter are always cleared and filled together, so a clicked row's
 * position is also the index of its SuggestionInfo. A click turns that suggestion's key and
 * coordinates into a SearchAddress and starts AddressEditActivity with it.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnoto.youchu.entity.SearchAddress;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a street address in the city AddressEditActivity passes as "cityName", through the Baidu
 * place suggestion search. The picked address goes back to that AddressEditActivity (CLEAR_TOP
 * with SINGLE_TOP, so its onNewIntent gets it) as a SearchAddress in "address"; back picks nothing.
 */
public class SearchAddressActivity extends Activity implements OnGetSuggestionResultListener {

	private String cityName;
	private SuggestionSearch suggestionSearch;
	/** The places now listed, in the adapter's order. */
	private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_address);
		cityName = getIntent().getStringExtra("cityName");

		ImageView goBack = (ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.search_address_city)).setText(cityName);

		// Created once per activity with this activity as its listener, and released in onDestroy.
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.list_search_address);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position can index suggestions directly because both lists are filled in the
				// same order in onGetSuggestionResult.
				SuggestionResult.SuggestionInfo info = suggestions.get(position);
				SearchAddress address = new SearchAddress();
				address.setDetail(info.key);
				address.setBmapLng(info.pt.longitude);
				address.setBmapLat(info.pt.latitude);
				Intent intent = new Intent(SearchAddressActivity.this, AddressEditActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("address", address);
				startActivity(intent);
			}
		});

		EditText editKeyword = (EditText) findViewById(R.id.edit_search_address);
		editKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field clears the rows locally instead of sending a request with an
				// empty keyword.
				if (s.length() == 0) {
					suggestions.clear();
					adapter.clear();
				} else {
					suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(
							s.toString()).city(cityName));
				}
			}
		});
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Each result replaces the rows instead of adding to them, and both lists are cleared
		// together so positions stay aligned; a result whose suggestion list is null leaves the
		// list empty.
		suggestions.clear();
		adapter.clear();
		if (result.getAllSuggestions() != null) {
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				suggestions.add(info);
				// Each row shows the district, a space and the key, so a district A with key B is
				// listed as "A B", while only the key goes into the SearchAddress detail.
				adapter.add(info.district + " " + info.key);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the SuggestionSearch made by newInstance in onCreate before the activity itself is
		// torn down.
		suggestionSearch.destroy();
		super.onDestroy();
	}
}
