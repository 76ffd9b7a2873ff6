package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixnoto.weight.style.AdvancedAutoCompleteTextView;
import cn.ixnoto.youchu.entity.SearchHistory;
import cn.ixnoto.youchu.sousuokuang.AutoCompleteAdapter;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search for goods or stores. The search history feeds the suggestions; a search sends
 * the keyword as "name" to ItemListActivity or StoreListActivity and puts it first in the history.
 */
public class SearchActivity extends Activity {
	private AdvancedAutoCompleteTextView keywordView;
	private RadioButton goodsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		keywordView = (AdvancedAutoCompleteTextView) findViewById(R.id.search_keyword);
		goodsButton = (RadioButton) findViewById(R.id.search_goods);

		List<String> names = new ArrayList<String>();
		for (SearchHistory history : getHistory()) {
			names.add(history.getName());
		}
		keywordView.setAdapter(new AutoCompleteAdapter(this, names));
		keywordView.setThreshold(1);
		// The keyboard's search key does what the search button does.
		keywordView.getAutoCompleteTextView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The stored history, or an empty list while none was saved.
	 */
	private List<SearchHistory> getHistory() {
		List<SearchHistory> historyList = SysApplication.getInstance().getHistoryList();
		return historyList == null ? new ArrayList<SearchHistory>() : historyList;
	}

	private void search() {
		String keyword = keywordView.getAutoCompleteTextView().getText().toString().trim();
		if (keyword.length() == 0) {
			UIHelper.showToast(this, "请输入搜索内容");
			return;
		}
		// A repeated keyword moves to the front instead of being stored twice.
		List<SearchHistory> historyList = new ArrayList<SearchHistory>();
		SearchHistory history = new SearchHistory();
		history.setName(keyword);
		historyList.add(history);
		for (SearchHistory old : getHistory()) {
			if (!keyword.equals(old.getName())) {
				historyList.add(old);
			}
		}
		SysApplication.getInstance().setHistoryList(historyList);

		// CLEAR_TOP with SINGLE_TOP hands the keyword to a list already open in the task through
		// its onNewIntent, which refreshes it.
		Intent intent = new Intent();
		intent.putExtra("name", keyword);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(this, goodsButton.isChecked() ? ItemListActivity.class : StoreListActivity.class);
		startActivity(intent);
		finish();
	}
}
