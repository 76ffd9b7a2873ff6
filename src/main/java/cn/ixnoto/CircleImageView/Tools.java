/*
 * Reports whether external storage is mounted by comparing Environment's storage state with
 * MEDIA_MOUNTED.
 */
package cn.ixnoto.CircleImageView;

import android.os.Environment;

public class Tools {
	// 判断sd卡
		public static boolean hasSdcard(){
			String state = Environment.getExternalStorageState();
				if(state.equals(Environment.MEDIA_MOUNTED))
				{
					return true;
				}else{
					return false;
				}
		}
}
