/*
 * Empty subclass used as JPush's common service entry point.
 */
package com.rallarex.calendar.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
