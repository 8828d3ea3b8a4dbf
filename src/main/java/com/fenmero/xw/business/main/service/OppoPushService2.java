package com.fenmero.xw.business.main.service;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * OPPO消息推送
 */
public class OppoPushService2 extends CompatibleDataMessageCallbackService {
}
