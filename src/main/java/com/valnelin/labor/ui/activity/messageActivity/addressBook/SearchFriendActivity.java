/*
 * Shows the user's friend list from the JMessage contact API and filters it by a typed query when
 * the search button is tapped. allFriends holds the full list fetched once at start, and list
 * holds what the adapter shows. Each search rebuilds list from allFriends, so an earlier filter
 * never narrows a later one. The adapter reads list directly and loads each row's avatar
 * asynchronously. It tags the image view so that a result arriving after the row is recycled is
 * ignored.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.weight.RoundImageView;
import com.valnelin.labor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity {
    private ListView listView;
    private EditText et_input;
    private TextView tv_search;
    private Context mContext;
    private MyAdapter myAdapter;
    /**
     * Rows currently displayed; the adapter reads its size and items straight from here.
     */
    private List<UserInfo> list = new ArrayList<>();
    /**
     * Unfiltered copy of the fetched friends; searches read from it but never change it.
     */
    private List<UserInfo> allFriends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend_activity);
        mContext = this;
        listView = findViewById(R.id.listView);
        et_input = findViewById(R.id.et_input);
        tv_search = findViewById(R.id.tv_search);
        initData();
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
    }

    private void initData() {
        dialogShow();
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> userInfoList) {
                dialogDismiss();
                // Only result code 0 fills the lists; any other code leaves them empty after the
                // progress dialog closes.
                if (i == 0) {
                    list.addAll(userInfoList);
                    allFriends.addAll(userInfoList);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query = et_input.getText().toString();
                // An empty query leaves list as it is, so clearing the box does not bring back all
                // friends.
                if (!StringUtils.isEmpty(query)) {
                    list.clear();
                    for (int i = 0; i < allFriends.size(); i++) {
                        // Case-sensitive substring match on the user name; for example, the query
                        // "li" keeps "alice" but not "Li".
                        if (allFriends.get(i).getUserName().contains(query)) {
                            list.add(allFriends.get(i));
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates only when there is no recycled row; the holder is cached in the view's tag
            // to skip repeated findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.txl_item_listview, null);
                holder = new ViewHolder();
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.img_head = view.findViewById(R.id.img_head);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            UserInfo userInfo = list.get(i);
            if (userInfo != null) {
                holder.tv_name.setText(userInfo.getUserName());
                ViewHolder finalHolder = holder;
                // Marks the image view with the UserInfo this row now shows, for the identity
                // check in the callback.
                finalHolder.img_head.setTag(userInfo);
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        // If the row was reused for another user before the avatar arrived, the
                        // tag is a different object and this late bitmap is dropped.
                        if (finalHolder.img_head.getTag() != userInfo) {
                            return;
                        }
                        if (i == 0) {
                            finalHolder.img_head.setImageBitmap(bitmap);
                        } else {
                            finalHolder.img_head.setImageResource(R.mipmap.img_user_lt);
                        }
                    }
                });
            }
            return view;
        }
    }

    class ViewHolder {
        RoundImageView img_head;
        TextView tv_name;
    }
}
