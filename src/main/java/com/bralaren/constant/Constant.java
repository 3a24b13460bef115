/*
 * Collects app-wide keys, a regex, a request code and option arrays, along with several mutable
 * static fields. The final strings and the int are compile-time constants. The non-final fields,
 * namely the role flags, recNotifyChange, currentDiviceName, phoneModel and the option arrays, are
 * process-wide state that any code can reassign, and they return to these initial values whenever
 * the process starts again.
 */
package com.bralaren.constant;

import android.os.Build;

public class Constant {

	/** @Fields DEVICES_KEY : 蓝牙设备
	 */
	
	public static final String DEVICES_KEY = "SUP-BT-Devices";

	
	public static final String NOT_CAP_KEY = "notCap";
	
	/** @Fields REQUIRED_BT_KEY : 是否需要蓝牙
	 */
	
	public static final String REQUIRED_BT_KEY = "requireBT";
	
	/** @Fields DEVICE_ADDRESS_KEY : 蓝牙设备地址
	 */
	
	public static final String DEVICE_ADDRESS_KEY = "BT-Address";
	
	public static final String TAG = "zs";
	
	/**
	 * Matches two runs of non-hyphen characters joined by exactly one hyphen; with String.matches,
	 * "A-B" passes while "A-B-C", "-B" and "AB" fail.
	 */
	public static final String PROV_CITY_REGEX = "[^-]+-[^-]+";
	
	public static final String cityLastItem = "cityLastItem";
	
	public static final String provLastItem = "provLastItem";
	
	public static final String COME_SCAN_LAST_SITE = "come_scan_last_site";
	
	public static final String SEND_SCAN_LAST_SITE= "send_scan_last_site";
	
	public static final int DEVICES_REQCODE = 1234;
	
	/** @Fields XG_UPDATE_LISTVIEW_ACTION : 信鸽
	 */
	
	public static final String XG_UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";
	
	public static final String XG_NOTIFY_CLICKED_EXTRA = "tag.tpush.NOTIFIC";
	
	
	/**
	 * A non-final plain array of 25 entries, indices 0 to 24, whose elements can be replaced at
	 * runtime, so code that picks an entry by index depends on this order.
	 */
	public static String[] PROBLEM_TYPE = {"其他问题！",
											"电话无人接听",
											"客户下班，无人签收",
											"电话错误或关机或欠费",
											"货款问题件",
											"收件客户周末休息或者放假",
											"收件客户自提",
											"客户拒收",
											"客户要求验货或开发票",
											"一票多件货未到齐!(与客户约定到齐再送，或部分已派送!)",
											"不做即日件",
											"超区",
											"应到未到件",
											"退件",
											"抬头写错",
											"地址不详!",
											"收件地址错",
											"地址搬迁!",
											"重量不符",
											"中心分拨错误",
											"中心错扫描",
											"违禁品","破损件","留仓件","爆仓"
										};
	
	/** @Fields phoneModel : 手机型号
	 */
	
	public static String phoneModel = Build.MODEL;
	
	
	/**
	 * Initialized to an empty string rather than null, so reading it before any assignment never
	 * yields null.
	 */
	public static String currentDiviceName = "";
	
	/** @Fields SCANNER_TYPE_KEY : 扫描头类型
	 */
	
	public static final String SCANNER_TYPE_KEY = "scanner_type_key";
	
	public static final String SP_NAME = "LB_M8";
	
	
	/** @Fields BOSS : 是否是老板
	 */
	
	public static boolean BOSS = false;
	
	
	/** @Fields CLERK : 是否是业务员
	 */
	
	public static boolean CLERK = false;
	
	
	/** @Fields EXPRESS : 是否是快递员
	 */
	
	public static boolean EXPRESS = false;
	
	/**
	 * Starts false; as a plain non-volatile static, a write from one thread is not guaranteed to
	 * be seen by another without synchronization.
	 */
	public static boolean recNotifyChange = false;
	
	
	/** @Fields REC_TYPE : 物品类型
	 */
	
	public static String[] REC_TYPE = new String[]{"货样","文件","其他"};
	
	
	/** @Fields RECORD_PAYMENT_TYPE : 付款方式
	 */
	
	public static String[] RECORD_PAYMENT_TYPE = new String[]{"现金","到付","月结"};
	
	
	/** @Fields SIGN_MAN : 签收人
	 */
	
	public static String[] SIGN_MAN = new String[]{"本人","门卫","公章"};
	
	
	


}
