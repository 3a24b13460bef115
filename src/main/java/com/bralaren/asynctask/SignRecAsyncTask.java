/*
 * Keeps local sign-receipt rows in tab_signrec and lists, deletes, saves and uploads them, handing
 * a Message with a status and text back to the activity. Uploading runs checkUpdate first. It then
 * posts unsent rows as a JSON list under the "sign" key and reads back a map from row id to result
 * code, which becomes that row's flag. Pictures go up after the data. A row is deleted once its
 * data and pictures are both through, while flag -3 marks a row whose data was accepted but whose
 * pictures still need sending.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.SignRecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.JayCommonUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签收录单的查询、删除、保存和上传
 */
public class SignRecAsyncTask extends BaseAsyncTask{
	/**分批上传的数据*/
	private List<List<?>> lists;
	/**
	 * Batch upload counters kept as instance fields, so every batch of one run adds to the same
	 * totals and the summary built after the loop reads them.
	 */
	int successCount=0;//导入成功条数
	int otherCount=0;//其他原因导入失败
	int recordCount=0;//需要记录导入失败
	int duplicateCount=0;//运单重复失败
	public SignRecAsyncTask() {
		super();
	}
	public SignRecAsyncTask(ItemBaseActivity activity,int requestCode) {
		super(activity,requestCode);
	}
	@Override
	protected Message<?> search(String[] params) {
		Message<List<SignRecEntity>> message=new Message<List<SignRecEntity>>();
		SignRecDao dao=new SignRecDao(activity);
		List<SignRecEntity> entities=dao.rawQuery("select * from tab_signrec where flag in(0,-1,-2,2) order by sign_date desc", null);
		message.setStauts(102);
		message.setData(entities);
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<String> message=new Message<String>();
		SignRecDao dao=new SignRecDao(activity);
		// With ids given, each listed row is deleted; with no ids, every row flagged -1 is removed
		// instead. Both upload paths call this with a single id to drop a finished row.
		if(params.length>0){
			for (String id : params) {
				dao.rawQuery("delete from tab_signrec where id=?", new String[]{id});
			}
		}else{
			dao.rawQuery("delete from tab_signrec where flag=?", new String[]{"-1"});
		}
		
		message.setStauts(102);
		message.setMsg("删除成功");
		return message;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	/**
	 * 上传签收数据，上传成功后再上传签收图片
	 * @param params
	 * @param uploadWay
	 * @return
	 */
	protected Message<?> upload(String[] params, int uploadWay) {
		// A null return (empty reply, malformed JSON or a null message) comes before any flag is
		// written, so the rows stay as they were for the next attempt.
		Message<Map<String, String>> message = null ;
		TabUserDao userDao = new TabUserDao(activity);
		// Assumes at least one stored user; its site name is sent with every picture upload.
		User user = userDao.find().get(0);
		String sitename = user.getSiteName();
		// A non-null result from checkUpdate stops the upload and is returned unchanged.
		Message<?> checkUpdate = checkUpdate();
		if (checkUpdate != null) {
			return checkUpdate;
		}else{
			message=new Message<Map<String,String>>();
			int success=0;//导入成功条数
			int otherCount=0;//其他原因导入失败
			int recordCount=0;//需要记录导入失败
			int duplicateCount=0;//运单重复失败

			SignRecDao dao=new SignRecDao(activity);
			List<SignRecEntity> entities=dao.rawQuery("select * from tab_signrec where flag in(0,-1,-2,-3,2) order by sign_date desc ", null);
			if(entities!=null && entities.size()>0){
				int size=entities.size();
				List<Map<String, String>> mapLists=new ArrayList<Map<String,String>>();
				Map<String, String> map=null;
				SignRecEntity signRecEntity = null ;
				for (int i = 0; i < entities.size(); i++) {
					// Rows already at -3 are left out of the JSON list because their data is on
					// the server; the picture-only loop further down handles them.
					signRecEntity=entities.get(i);
					// flag为-3的记录数据已上传，只需补传图片
					if (signRecEntity.getFlag() != -3)
					{
						map=new HashMap<String, String>();
						map.put("id", signRecEntity.getId()+"");
						map.put("billCode", signRecEntity.getBillCode());
						map.put("destination", signRecEntity.getDestName());
						map.put("destinationCode", signRecEntity.getDestCode());
						map.put("signName", signRecEntity.getSignMan());
						map.put("signDate", signRecEntity.getSignDate());
						// Each entry also carries the device name and phone model held in
						// Constant, next to the row id the server echoes back as a result key.
						map.put("deviceName", Constant.currentDiviceName);
						map.put("phoneModel", Constant.phoneModel);
						mapLists.add(map);
					}
				}// end for
				// When every row read was -3, no data request is sent at all.
				if(mapLists.size()>0){
					Map<String, String> signs=new HashMap<String, String>();
					signs.put("sign", GsonTools.getGson().toJson(mapLists));
					String userString = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/uploadSign.do", signs, AppUtils.getSubscriberId(activity));
					if (StringUtils.isStrEmpty(userString)) {
						return  null;
					}
					try {
						message = GsonTools.getGson().fromJson(userString, new TypeToken<Message<Map<String, String>>>(){}.getType());
					} catch (JsonSyntaxException e) {
						return null;
					}
					if (message == null) {
						return null;
					}
					// Only status 4 carries a result map to process; any other status is handed
					// back to the caller unchanged.
					if(message.getStauts()!=4){
						return message;
					}
					Map<String, String> map2 = message.getData();
					if(map2!=null && map2.size()>0){
						for (Map.Entry<String, String> entry : map2.entrySet()) {
							String key=entry.getKey();
							String value=entry.getValue();
							// Code 1 means the data was accepted. A row with no picture path
							// counts as a success and is deleted. Otherwise its picture is
							// uploaded: on success the row is deleted, and on failure it counts
							// under other reasons and its flag becomes -3.
							if ("1".equals(value)) { //数据上传成功，再上传图片
								List<SignRecEntity> idEntities = dao.rawQuery("select * from tab_signrec where id=?", new String[]{key});
								if (idEntities!=null && idEntities.size()>0) {
									signRecEntity=idEntities.get(0);
									String signRecPicpath = signRecEntity.getSignRecPicpath();
									if (StringUtils.isStrEmpty(signRecPicpath)) {
										success=success+1;
										//删除已经ok的数据
										delete(new String[]{String.valueOf(signRecEntity.getId())});
										// continue skips the flag update below, since the row no
										// longer exists.
										continue;
									}
									
									boolean uploadRes = HttpClientUtil.uploadFile(sitename, signRecPicpath, 
											"http://203.0.113.2:8198/AndroidService/pic/uploadSignPic.do",
											AppUtils.getSubscriberId(activity));
									if(uploadRes){
										success=success+1;
										//删除已经ok的数据
										delete(new String[]{String.valueOf(signRecEntity.getId())});
										continue;
									}else {
										//上传图片失败，设置flag=-3
										otherCount=otherCount+1;
										value=-3+"";
									}
								}
							}else {
								// Codes 2, -2 and -1 feed the duplicate, needs-recording and
								// other-reason counts; any code, counted or not, is still written
								// into the flag.
								if ("2".equals(value)) {
									duplicateCount++;
								}else if("-2".equals(value)){
									recordCount++;
								}else if ("-1".equals(value)) {
									otherCount++;
								}
							}
							//更新上传状态
							dao.rawQuery("update tab_signrec set flag=? where id=?", new String[]{value,key});
						}
						// end for
					}
				}

				// flag为-3的记录补传图片，成功则删除数据
				for (SignRecEntity entity : entities) 
				{
					// Rows that were -3 when read get only their picture re-sent; on success the
					// row is deleted, and on failure it keeps -3 for the next run.
					if (entity.getFlag() == -3 && HttpClientUtil.uploadFile(sitename, 
							entity.getSignRecPicpath(), 
							"http://203.0.113.2:8198/AndroidService/pic/uploadSignPic.do",
							AppUtils.getSubscriberId(activity)))
					{
						delete(new String[]{String.valueOf(entity.getId())});
					}
				}
				
				Message<String> messages = new Message<String>();
				messages.setStauts(102);
				// Example: 10 rows with 6 accepted, 2 duplicates, 1 needing recording and 1 other
				// give 本次共上传10个,上传成功6个,失败4个, followed by one line for each non-zero failure kind.
				int total = duplicateCount+recordCount+otherCount;
				StringBuilder sBuilder = new StringBuilder("本次共上传"+size+"个,上传成功"+success+"个,失败"+total+"个");
				if (duplicateCount > 0 || recordCount > 0) {
					if (duplicateCount > 0) {
						sBuilder.append("\n"+duplicateCount+"个重复上传");
					}
					if (recordCount > 0) {
						sBuilder.append("\n"+recordCount+"个需要录单");
					}
				}
				if (otherCount != 0) {
					sBuilder.append("\n"+otherCount+"个其他原因");
				}
				messages.setMsg(sBuilder.toString());		
				return messages;
			}
			// Reached only when the query found no rows: status 101 with a no-data message.
			message=new Message<Map<String,String>>();
			message.setStauts(101);
			message.setMsg("暂无数据可上传");
			return message;
		}
		
	}

	@Override
	protected Message<?> save(String[] params) {
		Message<String> message = new Message<String>();
		SignRecDao dao=new SignRecDao(activity);
		// params holds, in order, bill code, signer, picture path, destination code and
		// destination name. A bill code already present in the table is refused with status 101.
		List<SignRecEntity> entities=dao.rawQuery("select * from tab_signrec where bill_code=?", new String[]{params[0]});
		if(entities!=null && entities.size()>0){
			message.setStauts(101);
			message.setMsg("此单号已存在，不能重复保存");
			return message;
		}
		SignRecEntity entity=new SignRecEntity();
		entity.setBillCode(params[0]);
		entity.setSignMan(params[1]);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A new row takes the current time as its sign date in yyyy-MM-dd HH:mm:ss form and starts
		// at flag 0, so search and upload both pick it up.
		entity.setSignDate(sdf.format(new Date()));
		entity.setFlag(0);
		entity.setDestName(params[4]);
		entity.setDestCode(params[3]);
		entity.setSignRecPicpath(params[2]);
		// An insert result above 0 counts as saved.
		if(dao.insert(entity)>0){
			message.setStauts(102);
			message.setMsg("保存成功");
		}else{
			message.setStauts(101);
			message.setMsg("发生异常,请重试");
		}
		return message;
	}
	
	@Override
	protected void reUpload() {
		
		// Starts a fresh task on the same activity with request code 2 and a single empty
		// parameter.
		new SignRecAsyncTask(activity, 2).execute("");
		
	}

	/**
	 * 分批上传签收数据，签收图片由后台线程上传
	 * 
	 * @param params
	 * @return
	 */
	@Override
	protected Message<?> upload(String[] params) {
		// The checkUpdate result is cast to Message<String> and returned at once when non-null.
		Message<String> message = (Message<String>) checkUpdate();
		if (message != null) {
			return message;
		}

		SignRecDao dao = new SignRecDao(activity);
		List<SignRecEntity> entities = dao.rawQuery(
				"select * from tab_signrec where flag in(0,-1,-2,-3,2) order by sign_date desc", null);

		message = new Message<String>();
		if (entities != null && entities.size() > 0) {
			// JayCommonUtil.splitList with size 30 divides the rows into batches, and each batch
			// is posted as its own request.
			lists = JayCommonUtil.splitList(entities, 30);
			for (int i = 0; i < lists.size(); i++) {
				List<SignRecEntity> signRecEntities = (List<SignRecEntity>) lists.get(i);
				List<Map<String, String>> mapLists = new ArrayList<Map<String, String>>();
				ArrayList<SignRecEntity> needSignList = new ArrayList<SignRecEntity>();
				ArrayList<SignRecEntity> normalDataList = new ArrayList<SignRecEntity>();
				Map<String, String> map = null;
				for (SignRecEntity signRecEntity : signRecEntities) {

					// -3 rows skip the data request and go straight onto the picture list.
					if (signRecEntity.getFlag() == -3) {
						// 只需补传图片的记录
						needSignList.add(signRecEntity);
						continue;
					}

					normalDataList.add(signRecEntity);

					map = new HashMap<>();
					map.put("id", signRecEntity.getId() + "");
					map.put("billCode", signRecEntity.getBillCode());
					map.put("signName", signRecEntity.getSignMan());
					map.put("signDate", signRecEntity.getSignDate());
					map.put("destination", signRecEntity.getDestName());
					map.put("destinationCode", signRecEntity.getDestCode());
					map.put("deviceName", Constant.currentDiviceName);
					map.put("phoneModel", Constant.phoneModel);
					mapLists.add(map);
				}// end for

				Map<String, String> signs = new HashMap<String, String>();
				signs.put("sign", GsonTools.getGson().toJson(mapLists));
				String userString = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/uploadSign.do", signs,
						AppUtils.getSubscriberId(activity));
				// An empty reply, malformed JSON or a result with no data map counts every data
				// row in the batch as an other failure and leaves its flag unchanged. The -3 rows
				// of that batch still get their pictures sent before the next batch.
				if (StringUtils.isStrEmpty(userString)) {
					for (Object object : normalDataList) {
						otherCount++;
					}
					new UploadThread(needSignList, dao).start();
					continue;
				}

				Message<Map<String, String>> result;
				try {
					result = GsonTools.getGson().fromJson(userString, new TypeToken<Message<Map<String, String>>>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					for (Object object : normalDataList) {
						otherCount++;
					}
					new UploadThread(needSignList, dao).start();
					continue;
				}

				if (result == null || result.getData() == null || result.getData().size() <= 0) {
					for (Object object : normalDataList) {
						otherCount++;
					}
					new UploadThread(needSignList, dao).start();
					continue;
				}
				Map<String, String> map2 = result.getData();
				// Each id's code is tallied and written into its flag. Rows at code 1 are then
				// either deleted or returned for picture upload by needUploadImgEntity.
				for (Map.Entry<String, String> entry : map2.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();

					if (value.equals("1")) { // 上传成功
						successCount++;
					} else if (value.equals("2")) {
						duplicateCount++;
					} else if (value.equals("-2")) {
						recordCount++;
					} else if (value.equals("-1")) {
						otherCount++;
					}

					// 设置flag状态
					dao.rawQuery("update tab_signrec set flag=? where id=?", new String[] { value, key });
				}

				// 加入需要上传图片数据
				needSignList.addAll(needUploadImgEntity(normalDataList, map2, dao));

				// Pictures go up on a separate thread per batch, so the summary below can be
				// returned before they finish and reflects only the data results.
				new UploadThread(needSignList, dao).start();
			}// end for

			// size counts every row read, including -3 rows that were only re-sent as pictures.
			int size = entities.size();

			Message<String> messages = new Message<String>();
			messages.setStauts(102);
			int total = duplicateCount + recordCount + otherCount;

			StringBuilder sBuilder = new StringBuilder("本次共上传" + size + "个,上传成功" + successCount + "个,失败" + total + "个");
			if (duplicateCount > 0 || recordCount > 0) {
				if (duplicateCount > 0) {
					sBuilder.append(String.format("\n%d个重复上传", duplicateCount));
				}
				if (recordCount > 0) {
					sBuilder.append(String.format("\n%d个需要录单", recordCount));
				}
			}
			if (otherCount != 0) {
				sBuilder.append(String.format("\n%d个其他原因", otherCount));
			}
			messages.setMsg(sBuilder.toString());
			return messages;
		}// end if

		message.setStauts(101);
		message.setMsg("暂无数据可上传");
		return message;

	}

	private Message<Map<String, String>> uploadData(List<Map<String, String>> mapList) {

		// Posts one list of row maps under the "sign" key and parses the reply; returns null on an
		// empty reply or malformed JSON.
		Map<String, String> signs = new HashMap<String, String>();
		signs.put("sign", GsonTools.getGson().toJson(mapList));
		String userString = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/uploadSign.do", signs,
				AppUtils.getSubscriberId(activity));
		if (StringUtils.isStrEmpty(userString)) {
			return null;
		}

		Message<Map<String, String>> message;
		try {
			message = GsonTools.getGson().fromJson(userString, new TypeToken<Message<Map<String, String>>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}

		return message;
	}

	/**
	 * 获取需要上传图片的实体
	 * 
	 * @param signEntities
	 * @param resMap
	 */
	private List<SignRecEntity> needUploadImgEntity(List<SignRecEntity> signEntities,
			Map<String, String> resMap, SignRecDao dao) {
		// Only code-1 results are kept, each matched to the batch entity with the same id; ids not
		// found in the batch are ignored. A missing path or missing file deletes the row. So does
		// a directory with no files passing jpgFilter, which is also removed. A plain file, or a
		// directory with matching files, is returned for upload.
		List<SignRecEntity> uploadList = new ArrayList<SignRecEntity>();
		for (Map.Entry<String, String> entry : resMap.entrySet()) {
			SignRecEntity entity = null;
			// Integer.parseInt expects the result keys to be the numeric ids sent in the id field.
			int id = Integer.parseInt(entry.getKey());
			String value = entry.getValue();
			if (!"1".equals(value))
				continue;
			
			// 找到对应的SignRecEntity
			for (SignRecEntity signEntity : signEntities) {
				if (id == signEntity.getId())
				{
					entity = signEntity ;
					break ;
				}
			}
			
			// 判断图片路径是否存在，不存在删除数据
			if (entity != null)
			{
				String signRecPicpath = entity.getSignRecPicpath();
				if (!StringUtils.isStrEmpty(signRecPicpath))
				{
					File file = new File(signRecPicpath);
					if (!file.exists())
					{
						dao.delete(id);
						continue ;
					}
					else
					{
						if (file.isDirectory()) 
						{
							File[] files = file.listFiles(jpgFilter);
							if (files != null && files.length > 0)
							{
								uploadList.add(entity);
							}
							else
							{
								dao.delete(id);
								file.delete();
							}		
						} 
						else 
						{
							uploadList.add(entity);
						}
					}
				}
				else
				{
					dao.delete(id);
				}
			}
		}
		
		return uploadList ;
	}
	
	/**
	 * 上传签收图片，成功删除记录，失败标记flag为-3
	 * 
	 * @param needSignList
	 */
	private void uploadImg(ArrayList<SignRecEntity> needSignList, SignRecDao dao) {
		long start = 0, end = 0 ;
		// Runs on an UploadThread. A single file is uploaded directly, while a directory has every
		// file that passes jpgFilter uploaded.
		TabUserDao userDao = new TabUserDao(activity);
		User user = userDao.find().get(0);
		String sitename = user.getSiteName();
		String uploadUrl = "http://203.0.113.1:8710/AndroidServiceGTKY//pic/uploadSignPic.do" ;
		Logs.i(getClass(), "uploadUrl" + uploadUrl);
		
		start = System.currentTimeMillis();
		
		for (SignRecEntity entity : needSignList) 
		{
			long s = 0, e = 0 ;
			s = System.currentTimeMillis();
			String path = entity.getSignRecPicpath();
			// isCorrect stays true only if every upload for this entity succeeds. A path that is
			// neither file nor directory uploads nothing and so still counts as correct.
			boolean isCorrect = true ;
			
			File file = new File(path);
			if(file.isFile())
			{	
				isCorrect &= HttpClientUtil.uploadFile(sitename, file.getAbsolutePath(),
																		uploadUrl,
																		AppUtils.getSubscriberId(activity));
			} 
			else if (file.isDirectory())
			{
				File[] files = file.listFiles(jpgFilter);
				for (File file2 : files) 
				{
					isCorrect &= HttpClientUtil.uploadFile(sitename, 
														file2.getAbsolutePath(),
														uploadUrl,
														AppUtils.getSubscriberId(activity));
				}
			}

			// When everything was sent the row is deleted; otherwise flag -3 is saved so the next
			// upload re-sends only the pictures.
			if (isCorrect)
			{
				dao.delete(entity.getId());
			}
			else
			{
				entity.setFlag(-3);
				dao.update(entity); // 更新
			}

			e = System.currentTimeMillis();
			// Logs each entity's upload time and outcome, then the total time for the whole list.
			Logs.i(getClass(), String.format("上传文件[%s]用时[%d]ms, %s", path, (e -s), isCorrect ? "成功" : "失败"));
		}// end for
		
		end = System.currentTimeMillis();
		Logs.i(getClass(), String.format("上传总用时[%d]ms", (end -start)));
	}
	
	
	/**
	 * 执行上传任务的线程
	 * 
	 */
	class UploadThread extends Thread {

		/**
		 * Holds one batch's picture list and the dao passed from upload; run hands both to
		 * uploadImg off the calling thread.
		 */
		private ArrayList<SignRecEntity> needSignList;
		private SignRecDao dao ;

		public UploadThread(ArrayList<SignRecEntity> needSignList, SignRecDao dao) {
			this.needSignList = needSignList;
			this.dao = dao ;
		}

		@Override
		public void run() {
			uploadImg(needSignList, dao);
		}
		
		
	}

}
