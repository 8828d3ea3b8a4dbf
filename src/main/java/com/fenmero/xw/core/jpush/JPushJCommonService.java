/*
 * Subclasses JPush's JCommonService without overrides, inheriting its behavior unchanged.
 */
package com.fenmero.xw.core.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushJCommonService extends JCommonService {

}
