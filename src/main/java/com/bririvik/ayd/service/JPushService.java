/*
 * Subclasses the JPush SDK's common service without adding any behavior.
 */
package com.bririvik.ayd.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
