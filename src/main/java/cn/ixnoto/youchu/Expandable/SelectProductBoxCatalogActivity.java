/*
 * Shows the category picker for quickly adding a package. It attaches a ProductBoxCatalogAdapter
 * that starts with no groups, wires the back and menu buttons, and then requests the category
 * tree. Only a successful response with status 0 fills the adapter and refreshes the list.
 */
package cn.ixnoto.youchu.Expandable;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CategoryModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.List;

/**
 * @function 快速添加包类目选择页面
 */
public class SelectProductBoxCatalogActivity extends Activity {

	private ExpandableListView listView;
	private ProductBoxCatalogAdapter mAdapter;
	private List<CategoryModel> categoryList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuaisu);
		listView = (ExpandableListView) findViewById(R.id.listview);
		// Passing null removes the default expand and collapse arrow from the group headers.
		listView.setGroupIndicator(null);
		mAdapter = new ProductBoxCatalogAdapter(this);
		// Until categories arrive, the adapter reports zero groups, so the list is empty.
		listView.setAdapter(mAdapter);
		
		ImageView backImageView = (ImageView)findViewById(R.id.imageView1);
		backImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectProductBoxCatalogActivity.this.finish();
			}
		});
		
		ImageView menuImageView = (ImageView)findViewById(R.id.imge);
		menuImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(SelectProductBoxCatalogActivity.this);
			}
		});
		

		RestResult<List<CategoryModel>> categoryModelCallBack =
				new RestResult<List<CategoryModel>>() {
			@Override
			public void onSuccess(ResponseEntity<List<CategoryModel>> response) {
				// Any other status, as well as onFailure, leaves the list empty and shows nothing
				// to the user.
				if (response.getStatus() == 0) {
					categoryList = response.getData();
					mAdapter.setCategoryList(categoryList);
					mAdapter.notifyDataSetChanged();

				}
			}
			@Override
			public void onFailure(String error) {

			}
		};
		// The request is sent after the adapter is attached, so the callback can fill it whenever
		// it runs.
		RestClient.getCategoryModel(categoryModelCallBack);
	}
}
