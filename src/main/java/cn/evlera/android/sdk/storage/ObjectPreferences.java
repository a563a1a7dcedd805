/*
 * Stores objects in a private SharedPreferences file by turning each object into bytes and then
 * into a hex string, and reads them back in reverse order.
 */
package cn.evlera.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evlera.android.sdk.utils.ByteUtil;
import cn.evlera.android.sdk.utils.HexUtil;

public class ObjectPreferences {
	private static final String TAG = ObjectPreferences.class.getSimpleName();

	private SharedPreferences prefs;

	public ObjectPreferences(Context context, String fileName) {
		prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
	}
	
	public final Object getObject(String key) {
		return readObject(key);
	}

	/**
	 * Returns null when the key is missing or when hex decoding or object rebuilding throws.
	 * Errors are printed, not rethrown.
	 */
	private Object readObject(String key) {
		try {
			String str = prefs.getString(key,null);
			if (str != null) {
				byte[]	data = HexUtil.decodeHex(str.toCharArray());
				return ByteUtil.byteToObject(data);
			}else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void putObject(String key, Object obj) {
		try {
			// A null object removes the key, so a later read returns null.
			if (obj == null) {
				prefs.edit().remove(key).commit();
				return ;
			}
			String str = HexUtil.encodeHexStr(ByteUtil.objectToByte(obj));
			if (str == null) {
				prefs.edit().remove(key).commit();
				return ;
			}
			// commit writes synchronously and blocks until the file is saved.
			prefs.edit().putString(key, str).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
