/*
 * Parcelable holder of three string counts, votes, sign and unSign, each defaulting to an empty
 * string. The private Parcel constructor reads them in the same order that writeToParcel writes
 * them.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignRecordEntity implements Parcelable {

	private String votes = "";
	private String sign = "";
	private String unSign = "";

	public SignRecordEntity() {
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUnSign() {
		return unSign;
	}

	public void setUnSign(String unSign) {
		this.unSign = unSign;
	}

	public SignRecordEntity(String votes, String sign, String unSign) {
		super();
		this.votes = votes;
		this.sign = sign;
		this.unSign = unSign;
	}

	public static final Parcelable.Creator<SignRecordEntity> CREATE = new Parcelable.Creator<SignRecordEntity>() {

		@Override
		public SignRecordEntity createFromParcel(Parcel source) {
			return new SignRecordEntity(source);
		}

		@Override
		public SignRecordEntity[] newArray(int size) {
			return new SignRecordEntity[size];
		}
	};

	/**
	 * Android looks up the static field named CREATOR when unparceling, so CREATE is also exposed
	 * under that name; both refer to one creator object.
	 */
	public static final Parcelable.Creator<SignRecordEntity> CREATOR = CREATE;

	private SignRecordEntity(Parcel source) {
		votes = source.readString();
		sign = source.readString();
		unSign = source.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(votes);
		dest.writeString(sign);
		dest.writeString(unSign);

	}

	/**
	 * Appends Object's default text, then each value straight after its label with no separator.
	 * For example, votes 3, sign 2 and unSign 1 give
	 * ...[sendUnsign3],[sendPiecesUnsign2],[lastCount1].
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		return str.append(super.toString()).append("[sendUnsign" + votes + "],")
				.append("[sendPiecesUnsign" + sign + "],")
				.append("[lastCount" + unSign + "]").toString();
	}
}
