/*
 * Sends the task requests to the server: listing, creating, fetching, status change, comment
 * listing, comment saving and deletion. The single shared instance keeps one reusable parameters
 * object per request shape. Each method overwrites that object's fields, serializes it with Gson
 * and posts it through OkHttpUtils.post. On success, the raw response string goes to the caller's
 * Handler through HandlerMessageUtils.sendSucMsg with code 500, except the comment list, which
 * uses 300. Failures go to Utils.connectionTimeOut with the caller's progress dialog, and empty
 * responses are ignored.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddTaskParams;
import com.jalmenex.project.params.TaskCommentListParams;
import com.jalmenex.project.params.TaskCommentSaveParams;
import com.jalmenex.project.params.TaskIdParams;
import com.jalmenex.project.params.TaskListParams;
import com.jalmenex.project.params.TaskStatusParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * Holds no task data of its own; each field below is only a reusable request body.
 */
public class TaskDao {

	private static TaskDao mInstance = null;
	private TaskListParams taskListParams;
	private AddTaskParams addTaskParams;
	/**
	 * Shared by taskDetail and del, which both send only a task id.
	 */
	private TaskIdParams taskIdParams;
	private TaskStatusParams taskStatusParams;
	private TaskCommentListParams taskCommentListParams;
	private TaskCommentSaveParams taskCommentSaveParams;


	private Gson gson = new Gson();

	/**
	 * Creates the instance on first use; the inner check stops a second thread that waited on the
	 * lock from creating another one.
	 */
	public static TaskDao getInstance() {
		if (mInstance == null) {
			synchronized (TaskDao.class) {
				if (mInstance == null) {
					mInstance = new TaskDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取任务列表
	 *
	 * @param context
	 * @param status
	 * @param model       //分配给我的；我创建的；需要我审核的
	 * @param taskType
	 * @param projId
	 * @param assigneeIdList
	 * @param createIdList
	 * @param currentPage
	 * @param pageSize
	 * @param handler
	 * @param dialogProgress
	 */
	public void getTaskList(final Context context,int status,int model,int taskType,int projId,String[] assigneeIdList ,
							String[] createIdList, int currentPage,int pageSize,final Handler handler, final DialogProgress dialogProgress) {

		// Every field is set on each call, so no filter from an earlier list request survives in
		// the reused object.
		if (taskListParams == null) {
			taskListParams = new TaskListParams();
		}
		taskListParams.setStatus(status);
		taskListParams.setModel(model);
		taskListParams.setTaskType(taskType);
		taskListParams.setProjId(projId);
		// The id arrays are serialized by gson.toJson below, before this method returns, so later
		// edits to them by the caller do not change this request.
		taskListParams.setAssigneeIdList(assigneeIdList);
		taskListParams.setCreateIdList(createIdList);
		taskListParams.setCurrentPage(currentPage);
		// Unlike the stock lists in StuffDao, the page size here is chosen by the caller.
		taskListParams.setPageSize(pageSize);

		OkHttpUtils.post(context, Urls.getTASK_LIST(), gson.toJson(taskListParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});

	}

	/**
	 * 保存新任务
	 */
	public void addTask (final Context context,String id,long projId,int taskType,String assigneeId,String assignee,String title,
						 String remarks,String endDate,String images,final Handler handler,final DialogProgress dialogProgress){
		if (addTaskParams == null) {
			addTaskParams = new AddTaskParams();
		}
		// The id is passed through unchanged, with no isUpdate switch as in StuffDao.SaveSupplier;
		// a null id is left out of the JSON by Gson.
		addTaskParams.setId(id);
		// The project id is a long here, while getTaskList takes it as an int.
		addTaskParams.setProjId(projId);
		addTaskParams.setTaskType(taskType);
		addTaskParams.setAssigneeId(assigneeId);
		addTaskParams.setAssignee(assignee);
		addTaskParams.setTitle(title);
		addTaskParams.setRemarks(remarks);
		addTaskParams.setEndDate(endDate);
		addTaskParams.setImages(images);

		OkHttpUtils.post(context, Urls.getTASK_ADD(), gson.toJson(addTaskParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				// Both saving and listing reply with 500, so a Handler receiving both cannot tell
				// them apart by code.
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}
	/**
	 * 获取任务信息
	 * @param context
	 * @param taskId
	 * @param handler
	 * @param dialogProgress
	 */
	public void taskDetail(final Context context,String taskId,final Handler handler, final DialogProgress dialogProgress) {

		if (taskIdParams == null) {
			taskIdParams = new TaskIdParams();
		}
		// Overwrites any id that del left in the shared object.
		taskIdParams.setTaskId(taskId);


		OkHttpUtils.post(context, Urls.getTASK_DETAIL(), gson.toJson(taskIdParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}
	/**
	 * Changes one task's status. The status travels as a String here, while getTaskList filters by
	 * an int status.
	 */
	public void updateTaskStatus (final Context context,String taskId,String status, final Handler handler, final DialogProgress dialogProgress){
		if (taskStatusParams == null) {
			taskStatusParams = new TaskStatusParams();
		}
		taskStatusParams.setTaskId(taskId);
		taskStatusParams.setStatus(status);
		OkHttpUtils.post(context, Urls.getTASK_STASUS_UPDATE(), gson.toJson(taskStatusParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}
	/**
	 * 获取评论列表
	 */
	public void getCommentList(Context context,String taskId, String currentPage, String pageSize,
							   final Handler handler, final DialogProgress dialogProgress) {
		if (taskCommentListParams == null) {
			taskCommentListParams = new TaskCommentListParams();
		}
		// Paging values are Strings here, unlike the int paging of getTaskList.
		taskCommentListParams.setTaskId(taskId);
		taskCommentListParams.setCurrentPage(currentPage);
		taskCommentListParams.setPageSize(pageSize);

		OkHttpUtils.post(context, Urls.getTASK_COMMENT_LIST(), gson.toJson(taskCommentListParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				// The comment list is the only request here tagged 300, which keeps it apart from
				// the 500 replies on a shared Handler.
				HandlerMessageUtils.sendSucMsg(handler, 300, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}

	/**
	 * 保存评论
	 */
	public void saveComment(Context context,String taskId, String remarks, String images,final Handler handler, final DialogProgress dialogProgress) {
		if (taskCommentSaveParams == null) {
			taskCommentSaveParams = new TaskCommentSaveParams();
		}
		// images is sent as one string, the same shape used for task images in addTask.
		taskCommentSaveParams.setTaskId(taskId);
		taskCommentSaveParams.setRemarks(remarks);
		taskCommentSaveParams.setImages(images);
		OkHttpUtils.post(context, Urls.getTASK_COMMENT_ADD(), gson.toJson(taskCommentSaveParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}
	/**
	 * 删除任务
	 */
	public void del(final Context context,String taskId,final Handler handler, final DialogProgress dialogProgress) {

		if (taskIdParams == null) {
			taskIdParams = new TaskIdParams();
		}
		// Reuses the same object and field as taskDetail, so deleting sends the same body, only to
		// the delete URL.
		taskIdParams.setTaskId(taskId);


		OkHttpUtils.post(context, Urls.getTASK_DEL(), gson.toJson(taskIdParams), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				// Deletion also replies with 500, so the caller must know which request it sent to
				// read the reply correctly.
				HandlerMessageUtils.sendSucMsg(handler, 500, result);
			}

			@Override
			public void onFailure(Exception e) {
				Utils.connectionTimeOut(dialogProgress, context,e);
			}

			@Override
			public void onEmpty() {

			}
		});
	}
}
