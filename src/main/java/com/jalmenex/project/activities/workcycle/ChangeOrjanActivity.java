/*
 * Shows an organization tree fetched from the server, filtered by the search text, and lets the
 * user pick one node. Each query reply rebuilds two lists: allNodes holds every node down to four
 * levels, and topNodes holds only the rows on screen, starting with the root alone. Tapping a
 * row's icon expands or collapses it, copying its children from allNodes into topNodes or removing
 * its descendants. Tapping a row's text sends the chosen organization to the server for project
 * xm_id and closes the screen on success. Without xm_id, it instead broadcasts the chosen id and
 * name and closes.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.OfficeTreeBean;
import com.jalmenex.project.bean.OfficeTreeResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.interfaces.TreelistCallBack;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.treelist.TreeAdapter;
import com.jalmenex.project.view.treelist.TreeNode;

import java.util.ArrayList;

/**
 * 机构切换
 */
public class ChangeOrjanActivity extends BaseActivity {
    private Gson gson;
    private DialogProgress progress;
    private TreeAdapter treeViewAdapter;
    /**
     * These are the rows currently on screen, in display order; the adapter receives this list,
     * and the callbacks index into it by row position.
     */
    private ArrayList<TreeNode> topNodes = new ArrayList<>();
    /**
     * This holds every node built from the last reply; when a row is expanded, its children are
     * found here by parent id.
     */
    private ArrayList<TreeNode> allNodes = new ArrayList<>();
    private OrganDao organDao;
    private EditText seach;

    /**
     * This is the search filter passed to getOfficeTree; an empty string is sent when the box is
     * empty.
     */
    private String name = "";
    /**
     * This comes from the choose_guishu extra, and only whether it is null matters: it picks the
     * broadcast action for the selection.
     */
    private String tag;
    /**
     * Replies with what 500 answer the tree query and rebuild both lists; replies with 504 answer
     * updateOffice. Both branches dismiss the progress dialog shown by initDate or textClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    OfficeTreeResult consult = gson.fromJson((String) msg.obj, OfficeTreeResult.class);
                    // Both lists are emptied before the retCode check, so each tree reply discards
                    // the previous tree whether or not it succeeds.
                    topNodes.clear();
                    allNodes.clear();
                    if (consult != null && consult.getRetCode().equals(ResultCode.retCode_ok)) {
                        upAdapter(consult.getResult());
                    } else if (consult != null) {
                        CommonUtilsKt.showShortToast(ChangeOrjanActivity.this, consult.getMessage());
                    }
                    break;
                case 504:
                    progress.dismiss();
                    BaseResult baseResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (baseResult != null && baseResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(ChangeOrjanActivity.this, "修改项目归属成功");
                        Utils.finishActivity(ChangeOrjanActivity.this, progress);
                    } else if (baseResult != null) {
                        CommonUtilsKt.showShortToast(ChangeOrjanActivity.this, baseResult.getMessage());
                    }
                    break;

            }
        }
    };
    /**
     * This stays null unless the caller passes a project id, and that decides whether textClick
     * updates the project on the server or returns the choice by broadcast.
     */
    private String xm_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_orjan);
        ListView listView = (ListView) findViewById(R.id.oration_list);
        tag = getIntent().getStringExtra("choose_guishu");
        xm_id = getIntent().getStringExtra("xm_id");
        progress = new DialogProgress(ChangeOrjanActivity.this, R.style.DialogTheme);
        seach = (EditText) findViewById(R.id.lic_search_ed);
        ImageView qingchuImg = (ImageView) findViewById(R.id.lic_qingchu);
        // initTile must run before initDate because it creates the Gson the handler needs to parse
        // the query reply. initDate also assigns organDao, which textClick later uses.
        initTile();
        initDate();
        treeViewAdapter = new TreeAdapter(this, topNodes, allNodes, new TreelistCallBack() {

            @Override
            public void textClick(int p) {
                // With a project id, the choice is saved on the server and the 504 reply closes
                // the screen; without one, the choice is returned by broadcast.
                if (xm_id != null) {
                    progress.show();
                    // The tapped position is looked up in topNodes, the displayed rows.
                    organDao.updateOffice(ChangeOrjanActivity.this, topNodes.get(p).getId(), xm_id, handler, progress);
                } else {
                    Intent intent = new Intent();
                    // A null tag sends change_organ; any non-null choose_guishu value, whatever
                    // its content, sends choose_guishu.
                    if (tag == null) {
                        intent.setAction("change_organ");
                    } else {
                        intent.setAction("choose_guishu");
                    }
                    intent.putExtra("organ_id", topNodes.get(p).getId());
                    intent.putExtra("organ_name", topNodes.get(p).getContentText());
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void imgClick(int p) {
                TreeNode node = (TreeNode) treeViewAdapter.getItem(p);
                ArrayList<TreeNode> tNodes = treeViewAdapter.getTopNodes();
                ArrayList<TreeNode> aNodes = treeViewAdapter.getAllNodes();
                // A node without children ignores the tap entirely, and the list is not refreshed.
                if (node.isHasChildren()) {
                    if (node.isExpanded()) {
                        //收缩
                        node.setExpanded(false);
                        ArrayList<TreeNode> nodesForRemove = new ArrayList<>();
                        // This removes the run of rows right after p that are deeper than the
                        // node, stopping at the first row at the same level or higher. Example:
                        // with rows root(0), A(1), a1(2), B(1), collapsing A at row 1 removes a1
                        // and stops at B, while collapsing root removes A, a1 and B.
                        for (int i = p + 1; i < tNodes.size(); i++) {
                            if (node.getLevel() < tNodes.get(i).getLevel()) {
                                nodesForRemove.add(tNodes.get(i));
                            } else {
                                break;
                            }
                        }
                        tNodes.removeAll(nodesForRemove);
                    } else {
                        //展开
                        int count = 1;
                        node.setExpanded(true);
                        for (TreeNode chileNode : aNodes) {
                            if (chileNode.getParendId().equals(node.getId())) {
                                // Children come back collapsed: collapsing an ancestor also
                                // removed their visible descendants, but their expanded flags
                                // would otherwise still be true.
                                chileNode.setExpanded(false);
                                tNodes.add(p + count, chileNode);
                                count++;
                            }
                        }
                    }
                    treeViewAdapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(treeViewAdapter);

        /*搜索监听*/
        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit queries again with the trimmed text, so a box holding only spaces
                // sends an empty filter, just like an empty box.
                if (s.length() > 0) {
                    name = s.toString().trim();
                } else {
                    name = "";
                }
                initDate();
            }
        });
        qingchuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing acts only when there is text. setText also fires the watcher above,
                // which resets name again and calls initDate too.
                if (!TextUtils.isEmpty(seach.getText().toString().trim())) {
                    name = "";
                    seach.setText("");
                    initDate();
                }
            }
        });
    }

    private void initTile() {
        gson = new Gson();
        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setMiddleTitleText("机构切换");
        utils.setLeftImageRes(R.mipmap.back);
        utils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeOrjanActivity.this.finish();
            }
        });

    }

    /*查询机构*/
    private void initDate() {
        // A new OrganDao is created for each query and replaces the field that textClick later
        // uses for updateOffice; the 500 branch of the handler dismisses the dialog shown here.
        organDao = new OrganDao();
        progress.show();
        organDao.getOfficeTree(this, name, handler, progress);
    }

    /**
     * Flattens up to four levels of the reply. The root alone goes into topNodes as the only
     * initial row, and every node is appended to allNodes with its level and parent id, root first
     * and then each subtree depth-first.
     */
    private void upAdapter(OfficeTreeBean result) {
        if (result != null) {
            TreeNode node = new TreeNode();
            node.setContentText(result.getName());
            node.setLevel(0);
            node.setId(result.getId());
            // "-1" marks the root as having no parent.
            node.setParendId("-1");
            // hasChildren reflects whether the reply lists any children, and it decides whether
            // imgClick reacts to the row.
            if (result.getChildList() != null && result.getChildList().size() > 0) {
                node.setHasChildren(true);
            } else {
                node.setHasChildren(false);
            }
            node.setExpanded(false);
            topNodes.add(node);
            allNodes.add(node);
            if (result.getChildList() != null && result.getChildList().size() > 0) {
                for (int i = 0; i < result.getChildList().size(); i++) {
                    OfficeTreeBean bean = result.getChildList().get(i);
                    TreeNode node1 = new TreeNode();
                    node1.setContentText(bean.getName());
                    node1.setLevel(1);
                    node1.setId(bean.getId());
                    node1.setParendId(result.getId());
                    if (bean.getChildList() != null && bean.getChildList().size() > 0) {
                        node1.setHasChildren(true);
                    } else {
                        node1.setHasChildren(false);
                    }
                    node1.setExpanded(false);
                    allNodes.add(node1);
                    if (bean.getChildList() != null && bean.getChildList().size() > 0) {
                        for (int j = 0; j < bean.getChildList().size(); j++) {
                            OfficeTreeBean bean1 = bean.getChildList().get(j);
                            TreeNode node2 = new TreeNode();
                            node2.setContentText(bean1.getName());
                            node2.setLevel(2);
                            node2.setId(bean1.getId());
                            node2.setParendId(bean.getId());
                            if (bean1.getChildList() != null && bean1.getChildList().size() > 0) {
                                node2.setHasChildren(true);
                            } else {
                                node2.setHasChildren(false);
                            }
                            node2.setExpanded(false);
                            allNodes.add(node2);
                            if (bean1.getChildList() != null && bean1.getChildList().size() > 0) {
                                for (int k = 0; k < bean1.getChildList().size(); k++) {
                                    OfficeTreeBean bean2 = bean1.getChildList().get(k);
                                    TreeNode node3 = new TreeNode();
                                    node3.setContentText(bean2.getName());
                                    node3.setLevel(3);
                                    node3.setId(bean2.getId());
                                    node3.setParendId(bean1.getId());
                                    // A level-3 node can be flagged as having children, but no
                                    // deeper nodes are built, so expanding it only marks it
                                    // expanded and inserts no rows.
                                    if (bean2.getChildList() != null && bean2.getChildList().size() > 0) {
                                        node3.setHasChildren(true);
                                    } else {
                                        node3.setHasChildren(false);
                                    }
                                    node3.setExpanded(false);
                                    allNodes.add(node3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is refreshed even when the reply has no result; since the handler has already
        // emptied both lists, the tree is then shown empty.
        treeViewAdapter.notifyDataSetChanged();
    }

}
