package com.norvevik.lyygame.presentation.view.pay.bankpay;

/**
 * 借记卡有效期选择界面
 */

public class ValidityTimeSelectAdapter {}
