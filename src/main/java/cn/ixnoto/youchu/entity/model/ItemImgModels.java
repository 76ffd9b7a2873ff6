package cn.ixnoto.youchu.entity.model;

import android.R;

public class ItemImgModels {
    /**
     * pic is typed as android.R.string, the framework resource class, not java.lang.String.
     */
    private R.string pic;

    public R.string getPic() {
        return pic;
    }

    public void setPic(R.string pic) {
        this.pic = pic;
    }
}
