/*
 * Edits the goods of one product box: either a new box in catalog `cid`, or an existing box
 * `boxId` when `cid` is absent. The server returns three level lists in a `ProductBoxModel`. The
 * level chosen on the selector image is copied into `currentLevelModel`, and the
 * `ProductBoxItemAdapter` displays and edits that list. `dataChange` recomputes the count and the
 * total price after every change to that list. Items picked in other screens come back through
 * `onNewIntent`. Saving first asks for a box name, posts the checked items, then offers to leave
 * edit mode or go on to `MakeOrderActivitiy`.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.ProductBoxItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.ProductBoxItem;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.impl.IDataChange;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//商品包编辑页面
public class ProductBoxEditActivity extends Activity implements OnClickListener,OnTouchListener, IDataChange  {
	private RelativeLayout dangcilayou;
	/**
	 * Built over `currentLevelModel` itself, so any change to that list shows only after
	 * `notifyDataSetChanged`.
	 */
	private ProductBoxItemAdapter spbaoapter;
	private ImageView image_dangci;//档次按钮图标
	/**
	 * Set by `myBuilder` each time the saved dialog is built; its buttons are looked up from it
	 * right after.
	 */
	private View customView;
	private String cid = "";//所属目录Id
	private Button delete,buttonOrder;
	private CheckBox checkBoxSelectAll; 
	private ListView listView; 
	private ImageView imgehub,imageView;
	private TextView appName,qanXuan;
	private Button xinzheng;
	/**
	 * Stays null until `getProductBoxData` succeeds; `onTouch` relies on that to ignore taps
	 * before the data arrive.
	 */
	private ProductBoxModel modelList;//产品包列表
	private String boxId ;//产品包Id
	private String name,grade;
	/**
	 * True while the screen is in edit mode and the edit label reads as save; false after a
	 * successful save when the user closes the dialog.
	 */
	private boolean isSave = true;//点击编辑时计入保存按钮
	private TextView textViewItemSum;//商品总数量
	private RelativeLayout relativeLayout;//编辑布局
	/**
	 * Holds the same `LeveModel` objects as the active level list in `modelList`, so edits to an
	 * entry's fields reach both, while adds and removes must be done on both lists.
	 */
	private ArrayList<LeveModel> currentLevelModel = new ArrayList<LeveModel>();//当前档次
	private String agencyId;
	/**
	 * "1", "2" or "3" once data have loaded; it selects which level list of `modelList` mirrors
	 * adds and deletes and is sent as the level on save.
	 */
	private String currentLevel = "";//当前档次

	private int origalLevel = -1;//原始档次 -1不初始化档次，其他值时初始化为相应档次

	private Dialog processDialog;
	private TextView textViewEdit;//编辑按钮

	public TextView heji;
	private String productboxCategory;
	/**
	 * Set by `myBuilderName`; the name field and the dialog buttons are looked up from it.
	 */
	private View productBoxNameView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangpingbao);

		Intent intent = getIntent();
		// A null `cid` means an existing box is being edited, and only then are name, box id,
		// level and agency read.
		cid = intent.getExtras().getString("cid");
		productboxCategory = intent.getExtras().getString("category");

		if(cid == null){//进行编辑
			name = intent.getExtras().getString("name");
			boxId = intent.getExtras().getString("boxId");
			origalLevel = intent.getExtras().getInt("level");
			agencyId = intent.getStringExtra("agencyId");
		}
		
		grade=intent.getStringExtra("grade");
		image_dangci=(ImageView) findViewById(R.id.image_dangci);
		image_dangci.setOnTouchListener(this);

		
		heji=(TextView) findViewById(R.id.heji);
		
		dangcilayou=(RelativeLayout) findViewById(R.id.dangci);
		imageView=(ImageView) findViewById(R.id.imageView1);
		// 新增按钮
		xinzheng = (Button) findViewById(R.id.button2);
		xinzheng.setOnClickListener(this);
		// 删除按钮
		delete = (Button) findViewById(R.id.button_delete);
		delete.setOnClickListener(this);
		// 生成订单
		buttonOrder = (Button) findViewById(R.id.button_order);
		buttonOrder.setOnClickListener(this);
		
		// When this check runs, `boxId` has been read only in edit mode, so a new box starts
		// without the order button.
		if(boxId == null){//新包不让生成订单
			buttonOrder.setVisibility(View.GONE);
		}
		
		// 编辑按钮
		textViewEdit = (TextView) findViewById(R.id.tex_bianji);
		
		// 汉堡按钮
		imgehub = (ImageView) findViewById(R.id.imgehub);
		
		// 编辑布局
		relativeLayout = (RelativeLayout) findViewById(R.id.bianji);
		
		// 总数量
		textViewItemSum = (TextView) findViewById(R.id.item_total);
		// 多选框
		checkBoxSelectAll = (CheckBox) findViewById(R.id.cbox);
		// 全选
		qanXuan = (TextView) findViewById(R.id.tex);
		qanXuan.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		
		// 动态加载list列表数据
		spbaoapter = new ProductBoxItemAdapter(this,this,currentLevelModel);
		listView.setAdapter(spbaoapter);
		
		// Fills the total labels with zero before any data load.
		dataChange();
		
		// 标题
		appName = (TextView) findViewById(R.id.cc);
		// Read again for both modes; the title uses the category for a new box and the name for an
		// existing one.
		boxId = intent.getExtras().getString("boxId");
		if(boxId == null){
			appName.setText(productboxCategory + "商品包");
		}else{
			appName.setText(name + "包");
		}	
		
		// 箭头按钮
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 finish();		
		    }  	
		});
			
		//按钮弹出popwindow
		  imgehub.setOnClickListener(new OnClickListener() {
		  @Override 
		  public void onClick(View v) { 
			   UIHelper.showPopMenu(ProductBoxEditActivity.this);
			  } 
		  });
		   
		// 编辑按钮进行切换
		textViewEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//编辑状态下判断当前页面有没有选择的数据
				if(isSave){
					// A save needs at least one checked entry whose quantity is above zero;
					// checked entries with quantity zero do not count.
					boolean find = false;
					for(LeveModel model : currentLevelModel){
						if(model.isCheck()){
							if(model.getItemNumber() > 0){
								find = true;
								break;
							}
						}
					}
					if(!find){
						UIHelper.showToast(ProductBoxEditActivity.this, "请至少选择一个商品.");
						return ;
					}
					
					// The default name is the category followed by today's date as eight digits in
					// yyyyMMdd form.
					if(name == null){//在此处添加商品包名
						SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
						String s=sdf.format(new Date());
						
						name = productboxCategory + s;
					}
					
					// `myBuilderName` must run before `productBoxNameView` is used, because it
					// inflates that view.
					AlertDialog.Builder builder = myBuilderName(ProductBoxEditActivity.this);
					final AlertDialog dialog = builder.show();
					final EditText textName = (EditText) productBoxNameView.findViewById(R.id.edit_productbox_name);
					textName.setText(name);
					dialog.setCanceledOnTouchOutside(false);
					//按钮取消
					Button buttonCancel = (Button) productBoxNameView.findViewById(R.id.button_cancel);
					buttonCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					
					//按钮保存
					Button buttonSave = (Button) productBoxNameView.findViewById(R.id.button_save);
					buttonSave.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {	
							// The edited name replaces `name` before `updateProductBox` reads it.
							name = textName.getText().toString();
							
							dialog.dismiss();
							
							updateProductBox();
						}
					});
				}else{
					// Not in edit mode: shows the editing controls again and switches the adapter
					// into edit mode.
					textViewEdit.setText("保存");
					buttonOrder.setVisibility(View.VISIBLE);
					delete.setVisibility(View.VISIBLE);
					xinzheng.setVisibility(View.VISIBLE);
					qanXuan.setVisibility(View.VISIBLE);
					checkBoxSelectAll.setVisibility(View.VISIBLE);
					spbaoapter.isSave = true;
					spbaoapter.notifyDataSetChanged();
					isSave = true;
				}
			}
		});
		
		// 多选框/全选
		checkBoxSelectAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// 判断全选按钮的状态
				boolean b = checkBoxSelectAll.isChecked();

				// Applies the select-all box's state to every entry of the current level only; the
				// other levels keep their flags.
				for (LeveModel m : currentLevelModel) {

					m.setCheck(b);
				}
				// 更改适配器里面的数据后，手动调用此方法
				spbaoapter.notifyDataSetChanged();

				dataChange();
			}
		});
		
		// A grade of "1" hides the level selector, so the box stays at the level loaded first.
		if("1".equals(grade)){
			dangcilayou.setVisibility(View.GONE);		
		}
	
		// Runs last, after the adapter and listeners exist, because its callback fills the list
		// and updates the selector image.
		getProductBoxData();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// `leveModel` is the chosen item; `replaceModel`, when present, is the entry it replaces.
		LeveModel m = (LeveModel) intent.getExtras().getSerializable("leveModel");
		LeveModel replaceModel = (LeveModel) intent.getExtras().getSerializable("replaceModel");

		if(m != null){//通过替换、添加来得到LeveModel的内容
			if(replaceModel != null){//替换
				for(LeveModel leveModel : currentLevelModel){
					// Items are matched by item id. Only the first match is overwritten in place;
					// quantity and check state are kept, and the shared object also updates the
					// level list.
					if(leveModel.getItemId().intValue() == replaceModel.getItemId().intValue()){
						leveModel.setCategoryId(m.getCategoryId());
						leveModel.setImg(m.getImg());
						leveModel.setItemId(m.getItemId());
						leveModel.setName(m.getName());
						leveModel.setPrice(m.getPrice());
						break;
					}
				}
			}else{//添加
				// Appended to both the view list and the level list of `currentLevel`, so that
				// switching levels and back keeps the new item.
				currentLevelModel.add(m);
				if("1".equals(currentLevel)){		
					modelList.getLevel1().add(m);
				}else if("2".equals(currentLevel)){	
					modelList.getLevel2().add(m);	
				}else if("3".equals(currentLevel)){	
					modelList.getLevel3().add(m);
				}
			}
			spbaoapter.notifyDataSetChanged();
		}
	
		dataChange();
	}
	
	/**
	 * 保存产品包
	 */
	private void updateProductBox(){
		// Only entries that are checked and have a quantity above zero are sent. For example,
		// entries (checked, 2), (checked, 0) and (unchecked, 5) send one item.
		ArrayList<LeveModel> selectModel = new ArrayList<LeveModel>();		
		List<ProductBoxItem> itemList = new ArrayList<ProductBoxItem>();
		
		for(LeveModel model : currentLevelModel){
			if(model.isCheck() && model.getItemNumber() > 0){
				selectModel.add(model);
				itemList.add(new ProductBoxItem(model.getItemId().intValue(), model.getItemNumber()));
			}
			
		}
		// The loading dialog is created once and reused on later saves.
		if(processDialog == null){
			processDialog = UIHelper.createLoadingDialog(ProductBoxEditActivity.this,"正在提交");
		}
		processDialog.show();
		
		Gson gson = new Gson();
		// The item list is sent as a JSON array of `ProductBoxItem` together with catalog, level,
		// name, box id and user id; a null `cid` or `boxId` tells the server which mode applies.
		RestClient.saveWishlist(gson.toJson(itemList), cid, currentLevel, name, boxId, SysApplication.getInstance().getUserId_2(), new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> result) {
				processDialog.dismiss();
				if(result.getStatus() == 0){
					// Flags the main screen to reload its data.
					SysApplication.getInstance().addRefresh("refreshMain");
					
					// For a new box, the id returned by the server is kept so that later saves
					// update this box and orders can refer to it.
					if(cid != null){//第一次保存商品
						boxId = result.getData();
					}
					
					AlertDialog.Builder builder = myBuilder(ProductBoxEditActivity.this);
					final AlertDialog dialog = builder.show();
					dialog.setCanceledOnTouchOutside(false);
					//关闭对话框并退出编辑状态
					Button ortherbtnemil = (Button) customView.findViewById(R.id.ortherbtnemil);
					ortherbtnemil.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							
							textViewEdit.setText("编辑");
							buttonOrder.setVisibility(View.VISIBLE);
							// Leaving edit mode hides the add, delete and select-all controls and
							// keeps only the order button.
							delete.setVisibility(View.GONE);
							xinzheng.setVisibility(View.GONE);
							qanXuan.setVisibility(View.GONE);
							checkBoxSelectAll.setVisibility(View.GONE);
							spbaoapter.isSave = false;
							spbaoapter.notifyDataSetChanged();
							isSave = false;
						}
					});
					
					//跳转生成订单
					Button ortherbtnweb = (Button) customView.findViewById(R.id.ortherbtnweb);
					ortherbtnweb.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
							Intent intent = new Intent();
							// `selectModel` is captured from the enclosing save call, so the order
							// screen gets exactly the entries that were posted.
							intent.putExtra("list", selectModel);
							intent.putExtra("boxId", boxId);
							if(agencyId != null)
								intent.putExtra("agencyId", agencyId);
							intent.setClass(ProductBoxEditActivity.this, MakeOrderActivitiy.class);
							startActivity(intent);
						}
					});
					
				}else{
					UIHelper.showToast(ProductBoxEditActivity.this, result.getDetail());
				}
			}
			
			@Override
			public void onFailure(String msg) {
				UIHelper.showToast(ProductBoxEditActivity.this, "服务器错误");
				
				processDialog.dismiss();
			}
		});
	}
	
	/**
	 * 获得产品包信息
	 */
	private void getProductBoxData(){
		RestResult<ProductBoxModel> productBoxModelCallBack = new RestResult<ProductBoxModel>() {
			@Override
			public void onSuccess(ResponseEntity<ProductBoxModel> result) {
				// A non-zero status or a failure leaves the list as it was, with a message.
				if(result.getStatus() == 0){
					modelList = result.getData();
					
					// -1 (new box) starts at level 1 without changing the image; 1, 2 and 3 choose
					// both the list and the matching selector image.
					if(origalLevel == -1){
						currentLevel = "1";
						updataData(modelList.getLevel1());
					}else{
						currentLevel = Integer.toString(origalLevel);
						if(origalLevel == 1){
							image_dangci.setImageResource(R.drawable.dangdi);
							updataData(modelList.getLevel1());
						}else if(origalLevel == 2){
							image_dangci.setImageResource(R.drawable.dangzhong);
							updataData(modelList.getLevel2());
						}else if(origalLevel == 3){
							image_dangci.setImageResource(R.drawable.danggao);
							updataData(modelList.getLevel3());
						}
					}
					
					dataChange();
				}else{
					UIHelper.showToast(ProductBoxEditActivity.this, result.getDetail());
				}
			}
			
			@Override
			public void onFailure(String msg) {
				UIHelper.showToast(ProductBoxEditActivity.this, "服务器错误");
			}
		};

		// For a new box `boxId` is null and for an existing box `cid` is null; one request covers
		// both cases.
		RestClient.siftItem(cid, boxId, productBoxModelCallBack);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The chosen item comes back through `onNewIntent` rather than as an activity result.
		case R.id.button2://进入商品目录选择商品
			Intent intent = new Intent();
			intent.setClass(ProductBoxEditActivity.this, SelectItemCatalogActivity.class);
			startActivity(intent);
			break;
		case R.id.button_delete:
			List<LeveModel> deleteModel = new ArrayList<LeveModel>();
			//将选中的数据删除，应避免foreach错误先存,后删
			for (LeveModel m : currentLevelModel) {
				if (m.isCheck()) {
					deleteModel.add(m);
				}
			}
			for (LeveModel m2 : deleteModel) {
				currentLevelModel.remove(m2);
				if("1".equals(currentLevel)){
					modelList.getLevel1().remove(m2);
				}else if("2".equals(currentLevel)){
					modelList.getLevel2().remove(m2);
				}else if("3".equals(currentLevel)){
					modelList.getLevel3().remove(m2);
				}
				
			}
			spbaoapter.notifyDataSetChanged();
			dataChange();
			break;
		case R.id.button_order://生成订单
			// Same check as on save: at least one checked entry with a quantity above zero.
			boolean find = false;
			for(LeveModel model : currentLevelModel){
				if(model.isCheck()){
					if(model.getItemNumber() > 0){
						find = true;
						break;
					}
				}
			}
			
			if(!find){
				UIHelper.showToast(ProductBoxEditActivity.this, "请至少选择一个商品.");
				return ;
			}
			
			ArrayList<LeveModel> selectModel = new ArrayList<LeveModel>();
			List<ProductBoxItem> itemList = new ArrayList<ProductBoxItem>();
			
			for(LeveModel model : currentLevelModel){
				if(model.isCheck() && model.getItemNumber() > 0){
					selectModel.add(model);
					itemList.add(new ProductBoxItem(model.getItemId().intValue(), model.getItemNumber()));
				}
				
			}
			// The order screen gets the filtered entries, the box id, and the agency id when one
			// was passed in.
			Intent intentMake = new Intent();
	      	intentMake.putExtra("list", selectModel);
	      	intentMake.putExtra("boxId", boxId);
	      	if(agencyId != null)
	      		intentMake.putExtra("agencyId", agencyId);
	        intentMake.setClass(ProductBoxEditActivity.this, MakeOrderActivitiy.class);
	        
			startActivity(intentMake);
			break;
		default:
			break;
		}
	}

	//保存成功后AlertDialog中的相关视图
	protected AlertDialog.Builder myBuilder(ProductBoxEditActivity dialogWindows) {

	// Each call inflates a new layout and replaces `customView`, so each dialog uses its own
	// buttons.
	LayoutInflater factory=getLayoutInflater();//获取构造器
	AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);	

	customView=factory.inflate(R.layout.customview, null);//获得布局对象
	return builder.setView(customView);
	}
	
	//保存时商品包名AlertDialog中的相关视图
	protected AlertDialog.Builder myBuilderName(ProductBoxEditActivity dialogWindows) {

	// Each call replaces `productBoxNameView` with a new inflation of the name input layout.
	LayoutInflater factory=getLayoutInflater();//获取构造器
	AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);	

	productBoxNameView = factory.inflate(R.layout.productbox_name_input, null);//获得布局对象
	return builder.setView(productBoxNameView);
	}

	/**
	 * 档次选择按钮触摸事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Taps before the data have loaded are ignored.
		if(modelList != null){
			if (view==image_dangci) {
				int dangciTotalWidth=image_dangci.getWidth();
				// Only ACTION_DOWN acts, and the image is split into thirds by x position. For a
				// width of 300, x below 100 picks low, x from 100 to below 200 picks middle, and
				// anything else picks high.
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					if (event.getX() < dangciTotalWidth/3) {
						image_dangci.setImageResource(R.drawable.dangdi);//选择低档
						Log.e("TAG", "1");
						updataData(modelList.getLevel1());
						currentLevel = "1";
					} else if(event.getX() >= dangciTotalWidth/3 && event.getX() < dangciTotalWidth/3 * 2){
						image_dangci.setImageResource(R.drawable.dangzhong);//选择中档
						Log.e("TAG", "2");
						updataData(modelList.getLevel2());
						currentLevel = "2";
					} else{
						image_dangci.setImageResource(R.drawable.danggao);//选择高档
						Log.e("TAG", "3");
						updataData(modelList.getLevel3());
						currentLevel = "3";
					}
				}
			}
		}
		// Returning false leaves the touch unconsumed, so the view's other touch handling still
		// runs.
		return false;
	}
	/**
	 * 更新当前档次的list
	 * @param list
	 */
	public void updataData(List<LeveModel> list){
		// Replaces the contents but keeps the same list object, because the adapter holds a
		// reference to it.
		currentLevelModel.clear();
		currentLevelModel.addAll(list);
	
		spbaoapter.notifyDataSetChanged();
		dataChange();
	}

	/**
	 * 在对list操作之后刷新数据，通知更新主界面UI
	 */
	@Override
	public void dataChange(){
		// The count is the number of checked entries, whatever their quantity. The total is the
		// sum of quantity × price; for example, checked entries 2 × 3.5 and 1 × 10 give 17 and
		// "共2种商品".
		int number = 0;
		double totalPrice = 0;
		for (LeveModel m : currentLevelModel) {	
			if (m.isCheck()) {	
				number=number+1;
				totalPrice = totalPrice + m.getItemNumber() * m.getPrice();
			}
		}
		heji.setText("￥" + NumberUtil.getFloatString(totalPrice));
		textViewItemSum.setText("共"+number+"种商品");
	}

}
