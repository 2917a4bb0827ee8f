/*
 * Checks the mobile clock-in plan for a user signed in on project 11. The purchase screen asks for
 * a payment method, then, once Alipay is picked, for an installed pay app, and its purchase record
 * lists no order afterwards. A direct isOpenFace request for the project replies with retCode
 * 100100. Each test runs after signIn has set up the session for PROJ, and each waits on the
 * backend's asynchronous replies through waitFor.
 */
package com.jalmenex.project.activities.clock.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.FaceNetworkDao;
import com.jalmenex.project.activities.clock.model.OpenResultBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mobile clock-in plan: buying it stays unpaid, so the project's clock-in stays closed. */
@RunWith(RobolectricTestRunner.class)
public class PlanToBuyActivityTest {

    /**
     * Project id used both for the signed-in session and for the isOpenFace request, so both
     * concern the same project.
     */
    private static final int PROJ = 11;
    private Context context;

    /**
     * Runs before each test, so every screen and request below finds a signed-in session on PROJ.
     */
    @Before
    public void signIn() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13900000011", PROJ);
    }

    @Test
    public void payingNeedsAMethodAndAnInstalledPayAppAndBuysNothing() throws InterruptedException {
        // With no method picked yet, confirming payment only raises a toast.
        PlanToBuyActivity screen = Robolectric.buildActivity(PlanToBuyActivity.class).setup().get();
        screen.findViewById(R.id.tv_qrzf).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Picking the Alipay row makes confirmation look for the pay app, which the test device
        // lacks, so no order is placed.
        screen.findViewById(R.id.rl_zfb).performClick();
        screen.findViewById(R.id.tv_qrzf).performClick();
        assertEquals("请先安装支付宝App", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_gmjl).performClick();
        HistorySetMealActivity history = Robolectric.buildActivity(HistorySetMealActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView orders = ((PullToRefreshListView) history.findViewById(R.id.list_view)).getRefreshableView();
        // The wait ends only once the clockPlanOrder table is empty and the list has an adapter,
        // so the count below is read from a loaded list.
        waitFor("the orders", () -> BackendServer.start().store.table("clockPlanOrder").isEmpty() && orders.getAdapter() != null);
        // Header and footer rows are subtracted from the adapter count because the pull-to-refresh
        // list adds them, so 0 means no order rows at all.
        assertEquals(0, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
    }

    @Test
    public void withNoPaidPlanTheProjectsClockInIsClosed() throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>();
        // The Handler callback stores the raw JSON reply carried in msg.obj and returns true to
        // mark the message as handled.
        FaceNetworkDao.getInstance().isOpenFace(context, PROJ, new Handler(Looper.getMainLooper(), msg -> {
            reply.set((String) msg.obj);
            return true;
        }));
        // isOpenFace answers asynchronously, so the assertion waits until the handler has stored a
        // reply.
        waitFor("the reply", () -> reply.get() != null);
        // The reply is parsed by Gson into OpenResultBean, and only its retCode is compared.
        assertEquals("100100", new Gson().fromJson(reply.get(), OpenResultBean.class).getRetCode());
    }
}
