/*
 * Walks the storage once, when the controller is built and on the calling thread, and sorts every
 * non-empty, non-hidden file into one of three page lists. The pager's adapter builds a
 * multiple-choice list for each page. A tap toggles a file in one selection set shared by all
 * pages. When the user sends, every chosen file goes to the conversation taken from the intent,
 * and the screen closes with the count sent.
 */
package com.jalmenex.project.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.SendFileActivity;
import com.jalmenex.project.view.IM.SendFileView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 发送文件的逻辑处理: lists the files on the device's storage by kind (documents, pictures, others),
 * one page each, lets the user choose some and sends each as a file message into the conversation
 * the screen was opened for (extras "groupId", or "targetId" with "targetAppKey").
 */
public class SendFileController implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Extensions are compared in lower case and without the dot; a file matching neither list goes
     * to the third page.
     */
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps");
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /** How deep the storage folders are searched. */
    private static final int MAX_DEPTH = 4;

    private final SendFileActivity mContext;
    private final SendFileView mView;
    /**
     * Index 0 holds documents, 1 pictures and 2 the rest, matching the tab ids in onClick and the
     * pager positions.
     */
    private final List<List<File>> mPages = new ArrayList<>();
    /**
     * The set survives pages being rebuilt, keeps files in the order they were chosen, and holds
     * each file only once, so no file is sent twice.
     */
    private final Set<File> mSelected = new LinkedHashSet<>();

    public SendFileController(SendFileActivity context, SendFileView view) {
        mContext = context;
        mView = view;
        // All three lists must exist before scan, which adds to them by index 0 to 2.
        for (int i = 0; i < 3; i++) {
            mPages.add(new ArrayList<File>());
        }
        scan(Environment.getExternalStorageDirectory(), 0);
        mView.setAdapter(new FilePagerAdapter());
    }

    private void scan(File dir, int depth) {
        // listFiles gives null for a folder that is not readable or does not exist, and the scan
        // just stops there.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Files compare by path, so within each folder entries are listed by name, and the whole
        // walk is depth-first.
        Arrays.sort(files);
        for (File f : files) {
            // Hidden files and hidden folders are both skipped.
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                // The root is depth 0, so files in root/a/b/c/d are listed but folders below d are
                // not entered.
                if (depth < MAX_DEPTH) {
                    scan(f, depth + 1);
                }
            } else if (f.length() > 0) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                // "Photo.JPG" gives "jpg", which is a picture; "a.tar.gz" gives "gz", which is
                // other; a name with no dot gives "", which is other.
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
                mPages.get(DOCUMENTS.contains(ext) ? 0 : PICTURES.contains(ext) ? 1 : 2).add(f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.return_btn) {
            mContext.finish();
        } else if (id == R.id.doc_tab) {
            mView.setCurrentItem(0);
        } else if (id == R.id.image_tab) {
            mView.setCurrentItem(1);
        } else if (id == R.id.other_tab) {
            mView.setCurrentItem(2);
        } else if (id == R.id.send_file_btn) {
            sendFiles();
        }
    }

    private void sendFiles() {
        if (mSelected.isEmpty()) {
            CommonUtilsKt.showShortToast(mContext, "请选择文件");
            return;
        }
        Conversation conv = conversation();
        if (conv == null) {
            CommonUtilsKt.showShortToast(mContext, "聊天服务未登录");
            return;
        }
        // Only files that are actually sent are counted; a file that has gone missing shows a
        // toast and the rest are still sent.
        int sent = 0;
        for (File file : mSelected) {
            try {
                JMessageClient.sendMessage(conv.createSendFileMessage(file, file.getName()));
                sent++;
            } catch (FileNotFoundException e) {
                CommonUtilsKt.showShortToast(mContext, "文件不存在：" + file.getName());
            }
        }
        // RESULT_OK is returned even when sent is 0.
        Intent intent = new Intent();
        intent.putExtra("sendFileNum", sent);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    private Conversation conversation() {
        Intent intent = mContext.getIntent();
        // A groupId of 0, the default when the extra is absent, means a single chat with targetId
        // and targetAppKey.
        long groupId = intent.getLongExtra("groupId", 0);
        if (groupId != 0) {
            Conversation conv = JMessageClient.getGroupConversation(groupId);
            // An existing conversation is reused; otherwise one is created, and sendFiles still
            // checks the result for null.
            return conv != null ? conv : Conversation.createGroupConversation(groupId);
        }
        String targetId = intent.getStringExtra("targetId");
        String appKey = intent.getStringExtra("targetAppKey");
        Conversation conv = JMessageClient.getSingleConversation(targetId, appKey);
        return conv != null ? conv : Conversation.createSingleConversation(targetId, appKey);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted tab in step with swipes, not only with tab taps.
        mView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** One list of files per kind; a tap chooses a file or lets it go again. */
    private class FilePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's ListView is its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may destroy and rebuild pages, so the checked rows are restored from
            // mSelected each time a page is made.
            final List<File> files = mPages.get(position);
            List<String> names = new ArrayList<>();
            for (File f : files) {
                names.add(f.getName());
            }
            final ListView list = new ListView(mContext);
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < files.size(); i++) {
                list.setItemChecked(i, mSelected.contains(files.get(i)));
            }
            list.setOnItemClickListener((parent, view, index, rowId) -> {
                File f = files.get(index);
                // remove returns false when the file was not chosen, so the tap adds it instead;
                // this toggles the file.
                if (!mSelected.remove(f)) {
                    mSelected.add(f);
                }
                // The row is set from the set's state, so it shows the same thing as mSelected
                // whatever the ListView toggled by itself.
                list.setItemChecked(index, mSelected.contains(f));
                mView.setSelectedCount(mSelected.size());
            });
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the list that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
