/*
 * Fetches daily sales and delivery totals for a site and employee over a date range, then rewrites
 * the local daily record table so it holds seven days. doInBackground posts the four parameters
 * and parses the reply. On status 4, copyToDatabase replaces the stored rows using the end date
 * and employee name that the same call kept in fields. The progress dialog is shown before the
 * request, and the activity gets the result, possibly null, afterwards.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.DaySalesRecDao;
import com.bralaren.entity.DaySalesRecEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.AppUtils;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日销售额查询的异步任务
 */
public class DaySalerResAsyncTask extends AsyncTask<String,Integer, Message<?>>{
	private ItemBaseActivity activity;
	/**
	 * Set by doInBackground and read by copyToDatabase. flagDate holds the day being filled in the
	 * current loop pass.
	 */
	private String  endDate = null;//结束日期
	private String siteName = null;//机构名称
	private String empName = null;//业务员名称
	private String flagDate = null;//向前推一天，获取到此日期

	
	public DaySalerResAsyncTask(ItemBaseActivity activity){
		this.activity=activity;
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		String resultGson = null;
		Map<String,String> maps=new HashMap<>();
		// params must hold start date, end date, site name and employee name in that order. A
		// shorter array throws ArrayIndexOutOfBoundsException.
		endDate = params[1];
		siteName = params[2];
		empName = params[3];
		
		maps.put("startDate", params[0]);
		maps.put("endDate", params[1]);
		maps.put("siteName", params[2]);
		maps.put("empName", params[3]);

		try{
			resultGson=HttpClientUtil.GetJson("http://203.0.113.11:8089/AndroidService//m8/dayrecdisphz.do", maps,AppUtils.getSubscriberId(activity));

		}catch(Exception e){
			// Any failure of the request becomes an empty reply, which makes the task return null.
			Logs.i(getClass(), "请求的URL错误");
			resultGson = "";
		}
		if(StringUtils.isEmpty(resultGson)){
			return null;
		}else{
			Logs.i(getClass(), "获取的的数据："+resultGson);
			Message<ArrayList<DaySalesRecEntity>> rets=null;
			try {
				rets =GsonTools.getGson().fromJson(resultGson, new TypeToken<Message<ArrayList<DaySalesRecEntity>>>(){}.getType());
			}catch (JsonSyntaxException e)
			{
				e.printStackTrace();
				return null;
			}

			if(rets==null){
				return null;
			}else{
				Logs.i(getClass(), "解析的数据："+rets.getStauts());
				if(rets.getStauts()!=4){//判断值是否等于4
					return rets;//如果值不等于4 直接返回Message
				}
				// Only a status 4 reply reaches the database step.
				copyToDatabase(rets);
				rets.setStauts(4);
				return rets;
			}
		}
	}

	/**
	 * 更新后台返回的数据到数据库
	 * @param rets
	 */
	private void copyToDatabase(Message<ArrayList<DaySalesRecEntity>> rets) {
		DaySalesRecDao recDao = new DaySalesRecDao(activity);
		// getData must not be null here, since its size is read directly.
		List<DaySalesRecEntity> disps =rets.getData();
		// The table is cleared first, so after this call it holds only the rows written below.
		recDao.delete();
		
		int itemIdx = 0;
		// Exactly seven rows are stored as received, without checking their dates. Any other count
		// is matched against seven computed dates, j from 0 to 6, counted back from endDate.
		if(disps.size() == 7){
			for(int j=0;j<disps.size();j++){
				recDao.insert(disps.get(j));
			}
		}else{
			for(int j=0;j<7;j++){//用于返回指定日期
				Boolean b=false;//是否查到指定日期的数据
				flagDate = BeforeAndNextDay.getSpecifiedDayBefore(endDate, j);
					// The first record whose recdts equals flagDate wins. Further records with the
					// same date, and records outside the seven days, are not stored.
					for (int i = 0; i < disps.size(); i++) {
						String date = disps.get(i).getRecdts();
						Logs.i(getClass(), "date:" + date);
						if (flagDate.equals(date)) {//数据不空，则写入数据库
							b=true;
							itemIdx = i;
							break;
						} else {
							b=false;
						}
					}
				if(b){
					//写入数据库
					Logs.i(getClass(), "------非空数据写入数据库--------");
					recDao.insert(disps.get(itemIdx));	
				}else{//数据为空，则手动生成空实体，存入数据库
					// A missing day gets a placeholder row with every amount set to "0", plus that
					// day's date and the employee name, so the table still ends with seven rows.
					// For example, a reply covering three of the days adds four placeholders.
					Logs.i(getClass(), "------空数据写入数据库--------");
					DaySalesRecEntity dsre = new DaySalesRecEntity();
					dsre.setDispgoods("0");//业务员代派货量
					dsre.setDispmoneyEmps("0");//业务员代派金额
					dsre.setDispmoneyGains("0");//机构代派利润
					dsre.setDispmonths("0");//代派月结总额
					dsre.setDispPayments("0");//代派总票数
					dsre.setDispPieces("0");//代派总件数
					dsre.setDisptopays("0");//代到付金额
					dsre.setDispweights("0");//代派总重量
					dsre.setRecdts(flagDate);//日期
					dsre.setRecemps("0");//业务员收件金额
					dsre.setRecgoodss("0");//业务员收件货量
					dsre.setRecmoneyGains("0");//机构收件利润
					dsre.setRecmonths("0");//收件月结总额
					dsre.setRecNames(empName);//业务员名称
					dsre.setRecpayments("0");//收件总票数
					dsre.setRecPieces("0");//收件总件数
					dsre.setRectopays("0");//收到付金额
					dsre.setRecweights("0");//收件总重量
					
					recDao.insert(dsre);
					
				}
			}
		}
	        		
		Logs.i(getClass(), "向数据库写入数据完成");
		
		
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中...");
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}
	
}
