/*
 * Stores delivery scans in the local tab_dispscan table and uploads them. It follows the same
 * save, search, delete and reUpload flow as the arrival scan task, but sends only bill code, scan
 * time and device data per row, in chunks of 3. upload counts per-row results from the server and
 * deletes the accepted rows. Its totals live in instance fields that are reset at each run that
 * finds rows.
 */
package com.bralaren.asynctask;

import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.DispScanDao;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.JayCommonUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件扫描数据的异步任务
 */
public class DispScanAsyncTask extends BaseAsyncTask  {
	private List<List<?>> lists;
	/**
	 * count is the number of local rows read, and the other two count per-row results reported by
	 * the server.
	 */
	int count=0;int successCount=0;int errorCount=0;

	public  DispScanAsyncTask() {
	}
	public  DispScanAsyncTask(ItemBaseActivity activity,int type) {
		super.activity=activity;
		super.type=type;
	}
	/**
	 * 查询条码 
	 */
	@Override
	protected Message<?> search(String[] params) {
		Message msg=new Message();
		List<DispScanEntity> comes=new DispScanDao(activity).rawQuery("select * from tab_dispscan", null);
		msg.setStauts(102);
		msg.setData(comes);
		return msg;
	}

	/**
	 * 无效
	 */
	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	/**
	 * 上传条码
	 */
	@Override
	protected Message<?> upload(String[] params) {
		// A non-null result from checkUpdate stops the upload before any row is read.
		Message msg=checkUpdate();
		if(msg!=null){
			return msg;
		}
		Message ret=new Message();
		List<DispScanEntity> comes=new DispScanDao(activity).rawQuery("select * from tab_dispscan", null);
		if(comes!=null && comes.size()>0){
			count=comes.size();
			successCount=0;
			errorCount=0;
			lists=JayCommonUtil.splitList(comes, 3);
			for (int i=0;i<lists.size();i++) {
				List<DispScanEntity> dispScans=(List<DispScanEntity>)lists.get(i);
				List<Map<String,String>> data=new ArrayList<>();
				for (DispScanEntity dispScan:dispScans) {
					Map<String,String> map = new HashMap<>();
					map.put("id", ""+dispScan.getId());
					map.put("billCode", dispScan.getBillCode());
					map.put("scanDate", dispScan.getScanDate());
					map.put("deviceName", Constant.currentDiviceName);
					map.put("phoneModel", Constant.phoneModel);
					data.add(map);
				}
				if(data.size()>0){
					Map<String,String> dispScan=new HashMap<>();
					dispScan.put("disp", GsonTools.getGson().toJson(data));
					// One request is sent per chunk, with the JSON array of rows under the disp
					// parameter.
					String resultGson=HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidService//m8/uploadDisp.do", dispScan, AppUtils.getSubscriberId(activity));
					// An empty or unparsable reply, or a null parse, ends the whole upload with
					// null. No summary is shown, rows of earlier chunks stay deleted, and rows of
					// this and later chunks stay in the table.
					if(StringUtils.isStrEmpty(resultGson)) return null;
					Message res;
					try{
						res=GsonTools.getGson().fromJson(resultGson, new TypeToken<Message<Map<String,String>>>(){}.getType());
					}catch(JsonSyntaxException ex){
						return null;
					}
					if(res==null)return null;
					// Any status other than 4 is returned at once, which also stops the remaining
					// chunks.
					if(res.getStauts()!=4) return  res;
					Map<String,String> rets=(Map<String,String> )res.getData();
					List<String> ids=new ArrayList<>();
					if(rets!=null&&rets.size()>0){
						for(Map.Entry<String, String> entry:rets.entrySet()){
							// Only the value "1" for a row id counts as success and marks that id
							// for deletion. For example {"3":"1","4":"2"} deletes row 3 and counts
							// row 4 as failed.
							if("1".equals(entry.getValue())){
								successCount++;
								ids.add(entry.getKey());
							}else{
								errorCount++;
							}
						}
					}
					if(ids.size()>0){
						String[] tmpids=new String[ids.size()];
						delete(ids.toArray(tmpids));
					}
				}
			}

			ret.setStauts(102);
			ret.setMsg("本次共上传"+count+"个,上传成功"+successCount+"个,失败"+errorCount+"个");
		}else{
			ret.setStauts(101);
			ret.setMsg("暂无数据可上传");
		}
		return ret;
	}

	/**
	 * 删除本地数据
	 */
	@Override
	protected Message<?> delete(String[] params) {
		Message msg=new Message();
		DispScanDao cmd=new DispScanDao(activity);
		// Each id is deleted by a separate statement. An empty array deletes nothing, and success
		// is reported either way.
		if(params.length>0){
			for(String id:params){
				cmd.rawQuery("delete from tab_dispscan where id=?", new String[]{id});
			}
		}
		msg.setStauts(102);
		msg.setMsg("删除成功");
		return msg;
	}

	/**
	 * 保存扫描信息
	 */
	@Override
	protected Message<?> save(String[] params) {
		DispScanEntity dispScan=new DispScanEntity();
		// Only params[0], the bill code, is read. The scan time comes from the current clock.
		dispScan.setBillCode(params[0]);
		dispScan.setScanDate(formater.format(new Date()));
		DispScanDao cmd=new DispScanDao(activity);
		Message msg=new Message();
		if(cmd.insert(dispScan)>0){
			Intent intent = new Intent("com.bralaren.activity.huaqi.duoscan");
			intent.putExtra("billCode", params[0]);
			activity.sendBroadcast(intent);
			msg.setStauts(102);
			msg.setMsg("保存成功");
		}else{
			msg.setStauts(101);
			msg.setMsg("发生异常,请重试");
		}
		return msg;
	}

	@Override
	protected void reUpload() {
		// A fresh instance with type 2 is executed because an AsyncTask instance runs only once.
		new DispScanAsyncTask(activity,2).execute(new String[]{""});	
	}
}
