/*
 * Base value object for the library: it carries an id and an optional oid, builds file paths under
 * the data and cache store directories, saves and loads objects or lists through SerializeUtil,
 * and wraps JsonParser to turn response strings into a ResponseVO, an entity, a list or a
 * parameter map. Subclasses pass a fixed number of their own to the static dataFileName overloads
 * to get one stable file each. The path builders only compute names; saving and loading are
 * separate calls that take that path.
 */
package com.dorroza.lawlib.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.Constants;
import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.util.SerializeUtil;
import com.dorroza.lawlib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseVO implements Serializable,Cloneable {
	private static final long serialVersionUID = -2956001868005093648L;
	protected String id;
	protected String oid;

	public String getId() {
		return id;
	}

	public String getOid() {
		// Falls back to id while oid is unset, so callers get a usable key even when only setId
		// was called.
		return oid == null ? id : oid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOid(String id) {
		this.oid = id;
	}


	@Override
	public String toString() {
		// Returns null when no id has been set.
		return getId();
	}

	public static String dataFileName(Context context, long id) {
		// Single objects use the prefix d and lists use dl; Math.abs folds the sign, so ids 7 and
		// -7 both map to d7.dat.
		return Constants.getDataStoreDir(context) + "/d" + Math.abs(id) + ".dat";
	}
	public static String cacheFileName(Context context, long id) {
		return Constants.getCacheStoreDir(context) + "/d" + Math.abs(id) + ".dat";
	}
	
	public static String dataFileName(Context context, long id, String aFlag) {
		// An empty flag gives the plain name; otherwise the flag follows an underscore, so id -7
		// with flag a gives d7_a.dat.
		if (StringUtil.isEmpty(aFlag)) {
			return dataFileName(context, id);
		} else {
			return Constants.getDataStoreDir(context) + "/d" + Math.abs(id)
					+ "_" + aFlag + ".dat";
		}
	}
	
	public static String cacheFileName(Context context, long id, String aFlag) {
		if (StringUtil.isEmpty(aFlag)) {
			return cacheFileName(context, id);
		} else {
			return Constants.getCacheStoreDir(context) + "/d" + Math.abs(id)
					+ "_" + aFlag + ".dat";
		}
	}

	public static String dataListFileName(Context context, long id) {
		return Constants.getDataStoreDir(context) + "/dl" + Math.abs(id) + ".dat";
	}
	public static String cacheListFileName(Context context, long id) {
		return Constants.getCacheStoreDir(context) + "/dl" + Math.abs(id) + ".dat";
	}
	
	public static String dataListFileName(Context context, long id, String aFlag) {
		if (StringUtil.isEmpty(aFlag)) {
			return dataListFileName(context, id);
		} else {
			return Constants.getDataStoreDir(context) + "/dl" + Math.abs(id)
					+ "_" + aFlag + ".dat";
		}
	}
	
	public static String cacheListFileName(Context context, long id, String aFlag) {
		if (StringUtil.isEmpty(aFlag)) {
			return cacheListFileName(context, id);
		} else {
			return Constants.getCacheStoreDir(context) + "/dl" + Math.abs(id)
					+ "_" + aFlag +".dat";
		}
	}

	public static boolean saveVO(BaseVO vo, String aFile) {
		return SerializeUtil.save(aFile,vo,true);
	}
	@SuppressWarnings("unchecked")
	public static <T extends BaseVO> T loadVO(String aFile){
		Object obj=SerializeUtil.load(aFile);
		// Anything that is not a BaseVO, including a failed load, becomes null; the cast to T is
		// unchecked, so a wrong T only fails where the caller uses the result.
		if(obj!=null && obj instanceof BaseVO){
			return (T)obj;
		}else{
			return null;
		}
	}
	public static boolean saveVOList(List<?> vos, String aFile) {
		return SerializeUtil.saveArraylistToFile(vos,aFile,true);
	}
	/**
	 * 如果有对象缓存就返回对象的集合，否则返回null
	 * @param aFile
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList loadVOList(String aFile){
		return SerializeUtil.loadArraylistFromFile(aFile);
	}
	
	/**
	 * 通用返回
	 * 
	 * @param responseDataStr
	 * @return
	 */
	public static ResponseVO checkFromStr(String responseDataStr) {
		// Unlike the parse methods below, empty input yields a ResponseVO carrying the parse-error
		// code instead of null.
		if (TextUtils.isEmpty(responseDataStr)) {
			return new ResponseVO(ResponseVO.CINT_CODE_PARSE_ERROR, "返回结果为空");
		}
		// json串转换为请求数据格式
		return JsonParser.parseJsonToResponse(responseDataStr);
	}

	
	/**
	 * 解析RESPONSE并转化为对应对象
	 * 
	 * @param responseDataStr
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseFromStr(String responseDataStr){
		if (TextUtils.isEmpty(responseDataStr)) {
			return null;
		}
		// json串转换为请求数据格式
		return  (T) JsonParser.parseJsonToEntity(responseDataStr, new ResponseVO()) ;
	}

	/**
	 * 解析RESPONSE并转化为对应对象的列表
	 * 
	 * @param responseDataStr
	 * @return
	 */
	public static List parseListFormStr(String responseDataStr) {
		if (TextUtils.isEmpty(responseDataStr)) {
			return null;
		}
		// json串转换为请求数据格式
		return  JsonParser.parseJsonToList(responseDataStr, new ResponseVO()) ;
	}
	
	/**
	 * 解析结果中带的特殊参数字段，常用来与服务端沟通用
	 * @param responseDataStr
	 * @param paramName
	 * @return
	 */
	public static String parseParamFromStr(String responseDataStr,String paramName){
		Map<String, String> parms=parseParamsFromStr(responseDataStr);
		// Null is returned when the map is missing, is empty or lacks the key.
		if(parms!=null && !parms.isEmpty() && parms.containsKey(paramName)){
			return parms.get(paramName);
		}else{
			return null;
		}
	}
	
	/**
	 * 解析结果中带的特殊参数字段，常用来与服务端沟通用
	 * @param responseDataStr
	 * @return
	 */
	public static Map<String, String> parseParamsFromStr(String responseDataStr) {
		if (TextUtils.isEmpty(responseDataStr)) {
			return null;
		} else {
			// json串转换为请求数据格式
			return JsonParser.parseJsonToMap(responseDataStr, new ResponseVO());
		}
	}
	
}
