/*
 * Stores arrival scans in the local tab_comescan table and pushes them to the server. save inserts
 * one row and broadcasts its bill code, and search returns every stored row. upload sends the rows
 * in chunks of 30 and removes each row the server accepts by calling delete. reUpload starts a
 * fresh task with type 2. upload keeps its running totals in instance fields, which it resets each
 * time it finds rows to send.
 */
package com.bralaren.asynctask;

import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.entity.ComeScanEntity;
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
 * 到货扫描数据的异步任务
 */
public class ComeScanAsyncTask extends BaseAsyncTask {
	/**
	 * Chunks of scanned rows built by upload, refilled on every upload that finds rows.
	 */
	private List<List<?>> lists;
	/**
	 * Totals for the summary message. count is the number of local rows read, not the sum of the
	 * other two, because a row the server leaves out of its reply counts as neither success nor
	 * failure.
	 */
	int count=0;int successCount=0;int errorCount=0;
	public  ComeScanAsyncTask() {

	}
	public  ComeScanAsyncTask(ItemBaseActivity activity,int type) {
		super.activity=activity;
		super.type=type;
	}

	/**
	 * 查询条码 从扫描表中查询单号
	 */
	@Override
	protected Message<?> search(String[] params) {
		Message msg=new Message();
		List<ComeScanEntity> scan=new ComeScanDao(activity).rawQuery("select * from tab_comescan", null);
		msg.setStauts(102);
		msg.setData(scan);
		return msg;
	}
	/**
	 * 未实现
	 */
	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	/**
	 * 上传条码 把扫描到库中的数据上传
	 */
	@Override
	protected Message<?> upload(String[] params) {
		// A non-null result from checkUpdate ends the upload before any row is read or sent.
		Message msg=checkUpdate();
		if(msg!=null){
			return msg;
		}
		Message ret=new Message();
		List<ComeScanEntity> scan=new ComeScanDao(activity).rawQuery("select * from tab_comescan", null);
		if(scan!=null && scan.size()>0){
			count=scan.size();
			successCount=0;
			errorCount=0;
			lists=JayCommonUtil.splitList(scan,30 );
			for (int j=0;j<lists.size();j++) {
				List<Map<String,String>> data=new ArrayList<>();
				List<ComeScanEntity> comes=(List<ComeScanEntity>)lists.get(j);
				for (ComeScanEntity comeSacn:comes) {
					Map<String,String> bill=new HashMap<>();
					bill.put("id", ""+comeSacn.getId());
					bill.put("billCode", comeSacn.getBillCode());
					bill.put("scanDate", comeSacn.getScanDate());
					bill.put("preOrNext", comeSacn.getPreOrNext());
					bill.put("truckCode", comeSacn.getTruckNumber());
					bill.put("preOrNextCode", comeSacn.getPreOrNextCode());
					//多设备扫码  增加设备名称、设备型号
					bill.put("deviceName", Constant.currentDiviceName);
					bill.put("phoneModel", Constant.phoneModel);
					data.add(bill);
				}
				if(data.size()>0){
					Map<String,String> comeScan=new HashMap<>();
					comeScan.put("come",  GsonTools.getGson().toJson(data));
					// Each chunk is one request whose only parameter, come, holds the JSON array
					// of row maps.
					String resultGson=HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidService//m8/uploadCome.do", comeScan,AppUtils.getSubscriberId(activity) );
					// An empty reply, an unparsable reply or a null parse marks every row of this
					// chunk as failed and moves on to the next chunk, leaving those rows in the
					// table.
					if( StringUtils.isStrEmpty(resultGson) ){
						for (Object obj : lists.get(j)) {
							errorCount++;
						}
					}else{
						Message res;
						try{
							res=GsonTools.getGson().fromJson(resultGson, new TypeToken<Message<Map<String,String>>>(){}.getType());
						}catch(JsonSyntaxException ex){
							for (Object obj : lists.get(j)) {
								errorCount++;
							}
							continue;
						}
						if(res!=null){
							// Any status other than 4 is handed back as it is. Later chunks are
							// not sent and no summary is built, but rows accepted in earlier
							// chunks are already deleted.
							if(res.getStauts()!=4){
								return res;
							}
						}else{
							for (Object obj : lists.get(j)) {
								errorCount++;
							}
							continue;
						}
						// The reply maps row id to a result, and only the value "1" counts as
						// success. For example {"7":"1","8":"0"} adds one success and one failure
						// and deletes only row 7.
						Map<String,String> rets=(Map<String,String> )res.getData();
						List<String> ids=new ArrayList<>();
						if(rets!=null&&rets.size()>0){
							for(Map.Entry<String, String> entry:rets.entrySet()){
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
		ComeScanDao cmd=new ComeScanDao(activity);
		// Each id is deleted by its own statement. An empty array deletes nothing, and the reply
		// reports success either way.
		if(params.length>0){
			for(String id:params){
				cmd.rawQuery("delete from tab_comescan where id=?", new String[]{id});
			}
		}
		msg.setStauts(102);
		msg.setMsg("删除成功");
		return msg;
	}

	/**
	 * 保存扫描信息 保存到库中
	 */
	@Override
	protected Message<?> save(String[] params) {
		ComeScanEntity comeScan=new ComeScanEntity();
		// params must hold at least four values in the order bill code, pre-or-next, pre-or-next
		// code and truck number. The scan time is stamped here from the current clock.
		comeScan.setBillCode(params[0]);
		comeScan.setScanDate(formater.format(new Date()));
		comeScan.setPreOrNext(params[1]);
		comeScan.setPreOrNextCode(params[2]);
		comeScan.setTruckNumber(params[3]);
		ComeScanDao cmd=new ComeScanDao(activity);
		Message msg=new Message();
		// The broadcast carrying the bill code goes out only after a row is inserted.
		if(cmd.insert(comeScan)>0){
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
		// A new task instance is needed because an AsyncTask can be executed only once. It is
		// started with type 2 and a single empty parameter.
		new ComeScanAsyncTask(activity,2).execute(new String[]{""});	
	}
}
