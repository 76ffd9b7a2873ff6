/*
 * Shows the booths of one market, chosen by the "mid" intent extra, in an expandable list, with
 * the market's name as the title. onCreate binds the views and an empty MarketAdapter, then
 * getData sends one RestClient.queryMarketBooth request. On status 0 the returned model is handed
 * to the adapter, the list is redrawn and the title is set.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.MarketAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.MarketBoothModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

public class MarketBoothActivity extends Activity {
    private String mid;

    private ExpandableListView listView;
    private MarketAdapter mAdapter;
    private MarketBoothModel marketBoothModels;
    private TextView marketName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wholesale_market);
        mid = getIntent().getStringExtra("mid");
        listView = (ExpandableListView) findViewById(R.id.listview);
        // Passing null removes the default expand/collapse arrow from the group rows.
        listView.setGroupIndicator(null);

        mAdapter = new MarketAdapter(this);
        listView.setAdapter(mAdapter);

        ImageView backImageView = (ImageView) findViewById(R.id.imageView1);
        marketName = (TextView) findViewById(R.id.rn_naem);
        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView menuImageView = (ImageView) findViewById(R.id.imge);
        menuImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showPopMenu(MarketBoothActivity.this);
            }
        });
        getData();

    }

    private void getData() {
        // A non-zero status and a transport failure both show the same toast and leave the adapter
        // without data.
        RestClient.queryMarketBooth(mid, new RestResult<MarketBoothModel>() {
            @Override
            public void onSuccess(ResponseEntity<MarketBoothModel> response) {
                if (response.getStatus() == 0) {
                    marketBoothModels = response.getData();
                    mAdapter.setMarketBoothList(marketBoothModels);
                    mAdapter.notifyDataSetChanged();
                    marketName.setText(marketBoothModels.getName());
                } else
                    UIHelper.showToast(MarketBoothActivity.this, "服务器错误");
            }

            @Override
            public void onFailure(String error) {
                UIHelper.showToast(MarketBoothActivity.this, "服务器错误");
            }
        });
    }

}
