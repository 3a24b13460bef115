/*
 * Stores problem records keyed by bill code in the local tab_problem2 table and sends them to a
 * server. The flag column tracks each row's state: 0 is pending, -3 means the data was accepted
 * but the image still has to be sent, 100 is set by the single-request upload, and rows flagged -1
 * are purged by delete when it gets no ids. search lists pending rows and save inserts one row per
 * bill code. Both upload variants post row data as JSON and then send images. The batched upload
 * does all of this on the calling thread and reports counts, while the single-request upload hands
 * images to an UploadThread, so those rows are deleted or re-flagged after it returns.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemEntity;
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

public class ProblemAsyncTask extends BaseAsyncTask {
	/**
	 * Batches from the most recent batched upload, each holding up to 30 rows; kept as a field and
	 * read back by index inside that upload.
	 */
	private List<List<?>> lists;
	/**
	 * The three counters are reset at the start of every batched upload and feed its summary
	 * message; the single-request upload uses locals of the same names instead.
	 */
	int count = 0;// 需上传的数据总量
	int successCount = 0;// 上传成功的量
	int errorCount = 0;// 失败的量

	public ProblemAsyncTask() {
		super();
	}

	public ProblemAsyncTask(ItemBaseActivity activity, int viewId) {
		super(activity, viewId);
	}

	@Override
	protected Message<?> search(String[] params) {
		// Returns only pending rows (flag 0), newest problem_date first, with status 102 even when
		// the list is empty.
		Message<List<ProblemEntity>> message = new Message<List<ProblemEntity>>();
		ProblemDao dao = new ProblemDao(activity);
		List<ProblemEntity> entities = dao.rawQuery(
				"select * from tab_problem2 where flag=0 order by problem_date desc", null);
		message.setStauts(102);
		message.setData(entities);
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		Message<?> message = new Message<>();
		ProblemDao dao = new ProblemDao(activity);
		// Each given id deletes one row; with no ids, every row flagged -1 is purged instead. Both
		// paths report status 102 without checking how many rows were removed.
		if (params.length > 0) {
			for (String id : params) {
				dao.rawQuery("delete from tab_problem2 where id=?", new String[] { id });
			}
		} else {
			dao.rawQuery("delete from tab_problem2 where flag=?", new String[] { "-1" });
		}
		message.setStauts(102);
		message.setMsg("删除成功");
		return message;
	}

	/**
	 * 分批上传，每批最多30条数据
	 */
	@SuppressWarnings("unchecked")
	protected Message<?> upload(String[] params, int productIndex) {
		// Read before anything else, so at least one user row must exist, because get(0) on an
		// empty list throws.
		String siteName = new TabUserDao(activity).find().get(0).getSiteName();
		// A non-null result from checkUpdate ends the upload and is returned as is.
		Message<?> message = checkUpdate();
		if (message != null)
			return message;
		count = 0;
		successCount = 0;
		errorCount = 0;
		message = new Message<>();
		ProblemDao dao = new ProblemDao(activity);
		// Rows flagged -3 are loaded too: their data was accepted earlier, so below they are left
		// out of the JSON and only their image is sent again.
		List<ProblemEntity> entities = dao.rawQuery(
				"select * from tab_problem2 where flag in(0,-3) order by problem_date desc", null);
		if (entities != null && entities.size() > 0) {
			count = entities.size();
			lists = JayCommonUtil.splitList(entities, 30);
			for (int listIndex = 0; listIndex < lists.size(); listIndex++) {
				List<ProblemEntity> problemEntities = (List<ProblemEntity>) lists.get(listIndex);

				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (ProblemEntity entity : problemEntities) {
					if (entity.getFlag() == -3) {
						continue;
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", entity.getId() + "");
					map.put("billCode", entity.getBillCode());
					map.put("problemType", entity.getProblemType());
					map.put("problemReasion", entity.getProblemReason());
					map.put("sendSite", entity.getSendSite());
					map.put("deviceName", Constant.currentDiviceName);
					map.put("phoneModel", Constant.phoneModel);
					list.add(map);
				}
				// A batch made only of -3 rows sends no request and goes straight to the
				// image-only pass.
				if (list.size() > 0) {
					Map<String, String> params2 = new HashMap<String, String>();
					String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/uploadProblem.do";
					params2.put("problem", GsonTools.getGson().toJson(list));
					String result = HttpClientUtil.GetJson(url, params2, AppUtils.getSubscriberId(activity));
					// An empty, unparsable or null reply counts every row of the batch as failed,
					// -3 rows included, and skips to the next batch without the image-only pass.
					if (StringUtils.isStrEmpty(result)) {
						for (Object obj : lists.get(listIndex)) {
							errorCount++;
						}
						continue;
					}

					Message<Map<String, String>> response;
					try {
						response = GsonTools.getGson().fromJson(result,
								new TypeToken<Message<Map<String, String>>>() {
								}.getType());
						if (response == null) {
							for (Object obj : lists.get(listIndex)) {
								errorCount++;
							}
							continue;
						}
					} catch (JsonSyntaxException e) {
						for (Object obj : lists.get(listIndex)) {
							errorCount++;
						}
						continue;
					}

					// Status 4 means the data map carries a per-id result. Any other status
					// returns the server's message at once, so later batches and the summary are
					// never reached.
					if (response.getStauts() == 4) {
						Map<String, String> data = response.getData();
						if (data != null && data.size() > 0) {
							for (Map.Entry<String, String> entry : data.entrySet()) {
								String flag = entry.getValue();
								// For "1" the row is reloaded by id. With no image path it counts
								// as a success and is deleted; otherwise it counts only once its
								// image uploads. Example: ids 7 and 8 both get "1" and 8's image
								// fails, so successCount is 1, errorCount is 1 and row 8 gets flag
								// -3. If the row can't be found, no counter moves and its flag
								// becomes "1".
								if ("1".equals(flag)) {
									List<ProblemEntity> result2 = dao
											.rawQuery("select * from tab_problem2 where id=?",
													new String[] { entry.getKey() });
									if (result2 != null && result2.size() > 0) {
										ProblemEntity entity = result2.get(0);
										String problemImgPath = entity.getProblemImgPath();
										if (StringUtils.isStrEmpty(problemImgPath)) {
											successCount++;
											delete(new String[] { entity.getId() + "" });
											continue;
										} else {
											boolean uploadFile = HttpClientUtil.uploadFile(siteName, problemImgPath,
													"http://203.0.113.11:8198/AndroidService/pic/uploadProPic.do",
													AppUtils.getSubscriberId(activity));
											if (uploadFile) {
												successCount++;
												delete(new String[] { entity.getId() + "" });
												continue;
											} else {
												errorCount++;
												// 图片上传失败，记录状态值
												flag = String.valueOf(-3);
											}
										}
									}
								} else {
									// Any other value counts as a failure and is stored as the
									// row's flag by the update below.
									errorCount++;
								}
								dao.rawQuery("update tab_problem2 set flag=? where id=?",
										new String[] { flag, entry.getKey() });
							}
						}
					} else {
						return response;
					}
				}
				// Image-only pass for the -3 rows of this batch: success deletes the row, and
				// failure leaves it at -3 for the next run. Neither outcome touches the counters.
				for (ProblemEntity entity : problemEntities) {
					if (entity.getFlag() != -3) {
						continue;
					}
					// 只传图片
					boolean uploadFile = HttpClientUtil.uploadFile(siteName, entity.getProblemImgPath(),
							"http://203.0.113.11:8198/AndroidService/pic/uploadProPic.do",
							AppUtils.getSubscriberId(activity));
					if (uploadFile) {
						delete(new String[] { entity.getId() + "" });
						continue;
					}
				}
			}
			message.setStauts(102);
			// The counts need not add up to count, because -3 rows are counted only when a batch
			// request fails, and rows missing at reload are not counted at all.
			message.setMsg("本次共上传" + count + "个,上传成功" + successCount + "个,失败" + errorCount + "个");
		} else {
			message.setStauts(101);
			message.setMsg("暂无数据可上传");
		}
		return message;
	}

	@Override
	protected Message<?> save(String[] params) {
		ProblemDao dao = new ProblemDao(activity);
		Message<?> message = new Message<>();
		List<ProblemEntity> entities = dao.rawQuery(
				"select * from tab_problem2 where bill_code=?", new String[] { params[0] });
		if (entities != null && entities.size() > 0) {
			// 如果单号已存在，提示不能保存重复
			message.setStauts(101);
			message.setMsg("此单号已存在，不能重复保存");
			return message;
		}
		// New rows start at flag 0, so search and both uploads pick them up. The date pattern
		// sorts the same as text and as time, which keeps the problem_date ordering right.
		ProblemEntity entity = new ProblemEntity();
		entity.setBillCode(params[0]);
		entity.setProblemType(params[1]);
		entity.setProblemDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		entity.setProblemReason(params[2]);
		entity.setFlag(0);
		entity.setProblemImgPath(params[3]);
		entity.setSendSite(params[4]);
		long result = dao.insert(entity);
		if (result > 0) {
			message.setStauts(102);
			message.setMsg("保存成功");
		} else {
			message.setStauts(101);
			message.setMsg("发生异常,请重试");
		}
		return message;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

	@Override
	protected void reUpload() {
		// Starts a fresh task with view id 2 and a single empty parameter rather than reusing this
		// instance.
		new ProblemAsyncTask(activity, 2).execute("");
	}

	@Override
	protected Message<?> upload(String[] params) {
		// Single-request variant: every pending row goes into one JSON post, with no batching.
		Message<?> message = checkUpdate();
		if (message != null)
			return message;
		ProblemDao dao = new ProblemDao(activity);
		List<ProblemEntity> entities = dao.rawQuery(
				"select * from tab_problem2 where flag in(0,-3) order by problem_date desc", null);
		if (entities != null && entities.size() > 0) {
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			ArrayList<ProblemEntity> imgList = new ArrayList<ProblemEntity>();
			ArrayList<ProblemEntity> dataEntities = new ArrayList<ProblemEntity>();
			// -3 rows only need their image, so they go to imgList. The rest are sent and kept in
			// dataEntities to match reply ids later.
			for (ProblemEntity entity : entities) {
				if (entity.getFlag() == -3) {
					imgList.add(entity);
				} else {
					dataEntities.add(entity);
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", String.valueOf(entity.getId()));
					map.put("billCode", entity.getBillCode());
					map.put("problemType", entity.getProblemType());
					map.put("problemReasion", entity.getProblemReason());
					map.put("sendSite", entity.getSendSite());
					map.put("deviceName", Constant.currentDiviceName);
					map.put("phoneModel", Constant.phoneModel);
					dataList.add(map);
				}
			}
			Message<Map<String, String>> response = uploadData(dataList);
			// With no usable reply this returns null, but the images of -3 rows are still tried.
			if (response == null || response.getData() == null || response.getData().size() <= 0) {
				if (!imgList.isEmpty()) {
					new UploadThread(imgList, dao).start();
				}
				return null;
			}
			Map<String, String> data = response.getData();
			int count = dataList.size();
			int successCount = 0;
			// Each reply entry updates its row: "1" becomes flag 100, and any other value is
			// stored as given. Example: two rows sent and {"12":"1","13":"0"} returned sets row 12
			// to 100, leaves row 13 pending at 0 and gives 共上传2条数据，成功1条.
			for (Map.Entry<String, String> entry : data.entrySet()) {
				boolean isSuccess = entry.getValue().equals("1");
				String flag = isSuccess ? String.valueOf(100) : entry.getValue();
				if (isSuccess) {
					successCount++;
				}
				dao.rawQuery("update tab_problem2 set flag=? where id=?",
						new String[] { flag, entry.getKey() });
			}
			response.setMsg(String.format("共上传%d条数据，成功%d条", count, successCount));
			// Rows accepted with an image join the -3 rows. The thread starts after the message is
			// set, so the returned response says nothing about images; those are settled later by
			// deleting or re-flagging rows.
			imgList.addAll(needUploadImgEntity(dataEntities, data, dao));
			new UploadThread(imgList, dao).start();
			return response;
		} else {
			message = new Message<>();
			message.setStauts(101);
			message.setMsg("暂无数据可上传");
		}
		return message;
	}

	private Message<Map<String, String>> uploadData(List<Map<String, String>> dataList) {
		// Posts all rows as one JSON array under the problem key and returns null for an empty or
		// malformed reply, so the caller treats both as no result.
		String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/uploadProblem.do";
		Map<String, String> params = new HashMap<String, String>();
		params.put("problem", GsonTools.getGson().toJson(dataList));
		String result = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(activity));
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		try {
			Message<Map<String, String>> response = GsonTools.getGson().fromJson(result,
					new TypeToken<Message<Map<String, String>>>() {
					}.getType());
			return response;
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * From reply entries marked "1", picks the sent rows whose image still needs uploading; rows
	 * with nothing to upload are deleted here instead.
	 */
	private List<ProblemEntity> needUploadImgEntity(List<ProblemEntity> dataEntities, Map<String, String> data,
			ProblemDao dao) {
		List<ProblemEntity> needUpload = new ArrayList<ProblemEntity>();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			// Keys are parsed as int ids before the value is checked, so every key must be
			// numeric; each id is then matched against dataEntities.
			int id = Integer.parseInt(entry.getKey());
			if (!"1".equals(entry.getValue())) {
				continue;
			}
			ProblemEntity target = null;
			for (ProblemEntity entity : dataEntities) {
				if (id != entity.getId()) {
					continue;
				}
				target = entity;
				break;
			}
			if (target == null) {
				continue;
			}
			String problemImgPath = target.getProblemImgPath();
			// An empty path, a missing file or a directory with no file accepted by jpgFilter
			// leaves nothing to send, so the row is dropped at once.
			if (StringUtils.isStrEmpty(problemImgPath)) {
				dao.delete(id);
				continue;
			}
			File file = new File(problemImgPath);
			if (!file.exists()) {
				dao.delete(id);
				continue;
			}
			if (file.isDirectory()) {
				File[] files = file.listFiles(jpgFilter);
				if (files == null || files.length <= 0) {
					dao.delete(id);
					file.delete();
					continue;
				}
				needUpload.add(target);
				continue;
			}
			needUpload.add(target);
		}
		return needUpload;
	}

	/**
	 * Runs on an UploadThread. Each entity's path is sent as one file or, for a directory, as each
	 * file that passes jpgFilter.
	 */
	private void uploadImg(ArrayList<ProblemEntity> imgList, ProblemDao dao) {
		String siteName = new TabUserDao(activity).find().get(0).getSiteName();
		long start = System.currentTimeMillis();
		for (ProblemEntity entity : imgList) {
			long t2 = System.currentTimeMillis();
			String problemImgPath = entity.getProblemImgPath();
			// Starts true, so a path that is neither a file nor a directory counts as a success
			// and its row is deleted.
			boolean isSuccess = true;
			File file = new File(problemImgPath);
			if (file.isFile()) {
				// The non-short-circuit & still attempts every remaining file after one fails,
				// while any single failure marks the whole row as failed.
				isSuccess = isSuccess & HttpClientUtil.uploadFile(siteName, file.getAbsolutePath(),
						"http://203.0.113.10:8710/AndroidServiceGTKY//pic/uploadProPic.do",
						AppUtils.getSubscriberId(activity));
			} else if (file.isDirectory()) {
				File[] img = file.listFiles(jpgFilter);
				for (File file2 : img) {
					isSuccess = isSuccess & HttpClientUtil.uploadFile(siteName, file2.getAbsolutePath(),
							"http://203.0.113.10:8710/AndroidServiceGTKY//pic/uploadProPic.do",
							AppUtils.getSubscriberId(activity));
				}
			}
			if (isSuccess) {
				dao.delete(entity.getId());
			} else {
				// Failed rows become -3 so the next upload sends only their image.
				entity.setFlag(-3);
				dao.update(entity);
			}
			long t3 = System.currentTimeMillis();
			Logs.i(getClass(), String.format("上传文件[%s]用时[%d]ms, %s", problemImgPath, t3 - t2,
					isSuccess ? "成功" : "失败"));
		}
		long end = System.currentTimeMillis();
		Logs.i(getClass(), String.format("上传总用时[%d]ms", end - start));
	}

	/**
	 * Carries the image list and DAO to a background thread so upload can return before images
	 * finish; uploadImg still uses the enclosing task's activity.
	 */
	class UploadThread extends Thread {
		private ArrayList<ProblemEntity> entityList;
		private ProblemDao dao;

		public UploadThread(ArrayList<ProblemEntity> entityList, ProblemDao dao) {
			super();
			this.entityList = entityList;
			this.dao = dao;
		}

		@Override
		public void run() {
			uploadImg(entityList, dao);
		}

	}

}
