/*
 * Shows the dispatch copy of one shipment and lets the user print it. onCreate binds the labelled
 * text views and wires the back and print buttons. It then reads a PrintEntity from the intent
 * extra billEntity and, when one is present, writes each field into its label. This includes the
 * collected payment, spelled out in Chinese uppercase money form by NumberToCN. The print button
 * forwards the same entity to SearchBTPrintMainActivity along with a fromWhere tag naming this
 * screen.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.PrintEntity;
import com.bralaren.util.NumberToCN;

import java.math.BigDecimal;

public class ShowPaiJianLianActivity  extends ScanBaseActivity {
	
	
	private TextView tvSendCompany;//寄件公司
	private TextView tvSendMan;//寄件人
	private TextView tvSendManPhone;//寄件手机
	private TextView tvSendManAddress;//寄件人地址
	private TextView tvAcceptCompany;//收件公司
	private TextView tvAcceptMan;//收件人
	private TextView tvAcceptManPhone;//收件手机
	private TextView tvAcceptManAddress;//收件人地址
	private TextView tvPiece;//件数
	private TextView tvWeight;//重量
	private TextView tvVolume;//体积
	private TextView tvDispatchMode;//派送方式
	private TextView tvShanglou;//上楼
	private TextView tvQianhuiddan;//签回单
	private TextView tvBatchCode;//进仓编号
	private TextView tvRbillCode;//回单号
	
	private TextView tvGoodsPayment;//代收(小写)
	private TextView tvBig;//大写
	private TextView tvPayType;//付款方式
	private TextView tvBaojia;//保价
	private TextView tvFreight;//运费
	private TextView tvBaofei;//保费
	
	private Button btnPrint;
	
	/**
	 * Null when the launching intent carries no billEntity; the labels then keep their layout text
	 * and the print button does nothing.
	 */
	private PrintEntity billEntity ;
	private ImageButton title_back ;
	private TextView title_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paijianlian);
		initView();
		// Listeners are attached before the entity is read; they read billEntity when clicked, so
		// a click sees whatever onCreate stored.
		initListener();
		
		billEntity =  (PrintEntity) getIntent().getSerializableExtra("billEntity");
		if(billEntity!=null){
			//显示运单内容
			getIntentDataToRecord(billEntity);
		}
	}
	
	/**
	 * Each label is a caption followed by the getter's value, and string concatenation prints a
	 * null result as the text null. tvAcceptCompany, tvShanglou, tvQianhuiddan and tvBatchCode get
	 * only their caption, with no value from the entity.
	 */
	private void getIntentDataToRecord(PrintEntity e) {
		tvSendCompany.setText("寄件公司：" + e.getSendManCompany());// 寄件公司
		tvSendMan.setText("寄件人：" + e.getSendMan());// 寄件人
		tvSendManPhone.setText("手机：" + e.getSendManPhone());// 寄件手机
		tvSendManAddress.setText("寄件人地址：" + e.getSendManAddress());// 寄件地址和收件地址
		tvAcceptCompany.setText("收件公司：");
		tvAcceptMan.setText("收件人：" + e.getAcceptMan());
		tvAcceptManPhone.setText("手机：" + e.getAcceptManPhone());
		tvAcceptManAddress.setText("收件人地址：" + e.getAcceptManAddress());// 收件地址
		tvPiece.setText("件数：" + e.getPieceNumber());
		tvWeight.setText("重量：" + e.getSettlementWeight());
		tvVolume.setText("体积：" + e.getVolume());
		tvDispatchMode.setText("派送方式：" + e.getDispatchMode());
		tvShanglou.setText("上楼：");
		tvQianhuiddan.setText("签回单：");
		tvBatchCode.setText("进仓编号：");
		tvRbillCode.setText("回单号：" + e.getrBillcode());
		tvGoodsPayment.setText("代收货款：" + e.getGoodsPayment());
		
		// An empty or null goods payment leaves money at 0, so the uppercase line shows the
		// converter's text for zero; otherwise the string must parse as a double. For example,
		// "150.5" becomes the double 150.5, which is wrapped with new BigDecimal(double) and keeps
		// that double's exact binary value.
		double money = 0;
		if (!TextUtils.isEmpty(e.getGoodsPayment())) {
			money = Double.valueOf(e.getGoodsPayment());
		}
		 String bigMoney = NumberToCN.number2CNMontrayUnit(new BigDecimal(money));
		 tvBig.setText("大写：" + bigMoney);
		tvPayType.setText("付款方式：" + e.getPaymentType());
		tvBaojia.setText("保价：" + e.getInsurance());// 保价
		tvFreight.setText("运费：" + e.getFreight());// 运费
		tvBaofei.setText("保费：" + e.getInsuranceFee());// 保费
		
	}

	private void initListener() {
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnPrint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without an entity the click is ignored.
				if(billEntity == null){
					return;
				}else{
					Intent intent = new Intent(ShowPaiJianLianActivity.this,SearchBTPrintMainActivity.class);
					// The entity goes out under the key enity, spelled as written here, so the
					// receiver must ask for that exact key; fromWhere carries this class's simple
					// name.
					intent.putExtra("enity", billEntity);
					intent.putExtra("fromWhere", "ShowPaiJianLianActivity");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Must run before initListener and getIntentDataToRecord, because both use the views looked up
	 * here.
	 */
	private void initView() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("派件联界面");
		
		tvSendCompany = (TextView) findViewById(R.id.tvSendCompany);// 寄件公司：
		tvSendMan = (TextView) findViewById(R.id.tvSendMan);// 寄件人
		tvSendManPhone = (TextView) findViewById(R.id.tvSendManPhone);// 手机
		tvSendManAddress = (TextView) findViewById(R.id.tvSendManAddress);// 寄件人地址(发件地址)
		tvAcceptCompany = (TextView) findViewById(R.id.tvAcceptCompany);//收件公司
		tvAcceptMan = (TextView) findViewById(R.id.tvAcceptMan);// 收件人
		tvAcceptManPhone = (TextView) findViewById(R.id.tvAcceptManPhone);// 手机
		tvAcceptManAddress = (TextView) findViewById(R.id.tvAcceptManAddress);// 收件人地址
		tvPiece = (TextView) findViewById(R.id.tvPiece);//件数
		tvWeight = (TextView) findViewById(R.id.tvWeight);//重量
		tvVolume = (TextView) findViewById(R.id.tvVolume);//体积
		tvDispatchMode = (TextView) findViewById(R.id.tvDispatchMode);//派送方式
		tvShanglou = (TextView) findViewById(R.id.tvShanglou);//上楼
		tvQianhuiddan = (TextView) findViewById(R.id.tvQianhuiddan);//签回单
		tvBatchCode = (TextView) findViewById(R.id.tvBatchCode);//进仓编号
		tvRbillCode = (TextView) findViewById(R.id.tvRbillCode);//回单号
		tvGoodsPayment = (TextView) findViewById(R.id.tvGoodsPayment);//代收(小写)
		tvBig = (TextView) findViewById(R.id.tvBig);//大写
		tvPayType = (TextView) findViewById(R.id.tvPayType);//付款方式
		tvBaojia = (TextView) findViewById(R.id.tvBaojia);//保价
		tvFreight = (TextView) findViewById(R.id.tvFreight);//运费
		tvBaofei = (TextView) findViewById(R.id.tvBaofei);//保费
		
		btnPrint = (Button) findViewById(R.id.btnPrint);
		
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		return false;
	}

}
