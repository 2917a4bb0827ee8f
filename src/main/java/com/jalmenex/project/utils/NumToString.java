/*
 * Converts a decimal numeral string into the Chinese financial form of an amount: digit and unit
 * characters for the integer part, then 元, then either 角 and 分 or 整, with 负 in front of negative
 * amounts. The single static method first normalises the input through DecimalFormat. It then
 * walks the integer digits from left to right, adding a digit character and its unit for each one.
 * A series of rewrite loops removes redundant zero characters before the fraction units and the
 * sign are added.
 */
package com.jalmenex.project.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumToString {
	public static String init(String arabicNumerals) {
		if (arabicNumerals.equals("0") || arabicNumerals.equals("0.0") || arabicNumerals.equals("0.00")) {
			return "零";
		}
		StringBuffer chinese = new StringBuffer();
		String checkArabicNumerals = null;
		try {
			double checkArabicNumeralsDouble = Double.parseDouble(arabicNumerals);
			// Locale.ROOT keeps '.' as the decimal separator, so the split below works. The
			// "##.##" pattern rounds to at most two fraction digits, drops trailing zeros and adds
			// no grouping, so "12.50" becomes "12.5".
			checkArabicNumerals = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ROOT)).format(checkArabicNumeralsDouble);
		} catch (NumberFormatException ex) {
			System.out.println("请输入正确的值！");
			// Unparseable input only prints a message and returns null, so callers must handle a
			// null result.
			return null;
		}
		String c[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
		boolean negative = checkArabicNumerals.startsWith("-");
		if (negative) {
			checkArabicNumerals = checkArabicNumerals.substring(1);
		}
		String[] split = checkArabicNumerals.split("\\.");
		String zhengshu = split[0];
		String xiaoshu = "";
		if (split.length > 1) {
			xiaoshu = split[1];
		}
		boolean lasiszero = false;
		int j = 0;
		for (int i = 0; i < zhengshu.length(); i++) {
			// 从左去整数部分 中每一位 对应的数字
			chinese.append(c[zhengshu.charAt(i) - '0']);
			// 如果是0，c数组应该输出零
			if (c[zhengshu.charAt(i) - '0'] == "零") {
				lasiszero = false;
			} else {
				lasiszero = true;
			}
			// 记录要加的单位
			j = zhengshu.length() - i - 1;
			if (j % 4 == 1 && lasiszero) {
				chinese.append("拾");
			} else if (j % 4 == 2 && lasiszero) {
				chinese.append("佰");
			} else if (j % 4 == 3 && lasiszero) {
				chinese.append("仟");
			} else if (j % 4 == 0 && j / 4 == 1) {
				chinese.append("万");
			} else if (j % 4 == 0 && j / 4 == 2) {
				chinese.append("亿");
			} else if (j % 4 == 0 && j / 4 == 3) {
				chinese.append("兆");
			}
		}

		// 简单去“零”操作
		while (chinese.indexOf("零零") != -1) {
			chinese.replace(chinese.indexOf("零零"), chinese.indexOf("零零") + 2, "零");
		}
		while (chinese.indexOf("零亿") != -1) {
			chinese.replace(chinese.indexOf("零亿"), chinese.indexOf("零亿") + 2, "亿");
		}
		while (chinese.indexOf("零万") != -1) {
			chinese.replace(chinese.indexOf("零万"), chinese.indexOf("零万") + 2, "万");
		}
		while (chinese.indexOf("零兆") != -1) {
			chinese.replace(chinese.indexOf("零兆"), chinese.indexOf("零兆") + 2, "兆");
		}
		while (chinese.length() > 0 && chinese.charAt(chinese.length() - 1) == '零') {
			if (chinese.charAt(chinese.length() - 1) == '零') {
				chinese.deleteCharAt(chinese.length() - 1);
			}
		}
		// This happens when a whole ten-thousand group is zero. For example, 100000000 reduces to
		// 壹亿万 before this step and to 壹亿 after it.
		if (chinese.indexOf("亿万") != -1) {
			chinese.replace(chinese.indexOf("亿万"), chinese.indexOf("亿万") + 2, "亿");
		}
		// 整数部分转化结束，+上"元"字
		chinese.append("元");
		if ("00".equals(xiaoshu) || xiaoshu == "") {
			chinese.append("整");
		} else {
			// Pads a single fraction digit so that ".5" is read as 5 角 rather than 5 分. For
			// example, 1005.5 yields 壹仟零伍元伍角.
			if (xiaoshu.length() == 1) {
				xiaoshu += "0";
			}
			int xiaoshu_int = Integer.parseInt(xiaoshu.substring(0, 2));
			int dsm = xiaoshu.length() > 2 ? 2 : xiaoshu.length(); // 取小数点后两位
			// Zero fraction digits add nothing. An amount below one 元, such as 0.05, has had its
			// integer 零 stripped above and gives 元伍分.
			for (int i = 0; i < dsm; i++) {
				if (i == 0 && c[xiaoshu.charAt(i) - '0'] != "零") {
					// 如果是非零 则+上
					chinese.append(c[xiaoshu.charAt(i) - '0']);
					// 小数点 0位则 +角
					chinese.append("角");
				} else if (i == 1 && c[xiaoshu.charAt(i) - '0'] != "零") {
					// 小数点后一位则+分
					chinese.append(c[xiaoshu.charAt(i) - '0']);
					chinese.append("分");
				}
			}
		}
		if (negative) {
			chinese.insert(0, "负");
		}
		return chinese.toString();
	}

}
