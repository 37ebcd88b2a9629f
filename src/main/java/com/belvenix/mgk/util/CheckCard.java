/*
 * Format checks for ID card numbers, mobile numbers and e-mail addresses, each returning false for
 * null instead of throwing.
 */
package com.belvenix.mgk.util;

public class CheckCard {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODE = "10X98765432";

	/**
	 * 18位身份证号码, the last digit checked against the weighted sum of the first 17.
	 */
	public static boolean validateIDCard(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHT[i];
		}
		// The weighted sum modulo 11 picks the expected check character from CHECK_CODE: remainder
		// 0 needs '1' and remainder 2 needs 'X', and a lowercase x is accepted.
		return CHECK_CODE.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	/**
	 * 手机号码: 11 digits starting with 1.
	 */
	public static boolean validateMoblie(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * 电子邮箱格式
	 */
	public static boolean isNameAdressFormat(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
