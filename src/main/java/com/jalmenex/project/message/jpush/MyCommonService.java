package com.jalmenex.project.message.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光长连接服务
 */

public class MyCommonService extends JCommonService {
}
