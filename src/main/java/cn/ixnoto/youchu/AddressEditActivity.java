/*
 * Edits an existing delivery address or creates a new one, collecting name, phone, store name,
 * floor, elevator, default flag, province, city and district, and a searched street address, then
 * submitting them through RestClient.saveAddress. A "contactId" extra selects the edit path, which
 * loads the stored address with queryAddress; without it, getAreaId supplies a default area.
 * Either path stores pending area ids and starts a chained load in getAreaData: provinces first,
 * and each level's callback picks an entry and requests the next level. All picker dialogs share
 * the fields CustomView, determine, opendolg and pickerViewtwo, which every dialog opening
 * overwrites. The street address arrives through onNewIntent.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.SearchAddress;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.entity.model.AreaModel;
import cn.ixnoto.youchu.entity.model.CreificationAddressModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressEditActivity extends Activity {


	// 常量定义--------------------
	private static final int FLOOR = 0;
	/**
	 * These level codes choose the switch branch in getAreaData's callback, and each dialog stores
	 * its code (or FLOOR) in currentSelectPicker when it opens.
	 */
	private static final int PROVINCE_LEVEL = 1;
	private static final int CITY_LEVEL = 2;
	private static final int DISTRICT_LEVEL = 3;

	// 页面控件定义-----------------
	/* 控件声明--开始位置 */
	private RelativeLayout containerFloor;

	private RelativeLayout onepv;
	private RelativeLayout containerProvince;
	private RelativeLayout containerCity;
	private RelativeLayout containerDistrict;
	private TextView textFloor;
	private TextView textClose;
	private TextView textSelect;

	private TextView textProvince;
	private TextView textName;
	private TextView textPhone;
	private RadioButton radioHave;
	private RadioButton radioNotHave;
	private CheckBox checkBoxDefaultAddress;
	private TextView textCity;
	private TextView textDistrict;
	private TextView textAddress;

	/**
	 * Confirm and cancel labels of the most recently opened picker dialog, looked up again from
	 * the new CustomView on every opening.
	 */
	private TextView determine;
	private TextView opendolg;
	private Dialog processDialog;
	/**
	 * Holds the layout inflated by the latest myBuilder call; the dialogs find their controls in
	 * it, so each opening replaces what an earlier dialog used.
	 */
	private View CustomView;
	private Button submitButton;

	private PickerView pickerView;
	/**
	 * Picker inside the current dialog; the confirm handlers look it up again from CustomView
	 * before reading the selected index.
	 */
	private PickerView pickerViewtwo;

	private ImageView imge;

	private TextView textStore;
	/* 控件声明--结束位置 */

	private ImageView imageView1;

	// 成员变量--------------
	private CreificationAddressModel creificationAddressModel;
	/**
	 * Lists from the most recent successful getAreaQuery for each level; each stays null until
	 * that level first loads, which the area dialogs check before filling the picker.
	 */
	private List<AreaModel> areaProvinceList;
	private List<AreaModel> areaCityList;
	private List<AreaModel> areaDistrictList;
	private List<AddressResultModel> addressResultModels;
	/**
	 * Current choice per level. The callback for a level clears that level and every lower one
	 * before choosing again, and saveAddress refuses to submit while any of them is null.
	 */
	private AreaModel areaProvince;
	private AreaModel areaCity;
	private AreaModel areaDistrict;
	/**
	 * Area ids, as strings, to preselect once the matching list arrives. Each is compared with
	 * AreaModel.getAid().toString() and is cleared when it matches or when the list's first entry
	 * is taken instead.
	 */
	private String areaProvinceEdit;
	private String areaCityEdit;
	private String areaDistrictEdit;
	/**
	 * Street address with map coordinates, taken from a loaded address or from onNewIntent; saving
	 * requires it.
	 */
	private SearchAddress searchAddress;
	/**
	 * Floor sent on save. It starts at 1, takes the floor of an address loaded for editing, and
	 * changes through the floor picker, within 40 to -2.
	 */
	private int selectFloor = 1;
	private int currentSelectPicker = -1;

	/**
	 * Id of the address being edited, taken from the launching intent; null means a new address,
	 * and saveAddress passes it unchanged either way.
	 */
	private String contactId;

	private String isDefault;

	private String uid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_tjiashdz);

		// A null id here sends onCreate to CertificationAddress instead of CompileData.
		contactId = getIntent().getStringExtra("contactId");

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imge = (ImageView) findViewById(R.id.imge);


		submitButton = (Button) findViewById(R.id.button2);
		pickerView = (PickerView) findViewById(R.id.two);
		onepv = (RelativeLayout) findViewById(R.id.one);
		containerFloor = (RelativeLayout) findViewById(R.id.container_floor);
		containerProvince = (RelativeLayout) findViewById(R.id.container_province);
		containerCity = (RelativeLayout) findViewById(R.id.container_city);

		containerDistrict = (RelativeLayout) findViewById(R.id.container_district);

		textFloor = (TextView) findViewById(R.id.text_floor);
		textProvince = (TextView) findViewById(R.id.text_province);
		textCity = (TextView) findViewById(R.id.text_city);
		textDistrict = (TextView) findViewById(R.id.text_district);

		textClose = (TextView) findViewById(R.id.text_close);
		textSelect = (TextView) findViewById(R.id.text_select);
		textName = (EditText) findViewById(R.id.edit_name);
		textPhone = (EditText) findViewById(R.id.edit_phone);
		radioHave = (RadioButton) findViewById(R.id.radio_have);
		radioNotHave = (RadioButton) findViewById(R.id.radio_not_have);

		textStore = (TextView) findViewById(R.id.theStoreName);

		checkBoxDefaultAddress = (CheckBox) findViewById(R.id.checkbox_default_address);
		textAddress = (TextView) findViewById(R.id.edit_address);
		// The address field opens the search screen instead of accepting typed text, passing the
		// chosen city's name as "cityName", so a city must be loaded or picked first.
		textAddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (areaCity != null) {
					Intent intent = new Intent();
					intent.putExtra("cityName", areaCity.getName());
					intent.setClass(AddressEditActivity.this,
							SearchAddressActivity.class);
					startActivity(intent);
				} else {
					UIHelper.showToast(AddressEditActivity.this, "请先选择城市");
				}

			}

		});

		// Listeners and the initial floor text of 1 are set before either network callback can
		// write to the views.
		refreshControl();
		if (contactId != null) {
			CompileData();
		} else {
			CertificationAddress();

		}

	}

	private void setLoseFocus() {
	}

	/**
	 * New-address path: asks getAreaId for a default area, keeps its state, city and district as
	 * pending ids, then starts the chain at the province level. A nonzero status shows the
	 * server's detail; a failure leaves every area unloaded until the province dialog is opened.
	 */
	private void CertificationAddress() {
		RestClient.getAreaId(new RestResult<CreificationAddressModel>() {

			@Override
			public void onSuccess(ResponseEntity<CreificationAddressModel> res) {
				if (res.getStatus() == 0) {
					creificationAddressModel = res.getData();
					areaProvinceEdit = creificationAddressModel.getState();
					areaCityEdit = creificationAddressModel.getCity();
					areaDistrictEdit = creificationAddressModel.getDistrict();
					getAreaData(PROVINCE_LEVEL, null);
				} else {
					UIHelper.showToast(AddressEditActivity.this,
							res.getDetail());
				}
			}

			@Override
			public void onFailure(String strResponse) {
				UIHelper.showToast(AddressEditActivity.this, "服务器错误");
			}
		});

	}

	/**
	 * Called when this activity is brought back with a new intent; only an intent carrying an
	 * "address" extra replaces the street address and its label.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SearchAddress address = (SearchAddress) intent
				.getSerializableExtra("address");
		if (address != null) {
			searchAddress = address;
			textAddress.setText(searchAddress.getDetail());
		}
	}

	/**
	 * Edit path: clears the floor text, queries the address by contactId and fills the form from
	 * the first result. The pending area ids are set before getAreaData so the chain can preselect
	 * them.
	 */
	private void CompileData() {
		textFloor.setText("");
		RestClient.queryAddress(null, null, contactId,
				new RestResult<List<AddressResultModel>>() {

					@Override
					public void onSuccess(
							ResponseEntity<List<AddressResultModel>> res) {
						// An empty result (the address deleted meanwhile) leaves the form blank.
						if (res.getStatus() == 0 && !res.getData().isEmpty()) {
							addressResultModels = res.getData();
							AddressResultModel model = addressResultModels.get(0);
							textName.setText(model.getContactName());
							textPhone.setText(model.getMobilePhone());
							textStore.setText(model.getRname());
							// Keeping the loaded floor means a save sends it even if the floor
							// picker is never used.
							selectFloor = model.getFloors();
							textFloor.setText(String.valueOf(model.getFloors()));
							// Flags are compared as ints: isDefault 1 checks the box, isElevator 1
							// checks "have" and 0 checks "not have"; any other elevator value
							// leaves both radios unchecked.
							checkBoxDefaultAddress.setChecked(model.getIsDefault()
									.intValue() == 1);
							radioHave.setChecked(model.getIsElevator().intValue() == 1);
							radioNotHave.setChecked(model.getIsElevator()
									.intValue() == 0);
							areaProvinceEdit = model.getState();
							areaCityEdit = model.getCity();
							areaDistrictEdit = model.getDistrict();
							getAreaData(PROVINCE_LEVEL, null);
							textAddress.setText(model.getAddress());
							// Rebuilding searchAddress lets a save without a new search keep the
							// stored text and coordinates.
							SearchAddress searchAddress = new SearchAddress();
							searchAddress.setDetail(model.getAddress());
							searchAddress.setBmapLng(model.getBmapLng());
							searchAddress.setBmapLat(model.getBmapLat());
							AddressEditActivity.this.searchAddress = searchAddress;
						}
					}

					@Override
					public void onFailure(String strResponse) {
						UIHelper.showToast(AddressEditActivity.this, "服务器错误");
					}

				});
	}

	/**
	 * Loads one area level: a null pid fetches provinces, otherwise the children of that aid. Each
	 * province or city result triggers the next request, so one province call cascades through
	 * city and district. An empty list stops the chain with nothing chosen below it. Failures are
	 * ignored and leave the previous state as it was.
	 */
	private void getAreaData(final int level, Integer pid) {
		RestResult<List<AreaModel>> areaModelCallBack = new RestResult<List<AreaModel>>() {

			@Override
			public void onSuccess(ResponseEntity<List<AreaModel>> res) {
				if (res.getStatus() == 0) {
					switch (level) {
					// Clearing all three choices first means a failed lookup further down leaves
					// those levels empty instead of holding entries from the old parent.
					case PROVINCE_LEVEL: {
						areaProvince = null;
						areaCity = null;
						areaDistrict = null;
						areaProvinceList = res.getData();
						if (areaProvinceList.size() > 0) {

							// 判断是否为修改
							if (areaProvinceEdit != null) {

								for (AreaModel f : areaProvinceList) {
									if (areaProvinceEdit.equals(f.getAid()
											.toString())) {
										// 请选择初始化数据，绑定数据到视图
										areaProvince = f;
										areaProvinceEdit = null;
										break;
									}
								}
							}
							// Nothing pending or nothing matched: the first entry; a stale value is dropped.
							if (areaProvince == null) {
								areaProvinceEdit = null;
								areaProvince = areaProvinceList.get(0);
							}
							getAreaData(CITY_LEVEL, areaProvince.getAid());
						}
						break;
					}
					case CITY_LEVEL: {
						areaCity = null;
						areaDistrict = null;
						areaCityList = res.getData();
						if (areaCityList.size() > 0) {
							// For example, with pending city "12" and list aids 10, 12 and 15, the
							// second entry matches and the pending id is cleared; with pending
							// "99" nothing matches and aid 10 is taken.
							if (areaCityEdit != null) {
								for (AreaModel f : areaCityList) {
									if (areaCityEdit.equals(f.getAid()
											.toString())) {
										// 请选择初始化数据，绑定数据到视图
										areaCity = f;
										areaCityEdit = null;
										break;
									}
								}
							}
							// Nothing pending or nothing matched: the first entry; a stale value is dropped.
							if (areaCity == null) {
								areaCityEdit = null;
								areaCity = areaCityList.get(0);
							}
							getAreaData(DISTRICT_LEVEL, areaCity.getAid());
						}
						break;
					}
					case DISTRICT_LEVEL: {

						areaDistrict = null;
						areaDistrictList = res.getData();
						if (areaDistrictList.size() > 0) {
							if (areaDistrictEdit != null) {
								for (AreaModel f : areaDistrictList) {
									if (areaDistrictEdit.equals(f.getAid()
											.toString())) {
										// 请选择初始化数据，绑定数据到视图
										areaDistrict = f;
										areaDistrictEdit = null;
										break;
									}
								}
							}
							// Nothing pending or nothing matched: the first entry; a stale value is dropped.
							if (areaDistrict == null) {
								areaDistrictEdit = null;
								areaDistrict = areaDistrictList.get(0);
							}
						}

						break;
					}
					}

					// Labels refresh after every successful level, so a city or district still
					// loading shows blank.
					refreshAreaLabel();
				}
			}

			@Override
			public void onFailure(String strResponse) {
			}
		};
		RestClient.getAreaQuery(pid, areaModelCallBack);
	}

	/**
	 * Clearing all labels first makes a level whose choice was reset to null show empty rather
	 * than a stale name.
	 */
	private void refreshAreaLabel() {
		textProvince.setText("");
		textCity.setText("");
		textDistrict.setText("");
		if (areaProvince != null) {
			textProvince.setText(areaProvince.getName());
		}
		if (areaCity != null) {
			textCity.setText(areaCity.getName());
		}
		if (areaDistrict != null) {
			textDistrict.setText(areaDistrict.getName());
		}
	}

	/**
	 * Wires every click handler once; the picker dialogs themselves are built anew on each click.
	 */
	private void refreshControl() {
		textFloor.setText(Integer.toString((selectFloor)));

		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(AddressEditActivity.this);
			}
		});

		containerFloor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				setLoseFocus();
				floorDialog();

			}

			private void floorDialog() {

				AlertDialog.Builder myBulider = myBuilder(AddressEditActivity.this);
				final Dialog dialog = myBulider.show();
				dialog.setCanceledOnTouchOutside(false);
				determine = (TextView) CustomView.findViewById(R.id.text_select);
				opendolg = (TextView) CustomView.findViewById(R.id.text_close);
				currentSelectPicker = FLOOR;

				List<String> data = new ArrayList<String>();

				// 楼层从 40 到 -2 倒序排列
				for (int i = 40; i >= -2; i--) {
					data.add(Integer.toString(i));
				}

				pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);

				// No start position is given, unlike the area pickers, so the current floor is not
				// preselected.
				pickerViewtwo.setData(data);

				opendolg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				determine.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pickerViewtwo = (PickerView) CustomView
								.findViewById(R.id.dolgtwo);
						int i = pickerViewtwo.getCurrentSelect();
						// Index i maps back to floor 40 - i, for example index 40 gives floor 0
						// and index 42 gives -2.
						selectFloor = 40 - i;
						textFloor.setText(Integer.toString(selectFloor));
						dialog.dismiss();
					}
				});
			}
		});

		containerProvince.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Province();

			}

			// Fills the picker with province names, starting at the current province's index, or 0
			// if none matches. If provinces never loaded, it starts a load instead of filling this
			// picker, and the list appears on the next opening.
			private void Province() {
				AlertDialog.Builder myBulider = myBuilder(AddressEditActivity.this);
				final Dialog dialog = myBulider.show();
				dialog.setCanceledOnTouchOutside(false);
				determine = (TextView) CustomView.findViewById(R.id.text_select);
				opendolg = (TextView) CustomView.findViewById(R.id.text_close);
				pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);
				currentSelectPicker = PROVINCE_LEVEL;

				if (areaProvinceList != null) {
					List<String> data = new ArrayList<String>();
					int currentSelectPosition = 0;
					for (AreaModel e : areaProvinceList) {
						data.add(e.getName());
						if (areaProvince != null
								&& e.getAid().intValue() == areaProvince
										.getAid().intValue()) {
							currentSelectPosition = data.size() - 1;
						}
					}
					pickerViewtwo.setData(data, currentSelectPosition);
				} else {
					getAreaData(PROVINCE_LEVEL, null);

				}

				opendolg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				determine.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pickerViewtwo = (PickerView) CustomView
								.findViewById(R.id.dolgtwo);
						int i = pickerViewtwo.getCurrentSelect();
						// The bounds check covers an empty or unfilled picker. A new province
						// reloads cities, and getAreaData then takes the first city unless a
						// pending city id from the initial load still matches.
						if (areaProvinceList != null && i >= 0
								&& i < areaProvinceList.size()) {
							areaProvince = areaProvinceList.get(i);
							refreshAreaLabel();
							getAreaData(CITY_LEVEL, areaProvince.getAid());
						}
						dialog.dismiss();
					}

				});

			}
		});

		containerCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Citydolg();
			}

			private void Citydolg() {
				AlertDialog.Builder myBulider = myBuilder(AddressEditActivity.this);

				final Dialog dialog = myBulider.show();
				dialog.setCanceledOnTouchOutside(false);
				determine = (TextView) CustomView.findViewById(R.id.text_select);
				opendolg = (TextView) CustomView.findViewById(R.id.text_close);
				pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);
				currentSelectPicker = CITY_LEVEL;

				// Unlike the province dialog, a missing city list starts no load here.
				if (areaCityList != null) {
					List<String> data = new ArrayList<String>();
					int currentSelectPosition = 0;
					for (AreaModel e : areaCityList) {
						data.add(e.getName());
						if (areaCity != null
								&& e.getAid().intValue() == areaCity.getAid()
										.intValue()) {
							currentSelectPosition = data.size() - 1;
						}
					}
					pickerViewtwo.setData(data, currentSelectPosition);
				}

				opendolg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				determine.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pickerViewtwo = (PickerView) CustomView
								.findViewById(R.id.dolgtwo);
						int i = pickerViewtwo.getCurrentSelect();
						if (areaCityList != null && i >= 0
								&& i < areaCityList.size()) {
							areaCity = areaCityList.get(i);
							refreshAreaLabel();
							// Choosing a city reloads districts; the district label goes blank
							// until that callback runs.
							getAreaData(DISTRICT_LEVEL, areaCity.getAid());
						}
						dialog.dismiss();
					}

				});
			}

		});

		containerDistrict.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Areadolg();

			}

			private void Areadolg() {
				AlertDialog.Builder myBulider = myBuilder(AddressEditActivity.this);

				final Dialog dialog = myBulider.show();
				dialog.setCanceledOnTouchOutside(false);
				determine = (TextView) CustomView.findViewById(R.id.text_select);
				opendolg = (TextView) CustomView.findViewById(R.id.text_close);

				pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);
				currentSelectPicker = DISTRICT_LEVEL;

				if (areaDistrictList != null) {
					List<String> data = new ArrayList<String>();
					int currentSelectPosition = 0;
					for (AreaModel e : areaDistrictList) {
						data.add(e.getName());
						if (areaDistrict != null
								&& e.getAid().intValue() == areaDistrict.getAid()
										.intValue()) {
							currentSelectPosition = data.size() - 1;
						}
					}

					pickerViewtwo.setData(data, currentSelectPosition);
				}

				opendolg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				determine.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pickerViewtwo = (PickerView) CustomView
								.findViewById(R.id.dolgtwo);
						int i = pickerViewtwo.getCurrentSelect();
						if (areaDistrictList != null && i >= 0
								&& i < areaDistrictList.size()) {
							// The district is the last level, so no further load follows.
							areaDistrict = areaDistrictList.get(i);
							refreshAreaLabel();
						}
						dialog.dismiss();
					}

				});

			}
		});

		this.submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAddress();
			}
		});
	}

	/**
	 * Checks fields in a fixed order (name, phone present, phone against
	 * R.string.phone_expression, store name, all three areas, street address) and stops at the
	 * first failure with a toast, focusing the text field where there is one.
	 */
	private void saveAddress() {

		String phone = textPhone.getText().toString();
		String name = textName.getText().toString();
		String store = textStore.getText().toString();
		if (name == null || "".equals(name)) {
			UIHelper.showToast(this, "姓名不能为空");
			textName.requestFocus();
			return;
		}
		// The matcher is built before the empty check, but an empty phone is still reported as
		// empty rather than malformed.
		Pattern p = Pattern.compile(getString(R.string.phone_expression));
		Matcher m = p.matcher(phone);
		if (phone == null || "".equals(phone)) {
			UIHelper.showToast(this, "手机号不能为空");
			textPhone.requestFocus();
			return;
		}
		if (!m.matches()) {
			UIHelper.showToast(this, "手机号输入不正确");
			textPhone.requestFocus();
			return;
		}
		if (store == null || "".equals(store)) {
			UIHelper.showToast(this, "餐厅名称不能为空");
			textStore.requestFocus();
			return;
		}
		if (areaProvince == null || areaCity == null || areaDistrict == null) {
			UIHelper.showToast(this, "省市区不能为空");
			return;
		}
		if (searchAddress == null) {
			UIHelper.showToast(this, "地址不能为空");
			return;
		}
		// The loading dialog is created once and reused for later submissions.
		if (this.processDialog == null) {
			this.processDialog = UIHelper.createLoadingDialog(this, "正在提交");
		}
		this.processDialog.show();
		RestResult<String> addressModelCallBack = new RestResult<String>() {

			@Override
			public void onSuccess(ResponseEntity<String> res) {
				if (res.getStatus() == 0) {
					// On success the user centre is marked for refresh. CLEAR_TOP with SINGLE_TOP
					// brings back an AddressListActivity already in the task, removing the screens
					// above it and delivering this intent to it.
					SysApplication.getInstance().addRefresh(Config.REFRESH_USER_CENTER);
					Intent intent = new Intent(AddressEditActivity.this,AddressListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("refresh", "1");
					startActivity(intent);
				} else {
					UIHelper.showToast(AddressEditActivity.this, res.getDetail());
				}
				// The loading dialog is dismissed on every outcome, including a nonzero status.
				processDialog.dismiss();
			}

			@Override
			public void onFailure(String strResponse) {
				UIHelper.showToast(AddressEditActivity.this, "服务器错误");
				processDialog.dismiss();
			}

		};

		// Areas are sent as aid strings, the floor as a decimal string, and the default checkbox
		// and "have elevator" radio as "1" or "0".
		RestClient.saveAddress(SysApplication.getInstance().getUserId_2(), name,
				contactId, store, areaProvince.getAid().toString(),
				areaCity.getAid().toString(), areaDistrict.getAid().toString(),
				searchAddress.getDetail(), Integer.toString(selectFloor),
				phone, checkBoxDefaultAddress.isChecked() ? "1" : "0", radioHave
						.isChecked() ? "1" : "0", searchAddress.getBmapLng(),
				searchAddress.getBmapLat(), addressModelCallBack);
	}

	/**
	 * Inflates a fresh adddolg layout into CustomView and sets it as the builder's view. Callers
	 * must find text_select, text_close and dolgtwo in CustomView only after this call, because
	 * every call replaces it.
	 */
	protected AlertDialog.Builder myBuilder(AddressEditActivity context) {

		LayoutInflater factory = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		CustomView = factory.inflate(R.layout.adddolg, null);

		return builder.setView(CustomView);

	}

}
