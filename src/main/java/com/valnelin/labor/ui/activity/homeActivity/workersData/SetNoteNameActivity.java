/*
 * Edits a friend's note name. The field is prefilled from the bzm extra and limited to 20
 * characters. Done saves the trimmed text in two places: remotely on the IM user info,
 * asynchronously, and locally on the friends table, at once. The text is then handed back to the
 * caller.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.query.Update;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.FriendEntry;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.TitleBarUtils;

/**
 * A friend's note name (extras: bzm, the current one; user, the friend's IM user name). Saving it
 * keeps it on the friend and returns it (result 1, extra updateName).
 */
public class SetNoteNameActivity extends BaseActivity {

    private EditText mEtName;
    private String mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_note_name);
        mUser = getIntent().getStringExtra("user");
        mEtName = findViewById(R.id.et_note_name);
        mEtName.setText(getIntent().getStringExtra("bzm"));
        // Limits the field to 20 characters and blocks spaces being typed.
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtName, 20);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("设置备注名");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        titleBarUtils.setRightText("完成");
        titleBarUtils.setRightTextListener(v -> save());
    }

    private void save() {
        // Trimmed, so a name of only spaces is saved as an empty string.
        String name = mEtName.getText().toString().trim();
        // Without a user extra nothing is stored, but the name is still returned as the result
        // below.
        if (mUser != null) {
            // Asynchronous: the note name is set on the remote user info only when the lookup
            // succeeds (status 0 with info). A failure is silently ignored.
            JMessageClient.getUserInfo(mUser, new GetUserInfoCallback() {
                @Override
                public void gotResult(int status, String desc, UserInfo info) {
                    if (status == 0 && info != null) {
                        info.setNotename(name);
                    }
                }
            });
            // Runs immediately without waiting for the callback, so the local row can change even
            // when the remote update fails. It matches on Username alone, so every friends row
            // with that username is updated, whatever its owner or app key.
            new Update(FriendEntry.class).set("NoteName=?", name).where("Username=?", mUser).execute();
        }
        // The result is sent regardless of whether either store succeeded.
        setResult(1, new Intent().putExtra("updateName", name));
        finish();
    }
}
