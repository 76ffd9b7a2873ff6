package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.QuoteItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OfferDetails;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

/**
 * 报价详情: one agency's quote for the order given by the "oid" and "agencyId" extras, with the
 * store, the quote totals and the quoted items. The screen is read-only, so the "view" extra some
 * callers send changes nothing here.
 */
public class QuoteDetailActivity extends Activity {
	private TextView textStore, textQuote, textOrder, textTime, textQuotePrice, textWuliu;
	private ListView mListView;
	private String oid, agencyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_detail);
		oid = getIntent().getStringExtra("oid");
		agencyId = getIntent().getStringExtra("agencyId");

		textStore = (TextView) findViewById(R.id.id_title);
		textQuote = (TextView) findViewById(R.id.id_date);
		textOrder = (TextView) findViewById(R.id.text_order);
		textTime = (TextView) findViewById(R.id.text_time);
		textQuotePrice = (TextView) findViewById(R.id.text_quote_price);
		textWuliu = (TextView) findViewById(R.id.text_wuliu);
		mListView = (ListView) findViewById(R.id.list);

		((ImageView) findViewById(R.id.image_back)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ImageView) findViewById(R.id.image_menu)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(QuoteDetailActivity.this);
			}
		});
		getData();
	}

	private void getData() {
		RestClient.offerDetails(oid, agencyId, new RestResult<OfferDetails>() {

			@Override
			public void onSuccess(ResponseEntity<OfferDetails> response) {
				// Status 0 fills the screen; any other status shows the server's detail text.
				if (response.getStatus() == 0) {
					OfferDetails offerDetails = response.getData();
					textStore.setText(offerDetails.getStoreModel().getSname());
					textQuote.setText(String.format("报价%d次/成交%d次", offerDetails
							.getStoreModel().getQuoteCount(), offerDetails
							.getStoreModel().getDealCount()));
					textOrder.setText(String.valueOf(offerDetails.getNewOrderItemModel().getOid()));
					textTime.setText(offerDetails.getNewOrderItemModel().getFormatCreateTime());
					textQuotePrice.setText("￥"
							+ NumberUtil.getFloatString(offerDetails
									.getNewOrderItemModel().getQuotePrice()));
					// bShipFee is a boxed Float and may be absent; the label then stays empty.
					Float shipFee = offerDetails.getNewOrderItemModel().getbShipFee();
					if (shipFee != null) {
						textWuliu.setText("￥" + NumberUtil.getFloatString(shipFee));
					}
					mListView.setAdapter(new QuoteItemAdapter(QuoteDetailActivity.this, offerDetails));
				} else {
					UIHelper.showToast(QuoteDetailActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(QuoteDetailActivity.this, "服务器错误");
			}
		});
	}
}
