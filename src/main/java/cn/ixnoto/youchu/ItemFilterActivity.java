/*
 * Lets the user narrow an item list by category, brand and price, then sends the choice to
 * ItemListActivity. getData fetches the category tree and fills the grid. Tapping a grid cell, or
 * the first load, runs loadCatalogOne, which cascades through loadCatalogTwo and loadCatalogBrand.
 * Each picker then shows the children of the level above, and every lower selection is reset. The
 * fields normalModel, oneModel, twoModel and brand hold the current path, and refreshSelectCatalog
 * shows it; the range seek bar writes minPrice and maxPrice, and the submit button packs
 * everything into an Intent.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.Seekbar.RangeSeekBar;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.BrandModel;
import cn.ixnoto.youchu.entity.model.ItemCategoryModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemFilterActivity extends Activity{
	private PickerView one;
	private PickerView two;
	private PickerView there;
	private TextView textView;
	private TextView textView2;
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	private GridView gview;
	private ImageView image;
	private List<ItemCategoryModel> categoryList;
	private TextView selectCatalog;//选择的目录显示
	/**
	 * Top-level category picked in the grid; its children fill picker one.
	 */
	private ItemCategoryModel normalModel;
	/**
	 * Child of normalModel selected in picker one; its children fill picker two. Null when the top
	 * category has no children.
	 */
	private ItemCategoryModel oneModel;
	/**
	 * Category selected in picker two; its brands fill picker there.
	 */
	private ItemCategoryModel twoModel;
	/**
	 * Brand selected in picker there, or null when the 全部 (all) entry is chosen or the category
	 * has no brands.
	 */
	private BrandModel brand;
	private EditText edtextprice;//输入的最低价格
	private LinearLayout hide;//隐藏的控件
	private boolean showCatageory = false;
	boolean key = true;
	private Button provinceToSubmit;//提交事件
	private ImageView imageView1;
	private ImageView imgehub;
	
	private TextView mMinText;//精确最小的提示text
	private TextView mMaxText;//精确最大的提示text

	/**
	 * Screen width in pixels and display density, used to place the price labels under the seek
	 * bar.
	 */
	private int screenWidth = 0;
	private float scale = 1.0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saixuan);
		
		screenWidth = Utils.getScreenWidth(this);
		scale = getResources().getDisplayMetrics().density;
		
		gview = (GridView) findViewById(R.id.gview);
		data_list = new ArrayList<Map<String, Object>>();
		String[] from = {"text"};
		int[] to = {R.id.text};
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.item, from,to);
		gview.setAdapter(sim_adapter);
		
		one = (PickerView) findViewById(R.id.one);
		two = (PickerView) findViewById(R.id.two);
		there = (PickerView) findViewById(R.id.there);
		textView=(TextView) findViewById(R.id.qued);
		textView2=(TextView) findViewById(R.id.quxiao);
		image=(ImageView) findViewById(R.id.image);
		selectCatalog = (TextView) findViewById(R.id.select_catalog);
		hide=(LinearLayout) findViewById(R.id.hide);
		provinceToSubmit=(Button) findViewById(R.id.button2);
		edtextprice=(EditText) findViewById(R.id.editText1);
		
		mMinText = (TextView) findViewById(R.id.minText);
		mMaxText = (TextView) findViewById(R.id.maxText);
		
		// The defaults match the bar's full range: lower bound 0 and no upper bound.
		minPrice = "0";
		maxPrice = null;
		mMinText.setText("0");
		mMaxText.setText("无限制");
		// Price range is 0–1000, and the top value 1000 is read as no upper limit rather than as
		// 1000.
		final RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 1000, this);
		// Notifying during drags lets the labels follow the thumbs while they move.
		seekBar.setNotifyWhileDragging(true);
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				//根据屏幕宽度 来控制两个区域的距离
				int spliderWidth = screenWidth - (int)(scale*30*2);
				int left = (int)(spliderWidth*(float)minValue/1000.0f);
				int right = spliderWidth - (int)(spliderWidth*(float)maxValue/1000.0f);
				RelativeLayout.LayoutParams paraMin = (RelativeLayout.LayoutParams) mMinText.getLayoutParams();
				paraMin.setMargins(left, 0, 0, 0);
				mMinText.setLayoutParams(paraMin);
				
				RelativeLayout.LayoutParams paraMax = (RelativeLayout.LayoutParams) mMaxText.getLayoutParams();
				paraMax.setMargins(0, 0, right, 0);
				mMaxText.setLayoutParams(paraMax);
				
				// With both thumbs on one value the two labels would overlap, so only the min
				// label stays visible.
				if(minValue.intValue() == maxValue.intValue()) mMaxText.setVisibility(View.GONE);
				else mMaxText.setVisibility(View.VISIBLE);
				
				mMinText.setText(String.valueOf(minValue));
				minPrice = minValue.toString();
				
				// Below 1000 the max is a real bound; at 1000 maxPrice becomes null, so submit
				// sends no maxPrice extra.
				if(maxValue < 1000) {
					mMaxText.setText(String.valueOf(maxValue));
					maxPrice = maxValue.toString();
				}
				else {
					mMaxText.setText("无限制");
					maxPrice = null;
				}
			}
		});
		
		ViewGroup layout = (ViewGroup) findViewById(R.id.rootview);
		layout.addView(seekBar);
		
		imageView1=(ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		imgehub = (ImageView) findViewById(R.id.imgehub);
		imgehub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(ItemFilterActivity.this);
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide.setVisibility(View.VISIBLE);
				 if(showCatageory){
				hide.setVisibility(View.VISIBLE);
				showCatageory = false;
			}else{
				hide.setVisibility(View.GONE);
				showCatageory = true;
			}
				
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide.setVisibility(View.GONE);
			}
		});
		provinceToSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the most specific choice is sent. A brand gives bid plus the brand's own
				// cid; otherwise the picker-two category is used, then the picker-one category.
				// With nothing chosen, no cid extra is added.
				Intent intent=new Intent();
				
				if(brand!=null){
					intent.putExtra("bid", brand.getBid().toString());
					intent.putExtra("cid", brand.getCid().toString());
				}else if(twoModel!=null){
					intent.putExtra("cid", twoModel.getCid().toString());
				}else if(oneModel!=null){
					intent.putExtra("cid", oneModel.getCid().toString());
				}
				// minumber is the raw text of the price box, possibly empty, and it is sent on
				// every submit.
				intent.putExtra("minumber", edtextprice.getText().toString());
				
				if(minPrice!=null)intent.putExtra("minPrice", minPrice);
				if(maxPrice!=null)intent.putExtra("maxPrice",maxPrice);
				
				// With CLEAR_TOP plus SINGLE_TOP, an ItemListActivity already below this screen
				// has the screens above it closed. It then receives this Intent in onNewIntent
				// instead of a new instance being created.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(ItemFilterActivity.this, ItemListActivity.class);
				startActivity(intent);
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hide.setVisibility(View.GONE);
			}
		});
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions match categoryList indexes because data_list is built from
				// categoryList in the same order.
				ItemCategoryModel itemCategoryModel = categoryList.get(position);
				loadCatalogOne(itemCategoryModel);
			}
		  });
		one.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				// Picker one was filled from normalModel's children in order, so its index selects
				// the same child.
				int index = one.getCurrentSelect();
				ItemCategoryModel model = normalModel.getChild().get(index);
				loadCatalogTwo(model);
			}
		});
		two.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				// Picker two was filled from oneModel's children in order, so the index lines up
				// the same way.
				int index = two.getCurrentSelect();
				ItemCategoryModel model = oneModel.getChild().get(index);
				loadCatalogBrand(model);
			}
		});
		there.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				int index = there.getCurrentSelect();
				
				// Entry 0 of picker there is the 全部 (all) item added in loadCatalogBrand. Index 0
				// therefore clears the brand, and index n maps to brand n − 1.
				if(twoModel == null || twoModel.getBrands().size() <= 0 || index <= 0)
					brand = null;
				else
					brand = twoModel.getBrands().get(index - 1);
				
				refreshSelectCatalog();
			}
		});
		// The pickers stay empty until the category response arrives.
		getData();
	}
	
	private String minPrice;
	private String maxPrice;
	
	/**
	 * Shows model's children in picker one and cascades into the currently selected child. A
	 * childless model empties pickers two and there and clears every lower selection, so submit
	 * then sends no cid.
	 */
	private void loadCatalogOne(final ItemCategoryModel model){
		normalModel = model;
		List<String> oneList = new ArrayList<String>();
		for (ItemCategoryModel modelChild : model.getChild()) {
			oneList.add(modelChild.getCname());
		}
		
		one.setData(oneList);
		if (model.getChild().size() > 0) {
			ItemCategoryModel currentModel = model.getChild().get(one.getCurrentSelect());
			loadCatalogTwo(currentModel);
		}
		else {
			two.setData(new ArrayList<String>());
			there.setData(new ArrayList<String>());
			
			oneModel = null;
			twoModel = null;
			brand = null;
		}
		refreshSelectCatalog();
	}

	/**
	 * Same cascade one level down: model becomes oneModel, its children fill picker two, and the
	 * current child goes to loadCatalogBrand. With no children, twoModel and brand are cleared.
	 */
	private void loadCatalogTwo(final ItemCategoryModel model) {
		oneModel = model;
		List<String> twoList = new ArrayList<String>();
		for (ItemCategoryModel modelChild : model.getChild()) {
			twoList.add(modelChild.getCname());
		}
		
		two.setData(twoList);
		if (model.getChild().size() > 0) {
			ItemCategoryModel currentModel = model.getChild().get(two.getCurrentSelect());
			loadCatalogBrand(currentModel);
		}
		else {
			there.setData(new ArrayList<String>());
			
			twoModel = null;
			brand = null;
		}
		
		refreshSelectCatalog();
	}

	/**
	 * model becomes twoModel, and picker there gets 全部 first and then one entry per brand, which
	 * is why brand indexes are offset by one.
	 */
	private void loadCatalogBrand(final ItemCategoryModel model) {
		twoModel = model;
		List<String> threeList = new ArrayList<String>();
		threeList.add("全部");
		for (BrandModel modelChild : model.getBrands()) {
			threeList.add(modelChild.getName());
		}
		
		there.setData(threeList);
		if (model.getBrands().size() > 0) {
			BrandModel currentBrand = model.getBrands().get(there.getCurrentSelect() - 1);
			brand = currentBrand;
		}
		else brand = null;
		refreshSelectCatalog();
	}

	/**
	 * Builds the path shown to the user and skips missing levels. For example, oneModel "A",
	 * twoModel "B" and brand "C" give "A B C"; normalModel is never shown.
	 */
	private void refreshSelectCatalog() {
		StringBuffer text = new StringBuffer();
		
		if(oneModel != null) text.append(oneModel.getCname() + " ");
		if(twoModel != null) text.append(twoModel.getCname() + " ");
		if(brand != null) text.append(brand.getName());
		
		selectCatalog.setText(text.toString());
	}

	private void getData() {
		RestResult<List<ItemCategoryModel>> callback = new RestResult<List<ItemCategoryModel>>() {
			
			@Override
			public void onSuccess(ResponseEntity<List<ItemCategoryModel>> response) {
				// A nonzero status counts as a failed response and leaves the grid unchanged.
				if(response.getStatus() != 0) {
					return;
				}
				
				categoryList = response.getData();
				
				// Clearing rather than replacing keeps the list the adapter was built on, so
				// notifyDataSetChanged sees the new rows.
				if (data_list != null) {
					data_list.clear();
				}
				
				for (ItemCategoryModel model : categoryList) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("text", model.getCname());	
					data_list.add(map);
				}
				
				sim_adapter.notifyDataSetChanged();
				
				// The first category is preselected so the pickers fill without a tap.
				if (categoryList.size() > 0) {
					loadCatalogOne(categoryList.get(0));
				}
				
			}
			
			@Override
			public void onFailure(String error) {
				
			}
		};
		RestClient.category(callback);
	}
}
