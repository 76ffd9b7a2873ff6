/*
 * Lets the user pick a category in three linked levels and then opens the item list for that pick.
 * getData fetches the top-level categories, fills the grid and loads the first one. Tapping a grid
 * cell or moving a picker calls loadCatalogOne, loadCatalogTwo or loadCatalogBrand, and each fills
 * the next picker and cascades down to the brand. The fields normalModel, oneModel, twoModel and
 * brand hold the current pick at each level, refreshSelectCatalog turns them into the summary
 * text, and the OK button sends the most specific id as extras.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.PickerView.PickerView.onSelectListener;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.BrandModel;
import cn.ixnoto.youchu.entity.model.ItemCategoryModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectItemCatalogActivity extends Activity {
	private PickerView one;
	private PickerView two;
	private PickerView there;
	private List<ItemCategoryModel> categoryList;
	private TextView textOk;
	private TextView textCancel;
	/**
	 * Grid-chosen top category whose children fill picker one; oneModel, twoModel and brand hold
	 * the current picks of pickers one, two and three, and any of them may be null.
	 */
	private ItemCategoryModel normalModel;
	private ItemCategoryModel oneModel;
	private ItemCategoryModel twoModel;
	private BrandModel brand;
	private FrameLayout selectView;
	private TextView selectCatalog;
	private LinearLayout hide;
	/**
	 * Flag that alternates the hide panel on each selectView click.
	 */
	private boolean showCatageory = false;
	/**
	 * Grid rows, each a map with the single key "text" bound to R.id.text; getData refills this
	 * same list in place because sim_adapter keeps a reference to it.
	 */
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	private ImageView imageView1;
	private GridView gview;
	private ImageView imgehub;
	private View CustomView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangpingmulu);
		
		gview = (GridView) findViewById(R.id.gview);
		data_list = new ArrayList<Map<String, Object>>();
		String[] from = { "text" };
		int[] to = { R.id.text };
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.item, from, to);
		gview.setAdapter(sim_adapter);

		one = (PickerView) findViewById(R.id.one);
		two = (PickerView) findViewById(R.id.two);
		there = (PickerView) findViewById(R.id.there);
		textOk = (TextView) findViewById(R.id.qued);
		textCancel = (TextView) findViewById(R.id.quxiao);
		selectView = (FrameLayout) findViewById(R.id.select_view);
		selectCatalog = (TextView) findViewById(R.id.select_catalog);
		hide = (LinearLayout) findViewById(R.id.hide);

		imageView1 = (ImageView) findViewById(R.id.imageView1);

		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgehub = (ImageView) findViewById(R.id.imgehub);
		imgehub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(SelectItemCatalogActivity.this);
			}
		});

		selectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips the flag and the panel: the first click hides the panel and
				// sets the flag, the next shows it and clears the flag.
				hide.setVisibility(View.VISIBLE);
				if (showCatageory) {
					hide.setVisibility(View.VISIBLE);
					showCatageory = false;
				} else {
					hide.setVisibility(View.GONE);
					showCatageory = true;
				}
			}
		});
		textCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide.setVisibility(View.GONE);
			}
		});

		textOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Extras go from most to least specific: a chosen brand sends its bid and cid,
				// else picker two's category sends its cid, else picker one's does; with nothing
				// chosen the list opens with no extras.
				Intent intent = new Intent();
				if (brand != null) {
					intent.putExtra("bid", brand.getBid().toString());
					intent.putExtra("cid", brand.getCid().toString());
				} else if (twoModel != null) {
					intent.putExtra("cid", twoModel.getCid().toString());
				} else if (oneModel != null) {
					intent.putExtra("cid", oneModel.getCid().toString());
				}
				intent.setClass(SelectItemCatalogActivity.this,
						ItemCatalogListActivity.class);
				startActivity(intent);
			}
		});

		gview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position maps straight onto categoryList because getData builds data_list
				// from it in the same order.
				ItemCategoryModel itemCategoryModel = categoryList
						.get(position);
				loadCatalogOne(itemCategoryModel);
			}
		});

		one.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// The picker index selects from normalModel's children, since loadCatalogOne
				// filled picker one from them in that order.
				int index = one.getCurrentSelect();
				ItemCategoryModel model = normalModel.getChild().get(index);
				loadCatalogTwo(model);
			}
		});

		two.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				int index = two.getCurrentSelect();
				ItemCategoryModel model = oneModel.getChild().get(index);
				loadCatalogBrand(model);
			}
		});

		there.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				int index = there.getCurrentSelect();
				// Picker three puts "全部" at index 0 ahead of the brands, so index 2 maps to brand
				// 1; index 0, or a category with no brands, clears brand, and the OK button then
				// falls back to the category id.
				if (twoModel != null && twoModel.getBrands().size()>0 && index>0) {
					brand = twoModel.getBrands().get(index-1);
				} else {
					brand = null;
				}
				refreshSelectCatalog();
			}
		});
		getData();
		
	}

	/**
	 * Fills picker one with the children's names and cascades into the child at the picker's
	 * current index; with no children the lower pickers are emptied and oneModel, twoModel and
	 * brand are cleared so old ids cannot reach the OK button.
	 */
	private void loadCatalogOne(ItemCategoryModel model) {
		normalModel = model;
		
		List<String> oneList = new ArrayList<String>();
		for (ItemCategoryModel modelChild : model.getChild()) {
			oneList.add(modelChild.getCname());
		}
		one.setData(oneList);
		if (model.getChild().size() > 0) {
			ItemCategoryModel currentModel = model.getChild().get(one.getCurrentSelect());
			loadCatalogTwo(currentModel);
		} else {
			two.setData(new ArrayList<String>());
			there.setData(new ArrayList<String>());
			oneModel = null;
			twoModel = null;
			brand = null;
		}

		refreshSelectCatalog();
	}

	/**
	 * Fills picker two from this category's children and cascades into the selected one; with no
	 * children picker three is emptied and twoModel and brand are cleared.
	 */
	private void loadCatalogTwo(ItemCategoryModel model) {
		oneModel = model;
		
		List<String> twoList = new ArrayList<String>();
		for (ItemCategoryModel modelChild : model.getChild()) {
			twoList.add(modelChild.getCname());
		}
		two.setData(twoList);
		if (model.getChild().size() > 0) {
			ItemCategoryModel currentModel = model.getChild().get(two.getCurrentSelect());
			loadCatalogBrand(currentModel);
		} else {
			there.setData(new ArrayList<String>());
			twoModel = null;
			brand = null;
		}
		
		refreshSelectCatalog();
	}

	private void loadCatalogBrand(ItemCategoryModel model) {
		twoModel = model;
		
		List<String> threeList = new ArrayList<String>();
		// The leading entry shifts every brand one place, so picker indexes are one higher than
		// indexes into getBrands().
		threeList.add("全部");
		for (BrandModel modelChild : model.getBrands()) {
			threeList.add(modelChild.getName());
		}
		there.setData(threeList);
		if (model.getBrands().size() > 0) {
			// Takes the brand at the picker's current index minus one to undo that shift.
			brand = model.getBrands().get(there.getCurrentSelect()-1);
		} else {
			brand = null;
		}
		
		refreshSelectCatalog();
	}
	
	/**
	 * Builds the summary as the level-one name, the level-two name and the brand name, each of the
	 * first two followed by a space, skipping any part that is null; normalModel is not shown.
	 */
	private void refreshSelectCatalog() {
		StringBuffer text = new StringBuffer();
		if (oneModel != null) {
			text.append(oneModel.getCname()+" ");
		}
		if (twoModel != null) {
			text.append(twoModel.getCname()+" ");
		}
		if (brand != null) {
			text.append(brand.getName());
		}
		
		selectCatalog.setText(text.toString());
	}

	/**
	 * Fetches the top-level categories; only status 0 fills the screen, and the failure callback
	 * does nothing, so on error the grid stays empty.
	 */
	private void getData() {
		RestResult<List<ItemCategoryModel>> callback = new RestResult<List<ItemCategoryModel>>(){
			@Override
			public void onFailure(String exception) {
			}

			@Override
			public void onSuccess(ResponseEntity<List<ItemCategoryModel>> response) {
				if (response.getStatus() == 0) {
					categoryList = response.getData();
					if (data_list != null) {
						data_list.clear();
					}
					for (ItemCategoryModel model : categoryList) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("text", model.getCname());
						data_list.add(map);
					}
					// notifyDataSetChanged makes the adapter reread the refilled list.
					sim_adapter.notifyDataSetChanged();
					
					// Preselecting the first category fills all three pickers before the user taps
					// anything.
					if (categoryList.size() > 0) {
						loadCatalogOne(categoryList.get(0));
					}
				}
			}};
		RestClient.category(callback);
	}

	/**
	 * Inflates the cataloguedolg layout into CustomView and returns a builder for the given
	 * activity with that view already set.
	 */
	protected AlertDialog.Builder myBuilder(AddressEditActivity dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
		CustomView = inflater.inflate(R.layout.cataloguedolg, null);
		return builder.setView(CustomView);
	}

}
