/*
 * Shows the full details of one service site passed in through the Intent and lets the user dial
 * its phone numbers. onCreate reads the AreaSearchEntity parcelable and an optional search
 * keyword, binds every TextView, and fills each with a label plus the entity value cleaned by
 * strFormat. The two phone views open the dialer with the first space-separated number of their
 * field. The dispatch range text goes through highlightStr, so every literal occurrence of the
 * keyword is shown in red.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网点信息查询详情
 * 
 */
public class SiteInfoActivity extends LBBaseActivity{

	/**
	 * Intent extra key for the search keyword that is highlighted in the dispatch range.
	 */
	public static final String AREA_KEYWORD = "area_keyword";
	/**
	 * Intent extra key for the parcelable site entity; onCreate reads every displayed field from
	 * it.
	 */
	public static final String ENTITY_KEY = "AreaSearchEntity";

	/**
	 * 成员变量
	 */
	TextView site_name_title;// 标题：服务网点名称 （跟下面不一样）
	TextView site_code;      // 网点编号
	TextView site_name;      // 服务网店名称
	TextView site_principal; //负责人
	TextView site_tel;       //联系电话
	TextView btn_site_tel;   //"查询电话"
	TextView site_fax;       //网点地址
	TextView site_dispatchRange;// 派送区域
	TextView site_blAllowAgent; //能否代收货款
	TextView site_goodsPaymentLimit; //代收货款限制 
	TextView site_blNotInput;        //是否停用
	TextView site_place;             //地址
	TextView site_notDispatchRange;  //不派送范围
	TextView site_specserviceRange;  //特殊服务范围
	TextView site_dispatchTime;      //派送时间
	TextView site_remark;            //公开备注
	ImageButton title_back; // 返回按钮
	TextView title_name;    // 标题:网点详情
	
	/**
	 * Stays "" unless the intent supplies a keyword; an empty value turns highlighting off.
	 */
	private String keyword = "";
	
	/**
	 * 服务网点实体类
	 */
	AreaSearchEntity entity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteinfo);
		//获取intent对象
		Intent intent = getIntent();
		//获取传递过来的网点对象
		if(intent!=null){
			// entity is dereferenced throughout onCreate and in both click handlers, so the
			// starting intent is expected to carry this extra.
			entity = intent.getParcelableExtra(ENTITY_KEY);
			
			keyword = intent.getStringExtra(AREA_KEYWORD);
			
		}
		// "标题 ：网点详情"
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_state = (TextView)findViewById(R.id.title_state);
		title_name.setText("网点详情");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); // 退出网点详情界面
			}
		});
		
		//服务网点名称
		site_name_title = (TextView) findViewById(R.id.site_name_title);
		
		//网点编号
		site_code = (TextView) findViewById(R.id.site_code);
		// 网店名称
		site_name = (TextView) findViewById(R.id.site_name);
		// 负责人
		site_principal = (TextView) findViewById(R.id.site_principal);
		// 联系电话
		site_tel = (TextView) findViewById(R.id.site_tel);
		site_tel.setClickable(true);
		
		site_tel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//拨打当前网点的联系电话
				if( !TextUtils.isEmpty(entity.getTel()) ){
					// Only the first space-separated token is dialed, so "111 222" dials 111; a
					// value of only spaces passes isEmpty but splits to an empty array, which the
					// length check skips.
					String[] telTwoArray= entity.getTel().split(" ");
					if(telTwoArray.length>=1){
						// The DIAL action opens the dialer with the number filled in and does not
						// place the call itself.
						Intent phoneIntent =  new Intent( "android.intent.action.DIAL" ); 		
						phoneIntent.setData(Uri.parse("tel:" + telTwoArray[0]));
					
						startActivity(phoneIntent);
						
					}	
				}
			}
		});
		
		// 查询电话
		btn_site_tel = (TextView) findViewById(R.id.btn_site_tel);
		btn_site_tel.setClickable(true);
		btn_site_tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//拨打当前网点的查询电话
				if( !TextUtils.isEmpty(entity.getTelTwo()) ){
					// Same rule as the contact number, applied to the query number from getTelTwo.
					String[] telTwoArray= entity.getTelTwo().split(" ");
					if(telTwoArray.length>=1){
						Intent phoneIntent =  new Intent( "android.intent.action.DIAL" ); 		
						phoneIntent.setData(Uri.parse("tel:" + telTwoArray[0]));
					
						startActivity(phoneIntent);
						
					}	
				}
			}
		});
		// 网点地址
		site_fax = (TextView) findViewById(R.id.site_fax);
		// 派送区域
		site_dispatchRange = (TextView) findViewById(R.id.site_dispatchRange);
		// 能否代收货款
		site_blAllowAgent = (TextView) findViewById(R.id.site_blAllowAgent);
		// 代收货款限制金额
		site_goodsPaymentLimit = (TextView) findViewById(R.id.site_goodsPaymentLimit);
		// 是否停用
		site_blNotInput = (TextView) findViewById(R.id.site_blNotInput);
		// 地址
		site_place = (TextView) findViewById(R.id.site_place);
		// 不派送区域
		site_notDispatchRange = (TextView) findViewById(R.id.site_notDispatchRange);
		// 特殊服务范围
		site_specserviceRange = (TextView) findViewById(R.id.site_specserviceRange);
		// 派送时间
		site_dispatchTime = (TextView) findViewById(R.id.site_dispatchTime);
		// 公共备注
		site_remark = (TextView) findViewById(R.id.site_remark);
		//服务网点名称
		site_name_title.setText("【" + strFormat(entity.getSite()) + "】 网点信息");
		//网点编号
		site_code.setText("网点编号："+strFormat( entity.getSiteCode()));	
		//网店名称
		site_name.setText("网点名称："+strFormat( entity.getSite()));	
		//负责人
		site_principal.setText("负责人："+strFormat( entity.getPrincipal()));	
		//查询电话
		btn_site_tel.setText("查询电话："+strFormat( entity.getTelTwo()));
		//联系电话
		site_tel.setText("联系电话："+strFormat( entity.getTel()));
		
		//能否代收货款
		site_blAllowAgent.setText("能否代收货款：" + strFormat(entity.getBlAllowAgent()));
		
		
		//代收货款限制金额
		site_goodsPaymentLimit.setText("代收货款限制金额：" + strFormat(entity.getGoodsPaymentLimit()));
		//是否停用 
		site_blNotInput.setText("是否停用：" + strFormat(entity.getBlNotInput()));
	
		
		//网点地址
		site_fax.setText("网点地址："+strFormat( entity.getDefaultSendPlace()));
		
		//派送区域
		CharSequence chDispatchRange=highlightStr("派送区域："+ Html.fromHtml(strFormat( entity.getDispatchRange())));	
		// Concatenating the Spanned from Html.fromHtml into a String keeps only its plain text, so
		// tags are removed and entities decoded but their styling is lost; the keyword highlight
		// is the only styling that reaches this view, and it also applies to the label text.
		site_dispatchRange.setText(chDispatchRange);
		
		site_place.setText("地址: " + strFormat( entity.getPlace()));
		//不派送区域
		site_notDispatchRange.setText("不派送范围："+ Html.fromHtml(strFormat( entity.getNotDispatchRange())));
		
		// 特殊服务范围
		site_specserviceRange.setText("特殊服务范围："+ Html.fromHtml(strFormat(entity.getSpecserviceRange())));
		
		// 派送时间
		site_dispatchTime.setText("派送时间："+ strFormat(entity.getDispatchTime()) );
		// 公开备注
		site_remark.setText("公开备注:" + strFormat(entity.getRemark()));

	}

	/**
	 * Normalizes a field for display: null, or text equal to "null" ignoring case after trimming,
	 * becomes "", and anything else is returned trimmed, so " NULL " gives "" and " A区 " gives
	 * "A区".
	 */
	private String strFormat(String entityNorm) {
		String entityNormStr="";
		if(entityNorm!=null){
			if("null".equalsIgnoreCase(entityNorm.trim())){
				return entityNormStr;
			}
			entityNormStr=entityNorm.trim();
		}
		return  entityNormStr;
	
	}
	
	/**
	 * 把所有匹配"keyword"的内容高亮显示
	 */
	private CharSequence highlightStr(String text){
		// An empty keyword returns the text unchanged, without spans.
		if(StringUtils.isStrEmpty(keyword)){
			return text;
		}
		// 关键字按原文匹配
		String patternStr = Pattern.quote(keyword);
		
		// The quoted pattern makes regex characters in the keyword match literally, so a keyword
		// like "1+1" matches that exact text rather than acting as a pattern.
		Pattern p = Pattern.compile(patternStr);
		SpannableString styledText = new SpannableString(text);
		
		Matcher m = p.matcher(text);
		
		// Each find continues after the previous match, so non-overlapping occurrences are colored
		// one by one; in "A区B区A区" with keyword "A区" both occurrences turn red.
		while(m.find()){
			int start = m.start();
			int end = m.end();
			
			// EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
			styledText.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return styledText;
	}
}
