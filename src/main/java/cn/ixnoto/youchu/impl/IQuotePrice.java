/*
 * A callback pair: one receives a price TextView with its ItemModel, and the other takes no
 * arguments.
 */
package cn.ixnoto.youchu.impl;

import android.widget.TextView;

import cn.ixnoto.youchu.entity.model.ItemModel;

public interface IQuotePrice {
	public void quotePrice(TextView item_price, ItemModel item);
	public void updateSum();
}
