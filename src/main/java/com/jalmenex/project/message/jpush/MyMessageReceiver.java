/*
 * Decides where the app opens when a user taps a JPush notification. For a logged-in user, the
 * notification extras are parsed from JSON into a NotificationBean. A project id is stored as the
 * current pid, and the user type together with the notification type chooses which list screen
 * opens above HomeActivity. Not being logged in, a missing project id or an empty user type each
 * lead to the login route through ARouter.
 */
package com.jalmenex.project.message.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.DataReportMessageActivity;
import com.jalmenex.project.activities.IM.ProjNewsListActivity;
import com.jalmenex.project.activities.IM.SafetyMessageActivity;
import com.jalmenex.project.activities.IM.ZhgdNewsListActivity;
import com.jalmenex.project.activities.epidemic.HealthMessageActivity;
import com.jalmenex.project.utils.SesSharedReferences;

/**
 * 接收推送扩展消息
 */
public class MyMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // The login check runs first, so nothing in the extras is read for a logged-out user.
        if (SesSharedReferences.getUsrLoginState(context)) {
            // notificationExtras is parsed as JSON, so its keys must match the NotificationBean
            // field names for the fields to be filled.
            NotificationBean extraBean = new Gson().fromJson(notificationMessage.notificationExtras, NotificationBean.class);
            String notification_type = extraBean.getNotification_type();//1-项目 2-怎管家 3-健康消息 4-安全共享 6-数据上报
            String projId = extraBean.getProjId();
            Log.d("lxp", "==============projId=======================" + projId);

            if (TextUtils.isEmpty(projId)) {
                //前往登录界面
                ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();

            } else {
                // HttpCommonInterceptor reads getPid on each request, so this id goes out as the
                // pid header on later calls. A non-numeric projId makes parseInt throw
                // NumberFormatException.
                SesSharedReferences.setPid(context, Integer.parseInt(projId));

                //投送通知到首页
                Intent intent = new Intent(context, HomeActivity.class);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String userType = SesSharedReferences.getUserType(context);
                if (!TextUtils.isEmpty(userType)) {
                    // Only user types "0" and "2" open anything; any other non-empty type starts
                    // no activity.
                    if ("0".equals(userType)) {
                        //企业人员
                        if ("1".equals(notification_type)) {
                            // startActivities stacks the intents in order, so HomeActivity sits
                            // under the list screen and Back from the list returns home.
                            context.startActivities(new Intent[]{intent, new Intent(context, ProjNewsListActivity.class)});
                        } else {
                            context.startActivity(intent);
                        }
                        Log.d("lxp", "=====企业人员================================");

                    } else if ("2".equals(userType)) {
                        //项目人员
                        switch (notification_type != null ? notification_type : "") {
                            // A null notification_type is switched as an empty string, because a switch
                            // on a null String throws NullPointerException.
                            case "1"://项目信息:跳转到项目信息页面
                                context.startActivities(new Intent[]{intent, new Intent(context, ProjNewsListActivity.class)});

                                break;

                            case "2"://怎管家信息:跳转到怎管家页面
                                context.startActivities(new Intent[]{intent, new Intent(context, ZhgdNewsListActivity.class)});
                                break;

                            case "3"://健康消息:跳转到健康消息页面

                                context.startActivities(new Intent[]{intent, new Intent(context, HealthMessageActivity.class)});
                                break;

                            case "4"://安全消息:跳转到安全共享页面
                                context.startActivities(new Intent[]{intent, new Intent(context, SafetyMessageActivity.class)});
                                break;

                            case "6"://数据上报信息:跳转到数据上报页面
                                context.startActivities(new Intent[]{intent, new Intent(context, DataReportMessageActivity.class)});

                                break;

                            // Unknown or missing notification types open only HomeActivity.
                            default:
                                context.startActivity(intent);
                                break;
                        }

                    }

                } else {
                    //前往登录界面
                    ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                }

            }

        } else {
            //还未登录  前往登录界面
            ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
        }


    }
}
