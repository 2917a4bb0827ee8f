/*
 * Checks that pulling face changes from the backend updates the local face database, and that
 * matching and the face list then use the new data. Two faces are seeded locally, then ADD, DEL
 * and UPDATE changes for this project are queued in the store, plus an ADD for another project.
 * After the pull the library must hold W2 with its new feature and W3, and nothing else. A
 * FaceServer initialised from the database then matches a probe feature, and the adapter's row
 * shows the matched name and team.
 */
package com.jalmenex.project.activities.clock;

import android.content.Context;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arcsoft.face.FaceFeature;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.db.FaceBean;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.faceserver.CompareResult;
import com.jalmenex.project.activities.clock.faceserver.FaceServer;
import com.jalmenex.project.activities.clock.util.UpdateFaceUtils;
import com.jalmenex.project.activities.clock.widget.ShowFaceInfoAdapter;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The face library follows the server's face changes, and matched faces show in the face list. */
@RunWith(RobolectricTestRunner.class)
public class FaceLibraryTest {

    private static final int PROJ = 9;

    /**
     * Builds a 256-byte feature whose byte i is base + i mod 7, Base64-encoded without line
     * breaks. For example, feature(60) starts 60, 61, …, 66, 60. Nearby bases give similar
     * features, which the match below relies on.
     */
    private static String feature(int base) {
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (base + i % 7);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * A queued change for PROJ; featureLength "256" matches the byte count that feature produces.
     */
    private static Map<String, Object> change(String type, String workerNo, String name, String feature) {
        return Store.row("projId", PROJ, "operateType", type, "workerNo", workerNo, "name", name, "groupName", "钢筋班",
                "job", "钢筋工", "feature", feature, "featureLength", "256", "pulledBy", new HashSet<>());
    }

    /**
     * Indexes faces by worker number; a later face with the same workerNo overwrites an earlier
     * one.
     */
    private static Map<String, FaceBean> byWorker(FaceDao dao) {
        Map<String, FaceBean> faces = new HashMap<>();
        for (FaceBean face : dao.findAllFace()) {
            faces.put(face.getWorkerNo(), face);
        }
        return faces;
    }

    @Test
    public void pulledChangesUpdateTheLibraryAndTheMatchShowsInTheList() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        Session.signIn(context, "13900000009", PROJ);
        FaceDao dao = new FaceDao(context);
        dao.deleteAllFace();
        dao.addFace("张三", "W1", "钢筋班", "钢筋工", feature(10), "256", String.valueOf(PROJ));
        dao.addFace("李四", "W2", "钢筋班", "钢筋工", feature(40), "256", String.valueOf(PROJ));
        store.table("faceChange").clear();
        store.insert("faceChange", change("ADD", "W3", "王五", feature(90)));
        store.insert("faceChange", change("DEL", "W1", "张三", ""));
        store.insert("faceChange", change("UPDATE", "W2", "李四", feature(60)));
        // A change for another project: the expected size of 2 shows that W9 was not added.
        store.insert("faceChange", Store.row("projId", PROJ + 1, "operateType", "ADD", "workerNo", "W9", "name", "外人",
                "feature", feature(5), "pulledBy", new HashSet<>()));

        // The pull completes in the background, so the library is polled below.
        UpdateFaceUtils.getInstance().updateFaceFeature(null, null);
        waitFor("the faces of W3", () -> byWorker(dao).containsKey("W3") && !byWorker(dao).containsKey("W1"));
        Map<String, FaceBean> faces = byWorker(dao);
        // W1 deleted, W2 updated and W3 added leave 2 faces.
        assertEquals(2, faces.size());
        assertEquals(feature(60), faces.get("W2").getFeature());
        assertEquals("王五", faces.get("W3").getName());

        FaceServer server = FaceServer.getInstance();
        // unInit before init makes the server load from the just-updated database.
        server.unInit();
        assertTrue(server.init(context, dao));
        // Probe feature(61) differs from W2's feature(60) by 1 in each byte, while W3's
        // feature(90) is far off, so the top match is expected to be W2.
        CompareResult match = server.getTopOfFaceLib(new FaceFeature(Base64.decode(feature(61), Base64.DEFAULT)));
        server.unInit();
        assertEquals("W2", match.getWorkerNo());

        List<CompareResult> shown = new ArrayList<>();
        shown.add(match);
        ShowFaceInfoAdapter adapter = new ShowFaceInfoAdapter(shown, context);
        RecyclerView.Adapter list = adapter;
        // Goes through RecyclerView.Adapter's public createViewHolder and bindViewHolder, with a
        // plain FrameLayout as parent.
        RecyclerView.ViewHolder holder = list.createViewHolder(new FrameLayout(context), 0);
        list.bindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("李四", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        // The team text carries the prefix "班组：" before the group name.
        assertEquals("班组：钢筋班", ((TextView) holder.itemView.findViewById(R.id.tv_group)).getText().toString());
    }
}
