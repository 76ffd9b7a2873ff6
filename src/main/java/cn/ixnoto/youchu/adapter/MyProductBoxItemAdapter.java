/*
 * Lists product boxes by name and creation time, and gives each row two actions: one opens
 * ProductBoxEditActivity for that box, and the other asks for confirmation and then deletes the
 * box on the server through RestClient.deleteBox. A delete runs in this order: the row's listener,
 * then myBuilder inflating the confirmation layout into CustomView, then the dialog's buttons,
 * then the REST callback, which edits mylist and refreshes the list. One loading dialog is created
 * lazily and shared by all rows.
 */
package cn.ixnoto.youchu.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.ProductBoxEditActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.List;

public class MyProductBoxItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ProductBox> mylist;
    Context context;
    /**
     * Created on the first delete and reused after that; it is shown before each request and
     * dismissed in both callbacks.
     */
    private Dialog processDialog;
    private String boxId;
    /**
     * Holds the view most recently inflated by myBuilder. showDeleteDialog reads its buttons right
     * after building the dialog, so those two steps must stay in that order.
     */
    private View CustomView;
    private TextView opendolg;
    private TextView determine;
    public MyProductBoxItemAdapter(Context context, List<ProductBox> mylist) {
        this.mylist = mylist;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        return mylist.size();
    }
    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The click listeners capture position. They are rebuilt on every bind, so a recycled row
        // always acts on its current position.
        ViewHolder holder = null;
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.goodspackageitem , null);
            holder = new ViewHolder();
            holder.cname = (TextView) convertView.findViewById(R.id.cname);
            holder.dealCreateTime = (TextView) convertView.findViewById(R.id.textView3);
            holder.again=(TextView)convertView.findViewById(R.id.textView5);
            holder.reelinmination=(TextView)convertView.findViewById(R.id.textView4);
            // Every getView call replaces this listener with the one set further down, so it never
            // handles a click once a row is bound.
            holder.reelinmination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });



            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }
        holder.again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the box name, its id converted to a String, its level and a
                // fixed grade of "1".
                Intent intent=new Intent();
                ProductBox productBox = mylist.get(position);
                intent.putExtra("name",productBox.getName());
                intent.putExtra("boxId",productBox.getId().toString());
                intent.putExtra("level",productBox.getLevel());
                intent.putExtra("grade","1");
                intent.setClass(context, ProductBoxEditActivity.class);
                context.startActivity(intent);
            }
        });
        boxId = String.valueOf(mylist.get(position).getId());
        holder.reelinmination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
            private void showDeleteDialog() {
                AlertDialog.Builder builder=myBuilder(); // 创建AlertDialog.Builder对象
                // builder.show() both creates and displays the dialog; touching outside it is
                // disabled, so taps outside do not close it.
                final AlertDialog dialog =builder.show(); // 显示AlertDialog并返回Dialog对象
                dialog.setCanceledOnTouchOutside(false);
                determine = (TextView)CustomView.findViewById(R.id.text_select);
                opendolg = (TextView)CustomView.findViewById(R.id.text_close);
                opendolg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed once the server has deleted its box.
                        deleteBoxData();
                        dialog.dismiss();
                    }
                });
            }
            // Called from the confirm button. It shows the loading dialog and sends the box id. A
            // response status of 0 removes that exact ProductBox from mylist; any other status
            // shows the server's detail text, and a request failure shows a fixed server-error
            // toast. The loading dialog is dismissed in every callback.
            private void deleteBoxData() {
                if (processDialog == null){
                    processDialog = UIHelper.createLoadingDialog (context,"正在提交");
                }
                processDialog.show();
                // the box of this row, not of the row rendered last
                final ProductBox productBox = mylist.get(position);
                boxId = String.valueOf(productBox.getId());
                RestClient.deleteBox(boxId, new RestResult<String>() {

                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        processDialog.dismiss();
                        if (response.getStatus() == 0) {
                            // List.remove(Object) drops the first element equal to productBox, and
                            // notifyDataSetChanged redraws the rows from the updated list, so
                            // later rows move up one position.
                            mylist.remove(productBox);
                            notifyDataSetChanged();
                        } else {
                            UIHelper.showToast(context, response.getDetail());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        processDialog.dismiss();
                        UIHelper.showToast(context, "服务器错误");
                    }
                });
            }
        });
        holder.cname.setText(mylist.get(position).getName());
        holder.dealCreateTime.setText(mylist.get(position).getFormartTime());

        return convertView;

    }

    /**
     * Inflates a new removedolg view on each call, stores it in CustomView and returns a builder
     * that uses it as content; the builder is not shown yet.
     */
    protected AlertDialog.Builder myBuilder() {
        AlertDialog.Builder builder=new AlertDialog.Builder (context);
        CustomView=mInflater. inflate(R.layout.removedolg, null);
        return builder.setView(CustomView);
    }

    private final class ViewHolder {
        TextView cname;
        TextView dealCreateTime;
        TextView again;
        TextView reelinmination;
    }


}
