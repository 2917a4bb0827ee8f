package com.jalmenex.project.activities.workplatform.datum;

import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 其他文件 search: from a kind's list, the files of that kind whose name holds the words, and a result's file information. */
@RunWith(RobolectricTestRunner.class)
public class DatumSearchJobTest {

    private static void file(Map<String, Object> by, String type, String name, int size) {
        store().insert("datum_files", Store.row("userId", String.valueOf(by.get("id")), "createBy", String.valueOf(by.get("id")),
                "userName", by.get("name"), "projId", String.valueOf(by.get("projId")), "parentId", "0", "type", type,
                "name", name, "suffix", "pdf", "size", size, "path", "", "createDate", "2026-12-10 09:00:00"));
    }

    @Test
    public void searchAKindAndSeeAFilesInformation() {
        Map<String, Object> me = signInManager("韩工");
        file(me, "1", "基坑支护方案", 2048);
        file(me, "1", "脚手架搭设方案", 1024);
        file(me, "2", "基坑开挖图", 4096);

        DatumIndexActivity index = open(DatumIndexActivity.class);
        clickRow(index.findViewById(R.id.datum_type_list), 1);
        DatumListActivity list = follow(index, DatumListActivity.class);
        click(list, R.id.search);
        DatumSearchActivity search = follow(list, DatumSearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("基坑");
        click(search, R.id.search_txt);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_result)).getRefreshableView();
        waitFor("the results", () -> rows(found) > 0);
        assertEquals(1, rows(found));
        assertEquals("基坑支护方案", rowText(found, 0, R.id.file_name));

        // the row's pop-up: its information
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.file_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.third).performClick();
        DatumDetailInfoActivity info = follow(search, DatumDetailInfoActivity.class);
        assertEquals("基坑支护方案", text(info, R.id.file_name));
        assertEquals("韩工", text(info, R.id.file_creat));
        assertEquals("2026-12-10 09:00:00", text(info, R.id.file_time));
    }
}
