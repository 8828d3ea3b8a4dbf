package com.fenmero.xw.business.main.service;

import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * OPPO消息推送
 */
public class OppoPushService extends DataMessageCallbackService {
}
