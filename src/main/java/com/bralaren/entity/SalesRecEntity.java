/*
 * Annotated for tab_sales_rec and implementing Parcelable directly rather than through ScanEntity,
 * so it has no uploadImgUrl. It holds receiving totals and dispatch totals, all as strings,
 * alongside an int id. writeToParcel writes id followed by thirteen strings, and CREATOR reads
 * them back in that order and hands them to the fourteen-argument constructor. Every string starts
 * empty and id starts at -1, and the no-arg constructor leaves those defaults in place.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 销售记录表
 * */
@Table(name = "tab_sales_rec")
public class SalesRecEntity implements Parcelable {

	/**
	 * -1 stays here until setId or the full constructor supplies an id.
	 */
	@Column(name = "_id")
	@Id
	private int id = -1;
	
	/**
	 * Counts, payments and weights are all stored as text. Arithmetic needs parsing first, and the
	 * empty default makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
	 */
	@Column(name = "recDates")
	private String 	recDates="";		//接单日期
	@Column(name = "recCounts")
	private String 	recCounts="";		//接单的单数
	@Column(name = "recPieces")
	private String 	recPieces="";		//接单的件数
	@Column(name = "recGoodsPayments")
	private String 	recGoodsPayments="";	//接单代收货款
	@Column(name = "recfreights")
	private String 	recfreights="";		//接单的运费
	@Column(name = "recModes")
	private String 	recModes="";	//接单的付款方式
	@Column(name = "recWeighs")
	private String 	recWeighs="";	//接单的重量
	@Column(name = "recTopayments")
	private String 	recTopayments="";	//接单到付金额
	
	/**
	 * The dispatch group has five fields to the receiving group's eight; there is no dispatch date
	 * or freight field.
	 */
	@Column(name = "dispCounts")
	private String 	dispCounts="";		//派单的件数
	@Column(name = "dispGoodsPayments")
	private String 	dispGoodsPayments="";	//派单代收货款
	@Column(name = "dispTopayments")
	private String 	dispTopayments="";	//派单的到付金额
	@Column(name = "dispTopaymentModes")
	private String 	dispTopaymentModes="";	//派单的付款方式
	@Column(name = "dispWeights")
	private String 	dispWeights="";	//派单的重量
	
	public SalesRecEntity(){
		super();
	}
	
	/**
	 * Parameter order is the parcel order. Because all thirteen strings share one type, reordering
	 * parameters here without the same change in createFromParcel swaps values without any compile
	 * error.
	 */
	public SalesRecEntity(int id,String recDates,String recCounts,String recPieces,String recGoodsPayments,String recfreights,
			String recModes,String recWeighs,String recTopayments,String dispCounts,String dispGoodsPayments,String dispTopayments,
			String dispTopaymentModes,String dispWeights){
		super();
		this.id=id;
		this.recDates=recDates;
		this.recCounts=recCounts;
		this.recPieces=recPieces;
		this.recGoodsPayments=recGoodsPayments;
		this.recfreights=recfreights;
		this.recModes=recModes;
		this.recWeighs=recWeighs;
		this.recTopayments=recTopayments;
		
		this.dispCounts=dispCounts;
		this.dispGoodsPayments=dispGoodsPayments;
		this.dispTopayments=dispTopayments;
		this.dispTopaymentModes=dispTopaymentModes;
		this.dispWeights=dispWeights;
	}
	
	 /**
	  * Android locates the unparceling factory through this exact field name.
	  */
	 public static final Parcelable.Creator<SalesRecEntity> CREATOR = new Parcelable.Creator<SalesRecEntity>() {  
	    	 
	        @Override  
	        public SalesRecEntity createFromParcel(Parcel source) { // 实现从source中创建出类的实例的功能
	     
	        	int id=source.readInt();
	        	String recDates=source.readString();
				String recCounts=source.readString();
				String recPieces=source.readString();
				String recGoodsPayments=source.readString();
				String recfreights=source.readString();
				String recModes=source.readString();
				String recWeighs=source.readString();
				String recTopayments=source.readString();
				// dispCounts is the first dispatch value, read right after recTopayments, as in
				// writeToParcel.
				String dispCounts=source.readString();
				String dispGoodsPayments=source.readString();
				String dispTopayments=source.readString();
				String dispTopaymentModes=source.readString();
				String dispWeights=source.readString();
				
	        	
	            // Every value goes through the full constructor in read order, so no setter calls
	            // are needed afterward.
	            SalesRecEntity student = new SalesRecEntity(id,recDates, recCounts, recPieces,recGoodsPayments,recfreights, 
	            		recModes,recWeighs, recTopayments, dispCounts, dispGoodsPayments,dispTopayments,dispTopaymentModes,dispWeights);  
	            return student;  
	        }
	        
	        @Override
	        public SalesRecEntity[] newArray(int size) {
	            return new SalesRecEntity[size];
	        }  
	    };  

	 	/**
	 	 * 0 declares no file descriptors among the written fields.
	 	 */
	 	@Override  
	    public int describeContents() {  
	        return 0;  
	    }  
	     
		
	 /**
	  * This order is the contract with createFromParcel: id first, then the eight receiving
	  * strings, then the five dispatch strings. The flags argument is not consulted.
	  */
	 @Override  
	    public void writeToParcel(Parcel dest, int flags) { // 将类的数据写入外部提供的Parcel中  
			 dest.writeInt(id);
			 dest.writeString(recDates);
			 dest.writeString(recCounts);
			 dest.writeString(recPieces);
			 dest.writeString(recGoodsPayments);
			 dest.writeString(recfreights);
			 dest.writeString(recModes);
			 dest.writeString(recWeighs);
			 dest.writeString(recTopayments);
			 dest.writeString(dispCounts);
			 dest.writeString(dispGoodsPayments);
			 dest.writeString(dispTopayments);
			 dest.writeString(dispTopaymentModes);
			 dest.writeString(dispWeights);
	    }  
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRecDates() {
		return recDates;
	}

	public void setRecDates(String recDates) {
		this.recDates = recDates;
	}

	public String getRecCounts() {
		return recCounts;
	}

	public void setRecCounts(String recCounts) {
		this.recCounts = recCounts;
	}

	public String getRecPieces() {
		return recPieces;
	}

	public void setRecPieces(String recPieces) {
		this.recPieces = recPieces;
	}

	public String getRecGoodsPayments() {
		return recGoodsPayments;
	}

	public void setRecGoodsPayments(String recGoodsPayments) {
		this.recGoodsPayments = recGoodsPayments;
	}

	public String getRecfreights() {
		return recfreights;
	}

	public void setRecfreights(String recfreights) {
		this.recfreights = recfreights;
	}

	public String getRecModes() {
		return recModes;
	}

	public void setRecModes(String recModes) {
		this.recModes = recModes;
	}

	public String getRecWeighs() {
		return recWeighs;
	}

	public void setRecWeighs(String recWeighs) {
		this.recWeighs = recWeighs;
	}

	public String getRecTopayments() {
		return recTopayments;
	}

	public void setRecTopayments(String recTopayments) {
		this.recTopayments = recTopayments;
	}

	public String getDispCounts() {
		return dispCounts;
	}

	public void setDispCounts(String dispCounts) {
		this.dispCounts = dispCounts;
	}

	public String getDispGoodsPayments() {
		return dispGoodsPayments;
	}

	public void setDispGoodsPayments(String dispGoodsPayments) {
		this.dispGoodsPayments = dispGoodsPayments;
	}

	public String getDispTopayments() {
		return dispTopayments;
	}

	public void setDispTopayments(String dispTopayments) {
		this.dispTopayments = dispTopayments;
	}

	public String getDispTopaymentModes() {
		return dispTopaymentModes;
	}

	public void setDispTopaymentModes(String dispTopaymentModes) {
		this.dispTopaymentModes = dispTopaymentModes;
	}

	public String getDispWeights() {
		return dispWeights;
	}

	public void setDispWeights(String dispWeights) {
		this.dispWeights = dispWeights;
	}

	
	
}
