/*
 * Searches sites by area and keyword in the background. It first records the query in the local
 * search history, then builds prov, city and word parameters from an address such as
 * "Province-City". It then calls the remote endpoint and parses the reply into a Message holding a
 * list of AreaSearchEntity. The owning ItemBaseActivity shows a dialog beforehand and receives the
 * result through onPostExecuteCallBack. A null result means an empty reply or JSON that could not
 * be parsed.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.ContyHistoryDao;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.SearchContyHistory;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaAsyncTask extends AsyncTask<String, Integer, Message<?>>{

	private ItemBaseActivity activity;

	public AreaAsyncTask(ItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中.....");
		
	}

	@Override
	protected Message<?> doInBackground(String... args) {
		Map<String, String> params = new HashMap<String, String>();
		// args[0] is the address and args[1] the keyword. Deleting the matching row before
		// inserting keeps one history entry per pair, carrying the latest date.
		ContyHistoryDao dao=new ContyHistoryDao(activity);
		//先删除一条旧历史记录
		dao.rawQuery("delete from tab_search_conty_history where address=? and keyword=?", new String[] {args[0], args[1]});
		//保存一条历史记录
		SearchContyHistory h=new SearchContyHistory();
		h.setAddress(args[0]);
		h.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		h.setKeyword(args[1]);
		dao.insert(h);
		try {
			if(!StringUtils.isStrEmpty(args[0])){
				if(args[0]!=null){
					// Example: "广东省-深圳市" splits into two parts, giving prov "广东" (the first two
					// characters) and city "深圳". An address without "-" throws an index exception,
					// which is caught and turned into the "check conditions" message.
					String[] adds=args[0].split("-");
					params.put("prov", adds[0].substring(0, 2));
					params.put("city", adds[1].replace("市", "").replace("县", ""));
				}
				if(args[1]!=null){
					params.put("word", args[1]);
				}
			}
			
		} catch (Exception e) {
			Message<List<AreaSearchEntity>> msg1=new Message<List<AreaSearchEntity>>();
			msg1.setMsg("查询条件有误，请检查");
			return msg1;
		}
		if(args[1]!=null){
			params.put("word", args[1]);
		}
		String json = HttpClientUtil.GetJson(
				"http://203.0.113.10:8710/AndroidServiceGTKY//m8/searchSite.do",
				params,AppUtils.getSubscriberId(activity));
		Logs.i(this.getClass(), "arer:" + json);
		if (StringUtils.isStrEmpty(json)){
			return null;
		}
		Message<List<AreaSearchEntity>> msg;
		try {
			msg=GsonTools.getGson().fromJson(json, new TypeToken<Message<List<AreaSearchEntity>>>() {}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		// A reply whose status is not 4 is returned as parsed. With status 4, msg is replaced by
		// the raw JSON text.
		if(msg==null){
			return null;
		}else if(msg.getStauts()!=4){
			return msg;
		}
		msg.setMsg(json);
		return msg;
	}

	@Override
	protected void onPostExecute(Message<?> m) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(m);
	}

}
