/*
 * Writes a BigDecimal money amount in Chinese capital numerals. The amount is rounded to whole
 * cents and split into yuan, jiao and fen, and the yuan part is broken into four-digit sections.
 * integerPart joins the sections with their section units, and section spells each section with
 * digit units. Both insert a zero character where digits are skipped.
 */
package com.bralaren.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写，例如 125.5 转成 壹佰贰拾伍元伍角整
 */
public class NumberToCN {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	/** 节内的位：个、拾、佰、仟 */
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	/** 每四位一节：个、万、亿、万亿 */
	private static final String[] SECTION_UNITS = { "", "万", "亿", "万亿" };

	/**
	 * 金额（四舍五入到分）转成中文大写：零元整、壹佰元零伍分、负叁元整 这样的写法
	 */
	public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
		// Works in cents as a long: 125.555 becomes 12556 after HALF_UP rounding, giving integer
		// 125, jiao 5 and fen 6.
		long cents = numberOfMoney.abs().movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		// The sign is checked only after this, so -0.001 rounds to zero and prints without 负.
		if (cents == 0) {
			return "零元整";
		}
		StringBuilder sb = new StringBuilder();
		if (numberOfMoney.signum() < 0) {
			sb.append("负");
		}
		long integer = cents / 100;
		int jiao = (int) (cents / 10 % 10);
		int fen = (int) (cents % 10);
		if (integer > 0) {
			sb.append(integerPart(integer)).append("元");
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		}
		if (fen > 0) {
			// A zero character bridges a missing jiao, so 100.05 becomes 壹佰元零伍分; with no yuan, as
			// in 0.05, no zero is written.
			if (jiao == 0 && integer > 0) {
				sb.append("零");
			}
			sb.append(DIGITS[fen]).append("分");
		} else {
			// 整 ends every amount that has no fen, including amounts with jiao: 125.5 ends in 伍角整.
			sb.append("整");
		}
		return sb.toString();
	}

	private static String integerPart(long integer) {
		int[] sections = new int[SECTION_UNITS.length];
		int count = 0;
		// sections[0] holds the lowest four digits; for example, 100020003 gives [3, 2, 1].
		while (integer > 0 && count < sections.length) {
			sections[count++] = (int) (integer % 10000);
			integer /= 10000;
		}
		StringBuilder sb = new StringBuilder();
		boolean needZero = false;
		for (int i = count - 1; i >= 0; i--) {
			int sec = sections[i];
			if (sec == 0) {
				if (sb.length() > 0) {
					needZero = true;
				}
				continue;
			}
			// A zero is inserted when a whole section was skipped or the current section has no
			// thousands digit, so 100020003 reads 壹亿零贰万零叁.
			if (sb.length() > 0 && (needZero || sec < 1000)) {
				sb.append("零");
			}
			needZero = false;
			sb.append(section(sec)).append(SECTION_UNITS[i]);
		}
		return sb.toString();
	}

	/** 0~9999 的一节 */
	private static String section(int sec) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		int div = 1000;
		for (int pos = 3; pos >= 0; pos--) {
			int d = sec / div % 10;
			div /= 10;
			// Leading zeros add nothing, an inner run of zeros collapses into one zero character,
			// and trailing zeros are dropped: 1005 gives 壹仟零伍 and 1500 gives 壹仟伍佰.
			if (d == 0) {
				if (sb.length() > 0) {
					zero = true;
				}
			} else {
				if (zero) {
					sb.append("零");
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[pos]);
			}
		}
		return sb.toString();
	}
}
