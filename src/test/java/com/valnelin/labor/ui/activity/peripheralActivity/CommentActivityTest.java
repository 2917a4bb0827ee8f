/*
 * Seeds one product with one specification and three comments by the signed-in worker, exactly one
 * of which has an image URL. It then walks from MainActivity's shop tab to the product's details
 * and opens the see-all comments screen. There it checks the two tab labels and the list size,
 * then switches to the with-pictures tab. The product is picked at the last list position, where
 * the newly inserted row is expected. After the switch the list must shrink to the one pictured
 * comment and that tab's text must turn red.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.PeripheralFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A product's comments from its details: all of them, or only those with pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void allCommentsOrThoseWithPictures() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000026", "褚二六");
        // insert returns the stored row; its generated id links the specification and the comments
        // to this product.
        Map<String, Object> vest = store.insert("worker_goods", Store.row("goodsName", "反光背心", "price", 30.0, "freight", 0.0,
                "monthSaleCount", 8));
        store.insert("worker_goods_categories", Store.row("goodsId", vest.get("id"), "category", "L", "price", 30.0, "stock", 5));
        // This comment and the next carry an empty commentImage, so they count only under all; the
        // third has a URL and is the only one with a picture, which gives the labels 3 and 1.
        store.insert("worker_goods_comments", Store.row("goodsId", vest.get("id"), "userId", me.get("id"), "comment", "夜里很显眼",
                "score", 5, "commentImage", "", "commentDate", System.currentTimeMillis()));
        store.insert("worker_goods_comments", Store.row("goodsId", vest.get("id"), "userId", me.get("id"), "comment", "尺码偏大",
                "score", 3, "commentImage", "", "commentDate", System.currentTimeMillis()));
        store.insert("worker_goods_comments", Store.row("goodsId", vest.get("id"), "userId", me.get("id"), "comment", "实物如图",
                "score", 4, "commentImage", "http://127.0.0.1:1/vest.jpg", "commentDate", System.currentTimeMillis()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_iv_ambitus).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag(PeripheralFragment.class.getName());
        RecyclerView goods = shop.getView().findViewById(R.id.fragment_peripheral_recyclerView);
        // The expected count is read from the table itself, so any products already in the store
        // are included.
        int listed = store.table("worker_goods").size(); // the vest is the newest
        // Waits until the adapter exists and holds every product, so listed - 1 is a valid
        // position.
        waitFor("the goods listed", () -> goods.getAdapter() != null && ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == listed);
        shadowOf(main).clearNextStartedActivities();
        BaseQuickAdapter<?, ?> goodsAdapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // Calls the adapter's click listener directly with the last index, so no row view needs to
        // be laid out.
        goodsAdapter.getOnItemClickListener().onItemClick(goodsAdapter, goods, listed - 1);
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView title = details.findViewById(R.id.activity_product_details_tv_title);
        // Waiting for the title shows the product's data has arrived before see-all is tapped.
        waitFor("title 反光背心", () -> "反光背心".contentEquals(title.getText()));

        details.findViewById(R.id.activity_product_details_tv_see_all).performClick();
        Intent toComments = shadowOf(details).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, toComments).setup().get();
        RecyclerView list = comments.findViewById(R.id.activity_comment_recyclerView);
        TextView withPictures = comments.findViewById(R.id.activity_comment_btn_commImg);
        // The labels are asserted only after the list holds all three comments, so the loaded data
        // is in place when they are read.
        waitFor("3 in list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        assertEquals("全部(3)", ((TextView) comments.findViewById(R.id.activity_comment_btn_all)).getText().toString());
        assertEquals("有图(1)", withPictures.getText().toString());

        withPictures.performClick();
        waitFor("1 in list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // getColor resolves the red resource to an int, which is compared with the tab's current
        // text color to show the tab is selected.
        assertEquals(comments.getResources().getColor(R.color.red), withPictures.getCurrentTextColor());
    }
}
