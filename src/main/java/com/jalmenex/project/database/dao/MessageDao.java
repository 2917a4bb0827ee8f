/*
 * Wraps an ORMLite Dao for MessageBean rows keyed by a String id, offering insert, lookup,
 * filtered queries, update and deletes. The Dao comes from the DatabaseHelper obtained in the
 * constructor. Each method that touches the database catches SQLException itself, prints it and
 * returns a fallback instead of throwing: null for queries, -1 for deletes, and add and update
 * simply return. Both filtered queries return rows newest first by msg_date.
 */
package com.jalmenex.project.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.jalmenex.project.database.DatabaseHelper;
import com.jalmenex.project.database.bean.MessageBean;
import com.jalmenex.project.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Description : 消息 DAO 操作的BEAN
 */


public class MessageDao {

    private Context context;
    /**
     * Typed on a String primary key, so get and del(String) take a message id.
     */
    private Dao<MessageBean, String> messageDaoOp;
    private DatabaseHelper helper;

    public MessageDao(Context context){
        this.context = context;
        helper = DatabaseHelper.getHelper(context);
        messageDaoOp = helper.getDao(MessageBean.class);
    }

    /**
     * Description <功能描述> 添加一条消息
     * @param messageBean
     * @return void
     */

    public void add(MessageBean messageBean){
        try {
            // create returns the number of rows inserted, normally 1, and that count is only
            // logged.
            LogUtils.e("add:" + messageDaoOp.create(messageBean));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description <功能描述> 查找所有消息
     * @return List<MessageBean>
     */
    public List<MessageBean> findAll(){
        try {
            return messageDaoOp.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException, so callers must handle null, which is different from
        // an empty list meaning no rows matched.
        return null;
    }

    /**
     * Description <功能描述> 根据类型查询消息
     * @param type
     * @return List<MessageBean>
     */
    public List<MessageBean> findDatas(String type) {
        try {
            QueryBuilder<MessageBean, String> queryBuilder = this.queryBuilder();
            queryBuilder.where().eq("type", type);
            // false means descending, so the message with the latest msg_date comes first.
            queryBuilder.orderBy("msg_date", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Description <功能描述> 根据项目ID和用户ID找到对应消息数据
     * @param projId
     * @param userId
     * @return List<MessageBean>
     */
    public List<MessageBean> findDatas(String projId, String userId) {
        QueryBuilder<MessageBean, String> queryBuilder = null;
        try {
            queryBuilder = this.queryBuilder();
            // Both columns must match, since the two conditions are joined with AND.
            queryBuilder.where().eq("proj_id", projId).and().eq("user_id",userId);
            queryBuilder.orderBy("msg_date", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Description <功能描述> 根据ID获取消息
     * @param msgId
     * @return MessageBean
     */

    public MessageBean get(String msgId){
        try {
            return messageDaoOp.queryForId(msgId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Description <功能描述> 更新消息
     * @param messageBean
     * @return void
     */

    public void update(MessageBean messageBean){
        try {
            messageDaoOp.update(messageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description <功能描述> 删除消息
     * @param msgId
     * @return int
     */

    public int del(String msgId){
        try {
            return messageDaoOp.deleteById(msgId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // -1 marks a database error and is kept apart from 0, which means no row had that id.
        return -1;
    }

    /**
     * Description <功能描述> 通过任务主键和用户主键删除
     * @param taskId
     * @param userId
     * @return int
     */

    public int del(String taskId, String userId){
        DeleteBuilder<MessageBean, String> deleteBuilder = null;
        try {
            deleteBuilder = messageDaoOp.deleteBuilder();
            // Removes every row for this task and user, which may be several messages, and returns
            // how many were deleted.
            deleteBuilder.where().eq("task_id", taskId).and().eq("user_id",userId);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Description <功能描述> 通过消息主键和用户主键删除
     * @param msgId
     * @param userId
     * @return int
     */

    public int delSys(String msgId, String userId){
        DeleteBuilder<MessageBean, String> deleteBuilder = null;
        try {
            deleteBuilder = messageDaoOp.deleteBuilder();
            // Works like del(String, String) but matches on msg_id instead of task_id.
            deleteBuilder.where().eq("msg_id", msgId).and().eq("user_id",userId);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Description <功能描述> 重新设置QueryBuilder
     * @return QueryBuilder<MessageBean, String>
     */
    public QueryBuilder<MessageBean, String> queryBuilder() {
        // Each call returns a new builder from the Dao, so conditions set for one query do not
        // carry over into the next.
        return messageDaoOp.queryBuilder();
    }


}
