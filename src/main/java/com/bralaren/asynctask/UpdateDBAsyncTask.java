/*
 * Saves one edited scan record on a background thread while the activity shows a progress dialog.
 * The DAO is chosen by the entity's runtime type. Only the first parameter is used; a null entity
 * or a type that matches no branch writes nothing.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.RecordDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.RecordEntity;
import com.bralaren.entity.ScanEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;

public class UpdateDBAsyncTask  extends AsyncTask<ScanEntity, Void, Void>{
	public static final int UPDATE_BILL = 6;
	
	
	ItemBaseActivity activity;
	
	public UpdateDBAsyncTask(ItemBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog("正在更新数据");
	}

	@Override
	protected Void doInBackground(ScanEntity... params) {
		ScanEntity recEntity = params[0];
		if (recEntity == null) {
			return null;
		}
		// Subtypes are tested in this order and only the first matching branch runs its DAO
		// update.
		if (recEntity instanceof RecEntity) {
			RecDao dao1 = new RecDao(activity);
			dao1.update((RecEntity)recEntity);
		}else if (recEntity instanceof ProblemEntity) {
			ProblemDao dao2 = new ProblemDao(activity);
			dao2.update((ProblemEntity)recEntity);
		}else if (recEntity instanceof SignRecEntity) {
			SignRecDao dao3 = new SignRecDao(activity);
			dao3.update((SignRecEntity)recEntity);
		}else if (recEntity instanceof ComeScanEntity) {
			ComeScanDao dao4 = new ComeScanDao(activity);
			dao4.update((ComeScanEntity)recEntity);
		}else if (recEntity instanceof SendScanEntity) {
			SendScanDao dao5 = new SendScanDao(activity);
			dao5.update((SendScanEntity)recEntity);
		}else if (recEntity instanceof RecordEntity) {
			RecordDao dao = new RecordDao(activity);
			dao.update((RecordEntity)recEntity);				
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The activity callback gets null whether or not an update ran.
		activity.onPostExecuteCallBack(null);
	}

	
}
