package com.valnelin.labor;

import com.valnelin.labor.dragger.component.AppComponent;
import com.valnelin.labor.dragger.component.DaggerAppComponent;
import com.valnelin.labor.dragger.module.AppModule;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.UserEntry;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The worker side's application-wide state: its Dagger app component, the project managers' ids
 * (allManager, from the home tab), the friend requests sent (forAddFriend) and the signed-in IM
 * user's entry.
 */
public class MyApplication {

    private static final MyApplication INSTANCE = new MyApplication();

    /** Ids of the project's managers (HomeFragment fills it from the server). */
    public static List<String> allManager = new ArrayList<>();

    /** IM user names this worker has sent a friend request to. */
    public static List<String> forAddFriend = new ArrayList<>();

    private static AppComponent appComponent;

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    public static synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(INSTANCE)).build();
        }
        return appComponent;
    }

    /** The stored entry of the signed-in IM user; null when nobody is signed in to IM. */
    public static UserEntry getUserEntry() {
        UserInfo info = JMessageClient.getMyInfo();
        if (info == null) {
            return null;
        }
        return UserEntry.getUser(info.getUserName(), info.getAppKey());
    }
}
