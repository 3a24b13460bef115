/*
 * Stores locally recorded bills in the tab_bill table and uploads them to the server, through
 * overrides of the base task's search, delete, save, upload and resetpw hooks. save inserts one
 * bill from eight string parameters. search returns unposted rows, meaning rows whose POST_FLAG is
 * not 1. upload sends all of those rows as one JSON batch, deletes the rows the server accepted
 * and writes the server's flag onto the others. Each hook sets Message status 102 on success and
 * 101 on a handled failure.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.RecordDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecordEntity;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAsyncTask extends BaseAsyncTask {

	public RecordAsyncTask(ItemBaseActivity activity, int taskType) {
		super(activity, taskType);
	}

	public RecordAsyncTask() {
	}

	@Override
	protected Message<?> search(String[] params) {
		Message<List<RecordEntity>> message = new Message<List<RecordEntity>>();
		RecordDao dao = new RecordDao(activity);
		// The limit caps the result at ten rows, while upload below sends every unposted row.
		List<RecordEntity> bills = dao.rawQuery("select * from tab_bill where POST_FLAG != 1 limit 10", null);
		message.setStauts(102);
		message.setData(bills);
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<List<RecordEntity>> message = new Message<List<RecordEntity>>();
		RecordDao dao = new RecordDao(activity);
		// With arguments, each one must parse as an int row id, or Integer.parseInt throws
		// NumberFormatException. With none, every row whose POST_FLAG is -1 is removed, including
		// rows that upload flagged -1 from a server reply.
		if (params.length > 0) {
			for (String str : params) {
				dao.delete(Integer.parseInt(str));
				Logs.i(getClass(), "---------delete if---------");
			}
		} else {
			Logs.i(getClass(), "---------delete else---------");
			dao.rawQuery("delete from tab_bill where POST_FLAG = ?",new String[]{"-1"});
		}
		message.setStauts(102);
		message.setMsg("删除成功");
		return message;
	}

	@Override
	protected Message<?> save(String[] params) {
		RecordDao dao = new RecordDao(activity);
		Message<Integer> message = new Message<Integer>();
		// The duplicate check uses the trimmed bill code, and a match returns 101 before any
		// insert. params needs at least eight entries in the order used below, or indexing throws.
		List<RecordEntity> exitEntity = dao.rawQuery("select * from tab_bill where BILL_CODE = ?", new String[]{params[0].trim()});
		if(exitEntity!=null&&exitEntity.size()>0){
			message.setMsg("此单号已存在，不能重复保存");
			message.setStauts(101);
			return message;
		}
		RecordEntity entity = new RecordEntity();
		Logs.i(getClass(), "length ====== " + params.length);
		entity.setBILL_CODE(params[0]);
		entity.setDESTINATION(params[1]);
		entity.setGOODS_PAYMENT(params[2]);
		entity.setPIECE_NUMBER(params[3]);
		entity.setWEIGHT_INFO(params[4]);
		entity.setFREIGHT(params[5]);
		entity.setPAYMENT_TYPE(params[6]);
		entity.setBILL_CODE_SUB(params[7]);

		long s = dao.insert(entity);
		if (s > 0) {
			message.setStauts(102);
			message.setMsg("保存成功");
		} else {
			message.setStauts(101);
			message.setMsg("发生异常，请重试");
		}
		return message;
	}

	@Override
	protected Message<?> upload(String[] params) {
		Message<List<RecordEntity>> message = new Message<List<RecordEntity>>();
		RecordDao dao = new RecordDao(activity);
		List<RecordEntity> dataList = dao.rawQuery("select * from tab_bill where POST_FLAG!=1 ", null);

		TabUserDao dao1 = new TabUserDao(activity);
		List<User> users = dao1.find();
		// registerSite comes from the first stored user row and is sent as null when that table is
		// empty.
		String registerSite = null;
		if (users.size() > 0) {
			registerSite = users.get(0).getSiteName();
		}

		if (dataList != null && dataList.size() > 0) {

			// imgCount counts the rows sent, so the summary can differ from success plus fail when
			// the reply leaves out some ids.
			int imgCount = dataList.size();
			int successCount = 0;
			int failCount = 0;
			List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < dataList.size(); i++) {
				RecordEntity entity = dataList.get(i);

				Map<String, String> jsonMap = new HashMap<String, String>();
				jsonMap.put("id", entity.get_id() + "");
				jsonMap.put("billCode", entity.getBILL_CODE());
				jsonMap.put("destination", entity.getDESTINATION());
				jsonMap.put("goodsPayment", entity.getGOODS_PAYMENT());
				jsonMap.put("pieceNumber", entity.getPIECE_NUMBER());
				jsonMap.put("weightInfo", entity.getWEIGHT_INFO());
				jsonMap.put("freight", entity.getFREIGHT());
				jsonMap.put("paymenType", entity.getPAYMENT_TYPE());
				jsonMap.put("billCodeSub", entity.getBILL_CODE_SUB());
				jsonMap.put("registerSite", registerSite);
				jsonMap.put("deviceName", Constant.currentDiviceName);
				jsonMap.put("phoneModel", Constant.phoneModel);

				resultList.add(jsonMap);
			}
			String result = "";
			if (resultList.size() > 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("data", GsonTools.getGson().toJson(resultList));
				Logs.i(getClass(), "request json :" + GsonTools.getGson().toJson(resultList));
				result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/insertBill.do", map, AppUtils.getSubscriberId(activity));
				Logs.i(getClass(), "result :" + result);
				// An empty or unparseable reply returns null instead of a message, so no row is
				// changed and no counts are reported.
				if (StringUtils.isStrEmpty(result)) {
					return null;
				}
				Message<Map<String, String>> resultMsg = null;
				try {
					resultMsg = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>() {
					}.getType());
					if (resultMsg == null) {
						return null;
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return null;
				}

				// the server answers with a map of record id to post flag
				Map<String, String> backMap = resultMsg.getData();
				if (backMap != null && backMap.size() > 0) {
					// Example: rows 5, 6 and 7 are sent and the reply data is {"5":"1","6":"-1"}.
					// Row 5 is deleted, row 6 gets POST_FLAG -1 and row 7 is left for a later
					// upload. The summary then reads 3 sent, 1 succeeded, 1 failed.
					for (Map.Entry<String, String> entry : backMap.entrySet()) {
						if ("1".equals(entry.getValue())) {
							successCount++;
							Logs.i(getClass(), "_____-----_____");
							// Reuses this class's delete with a one-element array, so each key
							// must be a numeric id; the message that delete returns is discarded.
							delete(new String[]{String.valueOf(entry.getKey())});
						} else {
							failCount++;
							// A failed row keeps the server's value as its POST_FLAG, so later
							// searches and uploads pick it up again.
							dao.rawQuery("update tab_bill set POST_FLAG = ? where _id = ?",
									new String[]{entry.getValue(), entry.getKey()});
						}
					}
				}
			}
			message.setStauts(102);
			message.setMsg("本次上传" + imgCount + "个，上传成功" + successCount + "个，上传失败" + failCount + "个");

		} else {
			message.setStauts(101);
			message.setMsg("暂无数据可上传");
		}
		return message;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		// This hook returns null because bills have no password reset.
		return null;
	}
}
