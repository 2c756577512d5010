/*
 * Keeps serializable values under string keys in a lazily created map, with one fixed file path
 * from dataFileName.
 */
package com.dorroza.lawlib.vo;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 缓存数据的对象
 * 
 */
public class DiskCacheVO extends BaseVO {
	private static final long serialVersionUID = -2982546806272449373L;
	private HashMap<String,Object> mCache;
	
	public HashMap<String,Object> getCache() {
		if(mCache==null){
			mCache=new HashMap<String, Object>();
		}
		return mCache;
	}
	
	public <T extends Serializable> void saveData(String key,T data){
		getCache().put(key, data);
	}
		
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getData(String key, T defValue) {
		Serializable t = (Serializable) getCache().get(key);
		// A missing key and a stored null both give defValue.
		if (t != null)
			return (T) t;
		else
			return defValue;
	}
	
	public static String dataFileName(Context context) {
		// The class's serialVersionUID serves as the id, so the path is the same on every call.
		return dataFileName(context,serialVersionUID);
	}
	
	
}
