/*
 * Keeps favorite groups in one private SharedPreferences file, with one string entry per favorite
 * name holding that favorite's records in a text encoding. ReadDeviceListHistory loads every entry
 * as a FavoriteBean, and WriteRecord decodes one entry's text into Record objects. showFavorite
 * chains the two to gather all favorite records. WriteFavoriteHistory clears the file and rewrites
 * it from a bean list.
 */
package com.TalmeTix;

import android.content.Context;
import android.content.SharedPreferences;

import com.TalmeTix.Device.FavoriteBean;
import com.TalmeTix.Device.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteTool {

	static String Favorite = "Note.sample.roiding.com.set.Favorite";
	/**
	 * Set by showFavorite to the beans it last read.
	 */
	static List<FavoriteBean> list;// 收藏夹list

	/**
	 * Favorite relate 收藏夹读取存储的record
	 */
	public static List<FavoriteBean> ReadDeviceListHistory(Context context) {
		// Entry order follows the key set of the map returned by getAll; String.valueOf turns any
		// non-string value into its text form.
		List<FavoriteBean> list = new ArrayList<FavoriteBean>();
		SharedPreferences settings = context.getSharedPreferences(Favorite,
				Context.MODE_PRIVATE);
		Map<String, ?> all = settings.getAll();
		System.out.println("all---------->" + all.keySet());
		if (all != null && !all.isEmpty()) {
			String[] strall = all.keySet().toArray(new String[0]);// 每个收藏夹名
			for (int i = 0; i < strall.length; i++) {
				FavoriteBean infos = new FavoriteBean();
				String key = strall[i];
				String values = String.valueOf(all.get(key));
				infos.setFavoriteName(key);

				infos.setFavoriteContent(values);
				list.add(infos);
			}
		}
		return list;
	}

	/**
	 * 将收藏夹内容解析为record列表
	 */
	public static List<Record> WriteRecord(String record) {
		// Records are separated by "@" and fields by "#", in the order address, show name, user
		// name, password, port, current channel; for example "a#b#c#d#e#f@g#h#i#j#k#l" gives two
		// records. Each record needs at least six fields, since indexes 0 to 5 are read.
		List<Record> records = new ArrayList<Record>();
		 String[] reStr=record.split("@");
		 for(int i=0;i<reStr.length;i++){
			 System.out.println("Record--------------->"+i);
			 // "none".split("@") yields one element, so the text "none" returns an empty list on
			 // the first pass.
			 if(record.equals("none")){// 记录为空直接返回
				 return records;
			 }
			 String[] recordStr = reStr[i].split("#");
			 Record recordbean=new Record();
			 for(int j=0;j<recordStr.length;j++){
				 recordbean.setAd(recordStr[0].trim());
				 recordbean.setSn(recordStr[1].trim());
				 recordbean.SetUn(recordStr[2].trim());
				 recordbean.setPw(recordStr[3].trim());
				 recordbean.setPt(recordStr[4].trim());
				 recordbean.setCurrentC(recordStr[5].trim());
			 }
			 records.add(recordbean);
		 }
		 System.out.println("RecordList---------->"+records.size());
		return records;
	}

	/**
	 * 读取收藏夹并返回record列表
	 */
	public static List<Record> showFavorite(Context context) {
		List<Record> recordlist = new ArrayList<Record>();
		list = ReadDeviceListHistory(context);
		System.out.println("list-------->" + list.size());
		for (int i = 0; i < list.size(); i++) {
			FavoriteBean bean = list.get(i);
			String content=bean.getFavoriteContent();
			System.out.println(bean.getFavoriteName()+"========content");
			// Only entries whose name and content are both "none" are skipped; content "none"
			// under any other name still reaches WriteRecord, which returns nothing for it.
			if(content.equals("none")&&bean.getFavoriteName().equals("none")){
				
			}else{
				recordlist.addAll(WriteRecord(content));
			}
		}
		System.out.println("RecordList-------->" + recordlist.size()+"可以看record历史记录");
		return recordlist;
	}

	/**
	 * 写入收藏夹
	 */
	public static void WriteFavoriteHistory(List<FavoriteBean> favoriteList,
			Context context) {
		SharedPreferences settinginfo = context.getSharedPreferences(Favorite,
				Context.MODE_PRIVATE);

		// Clearing and committing first removes favorites absent from the new list; if two beans
		// share a name, the later value wins.
		clearData(settinginfo);// 先清空所有的数据
		SharedPreferences.Editor editor = settinginfo.edit();// 获取编辑器
		for (int i = 0; i < favoriteList.size(); i++) {
			FavoriteBean favorite = favoriteList.get(i);
			editor.putString(String.valueOf(favorite.getFavoriteName()),
					favorite.getFavoriteContent());
		}
		editor.commit();// 提交修改
	}

	/**
	 * 清空设置
	 */
	public static void clearData(SharedPreferences dataBase) {
		dataBase.edit().clear().commit();
	}

}
