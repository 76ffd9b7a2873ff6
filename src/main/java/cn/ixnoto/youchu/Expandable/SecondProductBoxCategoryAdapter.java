package cn.ixnoto.youchu.Expandable;

import android.content.Context;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.CategoryModel;

import java.util.List;

/**
 * Grid cells of the second-level categories under the picked first-level one; setModels swaps
 * them when another first-level category is picked.
 */
public class SecondProductBoxCategoryAdapter extends FirstProductBoxCategoryAdapter {

	public SecondProductBoxCategoryAdapter(Context context, List<CategoryModel> models) {
		super(context, models, R.layout.second_pbox_category_item);
	}

	public void setModels(List<CategoryModel> models) {
		this.models = models;
	}
}
