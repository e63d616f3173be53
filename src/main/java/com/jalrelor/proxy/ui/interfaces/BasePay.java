package com.jalrelor.proxy.ui.interfaces;

/**
 * 处理支付的基类
 */

public abstract class BasePay {

}
