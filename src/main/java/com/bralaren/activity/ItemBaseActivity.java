/*
 * Base for item entry screens. onCreate registers the activity with the application, reloads the
 * static flags from "LB_M8" preferences, and restores a stored user when none is set. Photo
 * capture runs in order: startCapture takes the bill code from getBillCode and opens the image
 * selector, then onActivityResult copies the chosen image into the app's pictures folder under a
 * name built from that code, and compressBitmap can then shrink that file. It also supplies a
 * reused progress dialog, a capture confirmation dialog with overridable button hooks, and
 * allowTurn, which gates entry to scan screens on a Bluetooth scanner.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.bralaren.application.BaseApplication;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.BitmapTools;
import com.bralaren.util.ImageUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemBaseActivity extends LBBaseActivity {

	public abstract void onPostExecuteCallBack(Message<?> msg);

	public static boolean autoUpload2Min = true;
	//主页面可以根据这个值判断是否需要全屏拍照
	public static boolean notCap = false;
	/**
	 * These statics are shared by all screens. Every onCreate reloads notCap, requiredBT and
	 * autoUpload2Min from the "LB_M8" preferences.
	 */
	public static SharedPreferences sp = null;
	public static boolean requiredBT = false;//必须连接蓝牙扫描器

	public static final int SCAN = 291;
	public static final int CAPTURE = 292;
	public static final int CAPTURE_REQUEST_CODE = 293;

	protected int opType;
	protected String captureFolder = "";
	protected String captureFile = "";
	/**
	 * Set by startCapture and later used to name the copied photo, so it must be filled before the
	 * selector result arrives.
	 */
	protected String billCode = "";

	protected int screenWidth = 0;

	BaseApplication baseApp;

	/**
	 * Each alternative pins a prefix and an exact length. "8123456789" (8 plus nine digits)
	 * matches, and so does "01234567" (0, a digit 1 to 7, six digits). "08123456" fails because
	 * its second digit is outside 1 to 7.
	 */
	private static final String BILLCODE_REGEX = "^((56)[0-9]{10})$|^((8)[0-9]{9})$|^((21)[0-9]{10})$|^((0)[1-7]{1}[0-9]{6})$|^((Z5|15)[0-9]{10})$|^((Z|H|16|30|666|98)[0-9]{8})$";

	public boolean isBillcodeMatchs(String billCode) {
		// Null bill codes are rejected here because String.matches cannot be called on null.
		if (billCode == null) {
			return false;
		}

		return billCode.matches(BILLCODE_REGEX);
	}

	public void onImgClick(int id) {
	}
	
	public void onDetailsClick(int status) {
	}

	public void onDetailsItemLongClick(int position) {

	}
	
	public void onFirstColumnSelectedChange(int count, boolean isAll) {
	}


	private ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApp = (BaseApplication) getApplication();
		baseApp.addActivity(this);
		sp = getSharedPreferences("LB_M8", Context.MODE_PRIVATE);
		notCap = sp.getBoolean("notCap", false);
		requiredBT = sp.getBoolean("requireBT", false);
		autoUpload2Min = sp.getBoolean("autoUpload2Min", true);
		// Reads the default display's width in pixels for subclasses that size views from it.
		if (screenWidth == 0) {
			WindowManager wm = this.getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
		}

		//登录信息丢失了，从新查询
		if(baseApp.getUser_2()==null){
			// Takes the first user row stored by TabUserDao. If none exists, the application user
			// stays null.
			TabUserDao dao = new TabUserDao(this);
			List<User> user = dao.find();
			if(user !=null && user.size()>0){
				User u = user.get(0);
				baseApp.setUser(u);
			}
		}
	}
	

	public void toast(String msg) {
		Toast.makeText(this, msg, 1234).show();
	}
	
	protected String getBillCode() {
		return "";
	};
	protected void startCapture()
	{
		// Subclasses override getBillCode; the base version returns an empty string, which leads
		// to the "enter the waybill number first" toast.
		billCode = getBillCode();
		if (!StringUtils.isStrEmpty(billCode)) {
			String sd = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(sd)) {
				ImageSelector.preload(this);
				// Single selection with the camera allowed; the result returns under
				// CAPTURE_REQUEST_CODE and is handled in onActivityResult.
				ImageSelector.builder()
						.setMaxSelectCount(1)
						.useCamera(true) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(true) //是否可以预览图片
						.start(this, CAPTURE_REQUEST_CODE); // 打开相册
			} else {
				ToastUtils.show(this, "请插入SDCard");
			}
		}else {
			ToastUtils.show(this, "请先输入快递单号");
		}
	}
	private  String imagePath;
	private  Uri mCameraUri;
	/**
	 * Inserts an empty MediaStore image row on the external or internal volume and returns its
	 * URI.
	 */
	private Uri createImageUri() {
		String status = Environment.getExternalStorageState();
		// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} else {
			return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result code clears the application's CAPTURING flag, including cancel and unknown
		// codes.
		if (requestCode == CAPTURE) {
			switch (resultCode) {
				case RESULT_OK:
					// On Android 10 and later, when a camera URI is set, the image is decoded
					// through a read-only file descriptor and written to imagePath.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mCameraUri != null) {
						Log.i( "mCameraUri", mCameraUri.toString());
						ParcelFileDescriptor parcelFileDescriptor = null;
						try {
							parcelFileDescriptor = getContentResolver().openFileDescriptor(mCameraUri, "r");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
						try {
							parcelFileDescriptor.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						ImageUtil.saveBitmapFile(bitmap,imagePath);
					}
					baseApp.CAPTURING = false;
					break;
				case RESULT_CANCELED:
					baseApp.CAPTURING = false;
					break;
				default:
					baseApp.CAPTURING = false;
					break;
			}
		} else if (requestCode == CAPTURE_REQUEST_CODE) {
			if (data != null) {
				// The selector returns paths under "select_result"; with single selection the
				// first path is the chosen image.
				ArrayList<String> images = data.getStringArrayListExtra("select_result");
				String srcImageFile = images.get(0);
				File picDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (!picDir.exists()) {
					picDir.mkdirs();
				}
				// Needs a current user. For bill code "8123456789" and employee code "E01" the
				// file is "<pictures dir>/8123456789_E01.jpg", and it is stored in captureFile for
				// compressBitmap.
				String fileName = billCode + "_" + baseApp.getUser_2().getEmpCode() + ".jpg";
				captureFile = picDir.getAbsolutePath() + "/" + fileName;
				BitmapTools.copyFile(srcImageFile, captureFile);
				BitmapTools.saveImage(captureFile);
				Log.i("zs", "captureFile=" + captureFile);
			}
		}

	}

	/**
	 * The dialog is built once and reused. The message is updated even when the dialog is not
	 * shown, and nothing is shown once the activity is finishing.
	 */
	public void showDialog(String msg) {
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(msg);
		if (!this.isFinishing()) {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * A showing dialog is dismissed whether or not the activity is finishing.
	 */
	public void hideDialog() {
		if (this.isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the window goes away, then unregisters from the application.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		baseApp.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Spinner dialog that the back key can cancel but a touch outside cannot.
	 */
	private ProgressDialog getDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	

	/**
	 * Routes the positive button to capturePositive and the negative one to captureNegative.
	 * Subclasses override these no-op hooks.
	 */
	protected DialogInterface.OnClickListener captureDialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				capturePositive();

				break;
			case DialogInterface.BUTTON_NEGATIVE:
				captureNegative();
				break;
			default:
				break;
			}
		}
	};
		
	protected void captureNegative() {
		
	};
	
	protected void capturePositive() {
		
	};

	private AlertDialog captureDialog;
	
	protected void showCaptureDialog() {
		if (captureDialog == null) {
			createCaptureDialog();
		}
		if (!this.isFinishing()) {
			if (captureDialog != null && !captureDialog.isShowing()) {
				captureDialog.show();
			}
		}
	}

	private void createCaptureDialog() {
		// The positive button means "save after taking a photo" and the negative one means "save
		// now without a photo".
		captureDialog = new AlertDialog.Builder(this)
				.setTitle("运单号已填写，是否要拍照")
				.setMessage("如果不拍照，将会直接保存，如果拍照，将会在拍照后保存")
				.setPositiveButton("拍照后保存", captureDialogClick)
				.setNegativeButton("不拍照，立即保存", captureDialogClick)
				.create();
	}
	
	
	/**
	 * inSampleSize 4 decodes a quarter of the width and height, so a 4000x3000 photo loads as
	 * 1000x750. It is then rewritten over captureFile as JPEG at quality 80. If nothing decodes,
	 * for example when the file is missing, the file is left untouched.
	 */
	public void compressBitmap() {
//		 压缩图片
		 BitmapFactory.Options opts = new BitmapFactory.Options();
		 opts.inSampleSize = 4;
		 Bitmap bitmap = BitmapFactory.decodeFile(captureFile, opts);
		 if (bitmap == null) {
		 return;
		 }
		 // 图片占用的字节数超过100时重新压缩保存
		 if (getBitmapSize(bitmap) > 100) {
		 FileOutputStream fileOutputStream = null;
		 try {
		 fileOutputStream = new FileOutputStream(captureFile);
		 bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
		 fileOutputStream);
		 } catch (FileNotFoundException e) {
		 e.printStackTrace();
		 } catch (IOException e) {
		 e.printStackTrace();
		 } finally {
		 // Recycled in finally so the bitmap's pixel memory is released even when writing fails.
		 bitmap.recycle();
		 if (fileOutputStream != null) {
		 try {
		 fileOutputStream.close();
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
		 }
		 }
		 }
	}


	/**
	 * Picks the most precise size the API level offers. A 1000x750 ARGB_8888 bitmap reports
	 * 1000*4*750 = 3,000,000 bytes on the oldest path.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}

		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Returns false when no activity resolves the intent. When requiredBT is off, every resolvable
	 * target passes. Otherwise only targets that extend ScanBaseActivity also need a connected
	 * Bluetooth scanner.
	 */
	protected boolean allowTurn(Intent intent) {
		try {
			if (getPackageManager().resolveActivity(intent, 0) == null) {
					return false;
			}else{
				if (!requiredBT) {
					return true;
				}else {
					// An implicit intent has no component here, so the resulting exception, like a
					// class that cannot be loaded, ends in false.
					Class<?> clazz = Class.forName(intent.getComponent().getClassName());

					if (!ScanBaseActivity.class.isAssignableFrom(clazz)) {
						return true;
					}
					boolean isConnected = isBTDeviceConnect();
					if (!isConnected) {
						ToastUtils.show(this, "必须先连接蓝牙扫描头，才可以进入");
					}
					return isConnected;
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

}
