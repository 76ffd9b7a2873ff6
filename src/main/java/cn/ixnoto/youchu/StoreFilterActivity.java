/*
 * Lets the user pick a province and then a city from area lists fetched from the server, and sends
 * the chosen city name back to the store list. Area queries chain: on create it asks for top-level
 * areas, each province reply selects its first entry and asks for that province's cities, and each
 * city reply selects its first city and asks for the next level. Two click handlers open a dialog
 * with a picker over the cached province or city list. Confirming a choice updates the shared
 * selection fields, and a province change also clears the city and fetches cities again. The
 * labels are redrawn from those fields after every change.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AreaModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StoreFilterActivity extends Activity {
    private RelativeLayout containerProvince;
    private RelativeLayout containerCity;
    private TextView textProvince;
    private TextView textCity;
    private TextView textClose;
    private TextView textSelect;
    private Button provinceToSubmit;
    
    /**
     * These levels serve both as the query level in getAreaData and as the picker mode in
     * currentSelectPicker; DISTRICT_LEVEL is only ever requested, and no case in the reply switch
     * handles it.
     */
    private static final int PROVINCE_LEVEL = 1;
    private static final int CITY_LEVEL = 2;
    private static final int DISTRICT_LEVEL = 3;
    
  private ImageView imageView1;
  private ImageView imge;
  
  private RelativeLayout onepv;
  
  private PickerView pickerView ;
  private PickerView pickerViewtwo;
  private TextView determine;
  private TextView opendolg;
  private View CustomView;
  
  
  private  List<AreaModel> areaProvinceList;
  private List<AreaModel> areaCityList;
  
  /**
   * The current selection, which refreshAreaLabel draws and the submit button reads; null means
   * nothing chosen yet or an empty list came back.
   */
  private AreaModel areaProvince;
  private AreaModel areaCity;
  
  /**
   * Stays -1 until a dialog opens, then holds the level that dialog was opened for; each confirm
   * handler acts only when it matches its own level.
   */
  private int currentSelectPicker=-1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening);
        
        imageView1 = (ImageView) this.findViewById(R.id.imageView1);
        imge = (ImageView) this.findViewById(R.id.imge);
        pickerView = (PickerView) this.findViewById(R.id.two);
        onepv = (RelativeLayout ) this.findViewById(R.id.one);
        
            
        containerProvince = (RelativeLayout) this.findViewById(R.id.container_province);
        containerCity = (RelativeLayout) this.findViewById(R.id.container_city);
        textProvince = (TextView) this.findViewById(R.id.text_province);
        textCity = (TextView) this.findViewById(R.id.text_city);
        textClose = (TextView) this.findViewById(R.id.text_close);
        textSelect = (TextView) this.findViewById(R.id.text_select);
        provinceToSubmit = (Button) findViewById(R.id.button2);
        provinceToSubmit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Submitting needs a city; a province alone is not enough.
				if (areaCity != null) {
					Intent intent = new Intent();
					intent.putExtra("cityName", areaCity.getName());
					// CLEAR_TOP together with SINGLE_TOP makes Android reuse a StoreListActivity
					// already in the task below, delivering cityName through its onNewIntent and
					// removing this screen above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(StoreFilterActivity.this, StoreListActivity.class);
					startActivity(intent);
				} else {
					UIHelper.showToast(StoreFilterActivity.this, "请选择城市.");
				}				
				
			}
        	
        });
       
        // Listeners are attached before the first query, so a click can come before any list has
        // arrived; the dialogs handle a null list.
        refreshControl();
        this.getAreaData(PROVINCE_LEVEL, null);
    }

	/**
	 * aid is null for the top level and otherwise the parent area's id. A reply with a non-zero
	 * status, or a failure, leaves every field and label unchanged.
	 */
	private void getAreaData(final int level, Integer aid) {
		RestResult<List<AreaModel>> ressModelCallBack = new RestResult<List<AreaModel>>() {
			@Override
			public void onSuccess(ResponseEntity<List<AreaModel>> response) {
				if (response.getStatus() == 0) {
					switch (level) {
					case PROVINCE_LEVEL:
						// Both are cleared before the new list is read, so an empty province list
						// leaves both labels blank rather than showing stale names.
						areaProvince = null;
						areaCity = null;
						areaProvinceList=response.getData();
						if (areaProvinceList.size() >0) {
							areaProvince = areaProvinceList.get(0);
							// For example, if the first province has aid 5, cities with parent 5
							// are requested next, and that reply in turn picks the first city.
							getAreaData(CITY_LEVEL, areaProvince.getAid());
						}
						break;
					case CITY_LEVEL:
						areaCity = null;
						areaCityList=response.getData();
						if (areaCityList.size() >0) {
							areaCity = areaCityList.get(0);
							getAreaData(DISTRICT_LEVEL, areaCity.getAid());
						}
						break;
					}
					// Runs for every reply with status 0, including a district-level reply, which
					// matches no case and so changes no field.
					refreshAreaLabel();
				}
				
			}	
			@Override
			public void onFailure(String error) {
				
			}
			
		};
		RestClient.getAreaQuery(aid, ressModelCallBack);
	}
    
    /**
     * Both labels are emptied first so that a null model shows as blank text.
     */
    private void refreshAreaLabel() {
    	textProvince.setText("");
    	textCity.setText("");
    	if (areaProvince != null) {
    		textProvince.setText(areaProvince.getName());
    	}
    	if (areaCity != null) {
    		textCity.setText(areaCity.getName());
    	}
    }
    private void refreshControl() {
    	imageView1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imge.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(StoreFilterActivity.this);			
			}
		});
        
    	containerProvince.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View view) {
				  Province();
			  }
			  private void Province() {				  
	            	// myBuilder inflates a fresh CustomView on each call, so the lookups below
	            	// must come after it to find this dialog's views and not those of an earlier
	            	// one.
	            	AlertDialog.Builder builder = myBuilder(StoreFilterActivity.this);
	            	final AlertDialog dialog = builder.show();
	            	dialog.setCanceledOnTouchOutside(false);
	                // determine, opendolg and pickerViewtwo are shared fields, and each dialog
	                // opening overwrites them.
	                determine = (TextView) CustomView.findViewById(R.id.text_select);
	                opendolg = (TextView) CustomView.findViewById(R.id.text_close);
	                pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);
	                currentSelectPicker = PROVINCE_LEVEL;
	                
	                if (areaProvinceList != null) {
	                    // Default 0 when no aid matches. For example, with provinces of aid 1, 5
	                    // and 9 and the current province aid 5, selectedIndex ends at 1.
	                    int selectedIndex =0;
		                List<String> dataList=new ArrayList<String>();
		                for(AreaModel area : areaProvinceList) {
		                    dataList.add(area.getName());
		                    if (areaProvince != null) {
			                    if( area.getAid().intValue() == areaProvince.getAid().intValue()) {
			                    	selectedIndex = dataList.size()-1;
			                    }
		                    }
	                	}   
		                pickerViewtwo.setData(dataList,selectedIndex);
	                } else {
	                	// With no list yet, the query is sent again and the dialog opens with an
	                	// empty picker; reopening it after the reply shows the names.
	                	getAreaData(PROVINCE_LEVEL, null);
	                }
	                
	                
	                opendolg.setOnClickListener(new View.OnClickListener() {
	            		
	            		@Override
	            		public void onClick(View v) {
	            		   dialog.dismiss();
	            		}
	            	});
	                
	                determine.setOnClickListener(new View.OnClickListener() {
	            		@Override
	            		public void onClick(View view) {
	            			
	            			// The index is bounds-checked below, so an empty or unfilled picker
	            			// makes confirm only close the dialog.
	            			int index = pickerViewtwo.getCurrentSelect();
	            			switch (currentSelectPicker) {
	            			case PROVINCE_LEVEL:
		            			if (areaProvinceList != null && index >= 0 && index < areaProvinceList.size()) {
		            				areaProvince = areaProvinceList.get(index);
		            				// No city nor city list until the new province's cities come, so
		            				// submit never sends a city of the province before.
		            				areaCity = null;
		            				areaCityList = null;
		            				refreshAreaLabel();	
								    // A new province refetches its cities. The reply then sets the
								    // city to the first one.
								    getAreaData(CITY_LEVEL, areaProvince.getAid());
			            		} 
		            			break;
	            			}
	            			dialog.dismiss();
	            		}
	            	});
			}
		});
		
    	
		// Works like the province dialog, but only on the city list, and it triggers no further
		// query.
		containerCity.setOnClickListener(new View.OnClickListener() {						  
			  @Override
			  public void onClick(View view) {
				  Citydolg();
			  }
				  private void Citydolg() {				  
		            	AlertDialog.Builder builder = myBuilder(StoreFilterActivity.this); 		            	 
		            	final AlertDialog dialog = builder.show();
		            	dialog.setCanceledOnTouchOutside(false);
		                determine = (TextView) CustomView.findViewById(R.id.text_select);
		                opendolg = (TextView) CustomView.findViewById(R.id.text_close);
		                pickerViewtwo = (PickerView) CustomView.findViewById(R.id.dolgtwo);
		                currentSelectPicker = CITY_LEVEL;
		                // the city list is only there once the province query has answered
		                if (areaCityList != null) {
			                List<String> dataList=new ArrayList<String>();
			                int selectedIndex = 0;
			                
			                for(AreaModel area : areaCityList) {
			                	dataList.add(area.getName());
			                	if (areaCity != null) {
			                		if( area.getAid().intValue() == areaCity.getAid().intValue()) {
			                			selectedIndex = dataList.size()-1;
			                		}
			                	}
			                }		               
			                pickerViewtwo.setData(dataList,selectedIndex);
		                }
		                
		                opendolg.setOnClickListener(new View.OnClickListener() {
		                	
		            		@Override
		            		public void onClick(View v) {
		            		   dialog.dismiss();
		            		   
		            		}
		            	});
		                determine.setOnClickListener(new View.OnClickListener() {
		            		
		            		@Override
		            		public void onClick(View view) {
		            			int index = pickerViewtwo.getCurrentSelect();
		            			switch (currentSelectPicker) {
		            			case CITY_LEVEL:
			            			if (areaCityList != null && index >= 0 && index < areaCityList.size()) {
			            				// Changing the city does not refetch the next level,
			            				// unlike a province change.
			            				areaCity = areaCityList.get(index);
			            				refreshAreaLabel();				
				            		} 
			            			break;
		            			}	            			
			            		dialog.dismiss();
		            		}
		            	});
				  }
			
		});
		
		
		 // This hides the inline picker container on the main layout; it does not touch the
		 // dialogs.
		 textClose.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				onepv.setVisibility(View.GONE);
			}
		});
    }
    /**
     * Replaces CustomView on every call, so the field always refers to the most recently built
     * dialog.
     */
    protected     AlertDialog.Builder myBuilder(StoreFilterActivity context) {
    	
	      LayoutInflater inflater = getLayoutInflater();
	      AlertDialog.Builder builder = new AlertDialog.Builder(context);
	       
	      CustomView= inflater.inflate(R.layout.adddolg, null);
	      
	      return builder.setView(CustomView);
	}

  
}
