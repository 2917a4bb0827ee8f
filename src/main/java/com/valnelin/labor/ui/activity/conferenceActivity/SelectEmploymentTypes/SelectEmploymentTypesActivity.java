/*
 * Shows a grid of three employment type labels and returns the tapped one to the caller. The
 * caller's current choice arrives as the "yglx" extra and stays highlighted until the user taps.
 * After a tap, only the tapped cell is highlighted. The screen closes 200 ms later with result
 * code 10 and the label under "employment_types".
 */
package com.valnelin.labor.ui.activity.conferenceActivity.SelectEmploymentTypes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectEmploymentTypesActivity extends BaseActivity {

    private Context mContext;
    private MyGridView mGrYglx;
    private String yglx;
    private List<String> list = null;
    /**
     * Holds the tapped position, or -1 until the first tap; while it is -1, the highlight follows
     * yglx instead.
     */
    private int selectPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_employment_types_activity);
        yglx = getIntent().getStringExtra("yglx");
        initView();
    }

    private void initView() {
        mContext=this;


        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("用工类型");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });


        // 用工类型(全部、包工、点工)
        if (list == null) {
            // The field starts as null, so the labels are added on the first initView call; their
            // order sets the positions that map to the returned label.
            list = new ArrayList<>();
            list.add("全部");
            list.add("包工");
            list.add("点工");
        }
        mGrYglx = findViewById(R.id.gr_yglx);
        MyAdapter myAdapter = new MyAdapter();
        mGrYglx.setAdapter(myAdapter);

        mGrYglx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPos = position;
                myAdapter.notifyDataSetChanged();
                // The delay keeps the new highlight on screen for 200 ms before finishing; the
                // no-argument Handler posts to the current thread's looper, which here is the main
                // thread that delivers the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("employment_types", list.get(position));
                        setResult(10, intent);
                        finish();
                    }
                }, 200);
            }
        });
    }



    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused convertView brings its holder in the tag and its old
            // background; one of the background branches below runs on every call to overwrite
            // that background.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(list.get(position));
            // Example: with yglx equal to the second label and no tap yet, position 1 gets the
            // selected background and positions 0 and 2 the plain one; after a tap on position 2,
            // selectPos is 2, so this test fails for every row and only the check below marks
            // position 2.
            if (selectPos == -1 && list.get(position).equals(yglx)) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            } else {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs);
            }
            if (position == selectPos) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            }


            return convertView;
        }

    }

    class ViewHolder {
        public TextView tv_name;
        public RelativeLayout rl;
    }
}
