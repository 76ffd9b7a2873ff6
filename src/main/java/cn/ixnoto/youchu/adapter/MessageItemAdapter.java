/*
 * Shows push messages from the caller's list, one row each with title, time and content. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, so lookups by id happen only
 * when a row is first inflated. Every call rewrites all three texts.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.Push;

import java.util.List;

/**
 * One message row: title, time and content.
 */
public class MessageItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, with nothing copied or added by the adapter, so the caller must call
	 * notifyDataSetChanged after changing the list.
	 */
	private List<Push> mDatas;

	public MessageItemAdapter(Context context, List<Push> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_message_push, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Push push = mDatas.get(position);
		holder.title.setText(push.getTitle());
		// getFormatTime supplies text ready for display; no date formatting happens here.
		holder.time.setText(push.getFormatTime());
		holder.content.setText(push.getContent());
		return convertView;
	}

	private final class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
	}

}
