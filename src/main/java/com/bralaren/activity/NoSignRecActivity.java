/*
 * Records photos for a waybill that was not signed for, and submits them for upload. The user
 * types a bill number and taps the first grid cell to open the camera. Luban compresses the photo,
 * and saveToDB stores it as a NoSignEntity through NoSignDao. The grid is then rebuilt from
 * noSignControl.getDataFromDB. The canTakePic flag in noSignControl blocks a new capture until the
 * last one has been compressed or abandoned. Commit starts UploadImageService, and
 * UpLoadPicReceiver closes the screen when the broadcast reports status "1". onDestroy unregisters
 * the receiver and calls noSignDao.delete().
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.NoSignAdapter;
import com.bralaren.control.NoSignControl;
import com.bralaren.dao.NoSignDao;
import com.bralaren.entity.NoSignEntity;
import com.bralaren.service.UploadImageService;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import luban.Luban;
import luban.OnCompressListener;

public class NoSignRecActivity extends ScanBaseActivity {

	private TextView title_name;
	private ImageButton title_back;
	private EditText etBill;
	private GridView gridView;
	private NoSignControl noSignControl;
	private NoSignDao noSignDao;
	/**
	 * Shared with NoSignAdapter. Index 0 always holds an empty NoSignEntity that acts as the
	 * camera cell, and saved records follow it; initData and saveToDB both keep this order.
	 */
	private List<NoSignEntity> list = new ArrayList<NoSignEntity>();
	private NoSignAdapter noSignAdapter;
	private Button btCommit;
	private String imagePath;
	// 缩略图的路径
	private String imagePathSuoLue;
	private UpLoadPicReceiver broadcastReceiver;

	@Override
	protected void scanComplete(String Code) {
		super.scanComplete(Code);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_sign);
		noSignControl = new NoSignControl(this);
		noSignDao = new NoSignDao(this);
		// initView must run first, because initListener in initData attaches listeners to
		// gridView, title_back and btCommit, which are null before findViewById.
		initView();
		initData();
	}

	/**
	 * 第一次进入加载数据库中保存的数据
	 */
	private void initData() {
		initBrocast();
		// The placeholder is added before the database rows, so the camera cell stays at position
		// 0.
		list.add(new NoSignEntity());
		List<NoSignEntity> dataFromDB = noSignControl.getDataFromDB();
		if (dataFromDB != null) {
			list.addAll(dataFromDB);
		} else {
			Toast.makeText(this, "查询出错", Toast.LENGTH_SHORT).show();
		}
		// Listeners are attached whether or not the query returns a list.
		initListener();

	}

	private void initBrocast() {
		broadcastReceiver = new UpLoadPicReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.bralaren.hangkong.uploadhuidan");
		// Unregistered in onDestroy; the upload service reports its result through this action.
		registerReceiver(broadcastReceiver, intentFilter);
	}

	private void initListener() {
		// 照片的点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bill number is required because it becomes part of the compressed file name
				// and the stored waybill.
				if (TextUtils.isEmpty(etBill.getText().toString().trim())) {
					toast("单号不能为空");
				} else {
					// 照相功能
					if (position == 0) {
						// The size includes the placeholder, so three saved photos give a size of
						// 4 and the camera is refused.
						if (list.size() < 4) {
							Intent intent = new Intent();
							intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断是否有可用的uri
							Uri mediaFileUri = noSignControl.getMediaFileUri();
							// 判断是否可以拍照
							if (mediaFileUri != null && noSignControl.isCanTakePic()) {
								// 调用系统相机存储照相数据
								intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaFileUri);
								// 启动相机照相
								startActivityForResult(intent, 0);
								// Cleared after launch, so a second tap before compression ends
								// shows the wait toast instead of opening the camera again.
								noSignControl.setCanTakePic(false);
							} else {
								toast("图片正在压缩，请等待完成再拍照");
							}
						} else {
							toast("一次最多只能拍3张照");
						}
					}
				}
			}
		});
		// Activity返回监听
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 提交监听
		btCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动服务，后台上传数据
				Intent intent = new Intent(NoSignRecActivity.this, UploadImageService.class);
				// The dialog appears at once, while the upload runs on; completion or failure
				// arrives later through UpLoadPicReceiver.
				startService(intent);
				showMsg();
			}
		});

	}

	private void initView() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("未签收");
		etBill = (EditText) findViewById(R.id.etBill);
		gridView = (GridView) findViewById(R.id.gvPic);
		noSignAdapter = new NoSignAdapter(this, list);
		gridView.setAdapter(noSignAdapter);
		btCommit = (Button) findViewById(R.id.btCommit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 0 is the camera launched from the grid. The 291 branch reads the "Code" extra
		// but does not keep it.
		switch (requestCode) {
		case 291:
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					intent.getStringExtra("Code");
				}
			}
			break;

		case 0:
			switch (resultCode) {
			// The camera wrote into the Uri given as EXTRA_OUTPUT, so the file is
			// read back from that Uri rather than from the result intent.
			case RESULT_OK:
				// 压缩拍好的照片
				Uri uri = noSignControl.getMediaFileUri();
				try {
					// File(URI) accepts only an absolute file: URI, so the Uri from noSignControl
					// must point to a local file.
					File fileUri = new File(new URI(uri.toString()));
					// The name is siteCode_empCode_bill_millis; for example site "A1", employee
					// "007" and bill "SF123" give "A1_007_SF123_" followed by the current
					// milliseconds.
					String filaName = baseApp.getUser_2().getSiteCode() + "_" + baseApp.getUser_2().getEmpCode() + "_"
							+ etBill.getText().toString().trim() + "_" + System.currentTimeMillis();
					// 调用鲁班包压缩图片
					Luban.get(this).setCompressListener(onCompressListener).load(fileUri).setFilename(filaName)
							.launch();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

				break;

			// 0 is the value of RESULT_CANCELED, so backing out of the camera re-enables capture.
			case 0:
				Toast.makeText(this, "取消拍摄", Toast.LENGTH_SHORT).show();
				noSignControl.setCanTakePic(true);
				break;

			// Any other result code also re-enables capture, because no compression will follow.
			default:
				noSignControl.setCanTakePic(true);
				break;
			}
			break;

		default:
			break;
		}
	}

	// 压缩图片监听
	OnCompressListener onCompressListener = new OnCompressListener() {

		@Override
		public void onSuccess(File file) {
			imagePathSuoLue = file.getAbsolutePath();
			imagePath = file.getAbsolutePath();
			Log.i("123", imagePath);
			// saveToDB reads etBill when compression finishes, so it stores the bill number shown
			// at that moment.
			saveToDB();
			// Capture is allowed again only after the record is saved, so a new photo never
			// overlaps a running compression.
			noSignControl.setCanTakePic(true);
		}

		@Override
		public void onError(Throwable e) {
			Log.i("123", String.valueOf(e.getMessage()));
			noSignControl.setCanTakePic(true);
		}

		@Override
		public void onStart() {

		}

	};

	/**
	 * 保存数据到数据库中
	 */
	private void saveToDB() {
		NoSignEntity entity = new NoSignEntity();
		// 单号
		entity.setWaybill(etBill.getText().toString().trim());
		// 图片保存的路径
		entity.setImagePath(imagePath);
		entity.setImagePathSuoLue(imagePathSuoLue);
		// 网点
		entity.setScanSite(baseApp.getUser_2().getSiteName());
		entity.setScanSiteCode(baseApp.getUser_2().getSiteCode());
		// 时间
		entity.setTimeStamps(System.currentTimeMillis());
		// 用户工号
		entity.setScanUserCode(baseApp.getUser_2().getEmpCode());
		entity.setScanUserName(baseApp.getUser_2().getEmpName());

		// 插入数据库
		long insert = noSignDao.insert(entity);
		// insert returns a positive row id on success. Only then is the stored Uri cleared and the
		// list rebuilt as placeholder plus rows; a failed insert leaves the grid unchanged.
		if (insert > 0) {
			noSignControl.setUri(null);
			List<NoSignEntity> dataFromDB = noSignControl.getDataFromDB();
			list.clear();
			list.add(new NoSignEntity());
			list.addAll(dataFromDB);
			noSignAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 提示框
	 */
	private void showMsg() {
		// Shown right after startService, so its text describes an upload that is still in
		// progress.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("数据上传完成");
		builder.setMessage("正在后台上传图片资源,请勿断开网络");
		builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.show();

	}

	/**
	 * 接收图片上传完成后通知 finish掉本Activity
	 */
	public class UpLoadPicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// 上传状态
				Bundle extras = intent.getExtras();
				String string = (String) extras.get("upLoadImageStauts");
				// Only status "1" closes the screen; any other value, or a missing extra, shows
				// the failure toast.
				if (string != null && "1".equals(string)) {
					finish();
				} else {
					Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregisterReceiver(broadcastReceiver);
		// 删除数据库中的数据
		noSignDao.delete();
	}

	@Override
	protected boolean isBillcodeExists(String Code) {
		// Always reports that the bill code is new.
		return false;
	}
}
