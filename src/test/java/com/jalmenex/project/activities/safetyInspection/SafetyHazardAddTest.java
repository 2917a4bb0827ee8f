package com.jalmenex.project.activities.safetyInspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyHazardListAdapterCalendar;
import com.jalmenex.project.activities.safetyInspection.data.Danger;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * 新增安全隐患 from the hazard list: the form is filled through its pickers (company, urgency, check
 * item, person in charge, deadline) and a picture from the album, saved, and the hazard is listed
 * under 待整改.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyHazardAddTest {

    private SafetyInspectionStatisticsActivity activity;

    @Test
    public void hazardAddedOnTheFormIsListedAsWaiting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000103", 94);
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "新增", "待整改");
        Store store = BackendServer.start().store;
        Map<String, Object> wang = AccountHandlers.addUser(store, "13800000104", "secret1", "0", "王五");
        store.insert("projMembers", Store.row("projId", 94, "userId", wang.get("id"), "name", "王五", "mobile", "13800000104"));
        store.insert("labourUnits", Store.row("projId", 94, "name", "宏达建设"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "scaffold.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Without the statistics entry the screen opens on the hazard list.
        activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        View add = activity.findViewById(R.id.iv_click_add);
        assertTrue(Session.await(() -> add.getVisibility() == View.VISIBLE));
        add.performClick();
        View form = top(SafetyInspectionAddFragment.class).requireView();
        assertTrue(Session.await(() -> text(form, R.id.tv_select_jclx_value).equals("日常检查")));

        ((EditText) form.findViewById(R.id.et_select_qywz_value)).setText("3号楼东侧");
        form.findViewById(R.id.lay_select_cjdw).performClick();
        pickItem(0);
        form.findViewById(R.id.lay_select_jjjj).performClick();
        pickItem(1);
        form.findViewById(R.id.lay_select_jcxm).performClick();
        RecyclerView items = top(SafetyInspectionCheckProjectFragment.class).requireView().findViewById(R.id.rv_check);
        clickRow(items, 0);
        clickRow(items, 1);
        assertTrue(Session.await(() -> text(form, R.id.tv_lay_select_jcxm_value).equals("临边防护")));
        form.findViewById(R.id.lay_select_zgr).performClick();
        ListView people = top(SafetySettingSelectPeopleFragment.class).requireView().findViewById(R.id.contact);
        assertTrue(Session.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1));
        shadowOf(people).performItemClick(0);
        assertTrue(Session.await(() -> text(form, R.id.tv_lay_select_zgr_value).equals("王五")));
        form.findViewById(R.id.lay_select_zgqx).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2099, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.custom_voice_recorder_safe_hidden).findViewById(R.id.ed_description)).setText("临边无防护");
        ((EditText) form.findViewById(R.id.custom_voice_recorder_rectification_request).findViewById(R.id.ed_description)).setText("当日加设护栏");
        // The add tile opens the sheet; 图库 opens the album, where the picture is ticked.
        RecyclerView photos = form.findViewById(R.id.recycler_view_add);
        clickRow(photos, 0);
        pickItem(1);
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(album).clickOnItem(0);
        album.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Session.await(() -> photos.getAdapter().getItemCount() == 2));

        form.findViewById(R.id.tv_post_svae).performClick();
        SafetyHazardListFragment list = top(SafetyHazardListFragment.class);
        assertTrue(Session.await(() -> listed(list).size() == 1));
        Danger danger = listed(list).get(0);
        assertEquals("临边无防护", danger.getDangerDescribe());
        assertEquals("3号楼东侧", danger.getLocation());
        Map<String, Object> saved = store.find("safety_dangers", "id", danger.getId());
        assertEquals("王五", saved.get("rectificationPeopleName"));
        assertEquals("较大", saved.get("levelName"));
        assertEquals(1, ((List<?>) saved.get("files")).size());
    }

    private <T extends ISupportFragment> T top(Class<T> type) throws InterruptedException {
        assertTrue(Session.await(() -> type.isInstance(SupportHelper.getTopFragment(activity.getSupportFragmentManager()))));
        return type.cast(SupportHelper.getTopFragment(activity.getSupportFragmentManager()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pickItem(int index) throws InterruptedException {
        assertTrue(Session.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static void clickRow(RecyclerView rows, int position) throws InterruptedException {
        assertTrue(Session.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > position;
        }));
        rows.getChildAt(position).performClick();
    }

    private static List<Danger> listed(SafetyHazardListFragment list) {
        for (androidx.fragment.app.Fragment child : list.getChildFragmentManager().getFragments()) {
            if (child instanceof SafetyInspectionCommonChildListFragment && child.getView() != null) {
                RecyclerView rows = child.getView().findViewById(R.id.view_main);
                return ((SafetyHazardListAdapterCalendar) rows.getAdapter()).getItems();
            }
        }
        return java.util.Collections.emptyList();
    }
}
