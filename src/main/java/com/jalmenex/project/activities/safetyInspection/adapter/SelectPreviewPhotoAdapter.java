/*
 * Backs a RecyclerView of photo and video previews that can end with an "add" tile. Every row is a
 * MultiTypeItemBean in one list, and its type picks both the layout in onCreateViewHolder and the
 * binding in onBindViewHolder. Callers fill or change the list through addAllDataList, refreshData
 * and removeAtFileRefresh, each of which calls notifyDataSetChanged. getPreviewSelectPhotoList
 * reads the DangerFile entries back in list order. Taps on the add tile, a preview image or a
 * delete icon are passed to three optional listeners, and the last two receive the item's adapter
 * position.
 */
package com.jalmenex.project.activities.safetyInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.safetyInspection.data.DangerFile;
import com.jalmenex.project.activities.safetyInspection.data.MultiTypeItemBean;
import com.jalmenex.project.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检查：安全隐患创建界面（上传图片）的 多类型的 item适配器
 */

public class SelectPreviewPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are the row kinds stored in MultiTypeItemBean and are returned unchanged by
     * getItemViewType as RecyclerView view types.
     */
    public final static int ADD_PHOTO_ITEM = 0x00;//添加照片item
    public final static int PRE_PHOTO_ITEM = 0x01;//预览照片item

    /**
     * Holds both row kinds in display order. getList returns this same list object, so changes
     * made through it are not shown until the caller notifies the adapter.
     */
    private ArrayList<MultiTypeItemBean> list;
    private AddClickListener addClickListener;
    private Context context;
    /**
     * Set only by the boolean constructor. When it is false, no method inserts or moves the add
     * tile.
     */
    private boolean isAdd;
    /**
     * This one instance is created only when isAdd is true and is removed and re-inserted by the
     * list-changing methods instead of being rebuilt.
     */
    private MultiTypeItemBean addTypeItem;
    private OnItemImageClickListener onItemImageClickListener;
    private OnItemDeleteClickListener onItemDeleteClickListener;
    /**
     * getPreviewSelectPhotoList refills this list on every call, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<DangerFile> preSelectPhotoList;

    public ArrayList<MultiTypeItemBean> getList() {
        return list;
    }

    /**
     * Uses the caller's list as it is. isAdd stays false and addTypeItem stays null, so no add
     * tile is managed here.
     */
    public SelectPreviewPhotoAdapter(Context context, ArrayList<MultiTypeItemBean> list) {
        this.context = context;
        this.list = list;
        this.preSelectPhotoList = new ArrayList<>();
    }

    /**
     * When isAdd is true, the list starts with only the add tile, so an empty grid still shows a
     * button for adding photos.
     */
    public SelectPreviewPhotoAdapter(Context context, boolean isAdd) {
        this.context = context;
        this.list = new ArrayList<>();
        this.preSelectPhotoList = new ArrayList<>();
        this.isAdd = isAdd;
        if (isAdd) {//是否可以增添照片，有就添加
            addTypeItem = new MultiTypeItemBean(ADD_PHOTO_ITEM, "");
            list.add(addTypeItem);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than the two constants falls back to the preview layout and holder.
        switch (viewType) {
            case ADD_PHOTO_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.add_photo_item, parent, false);
                return new AddPhotoViewHolder(view);
            case PRE_PHOTO_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.preview_photo_item, parent, false);
                return new PrePhotoViewHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.preview_photo_item, parent, false);
                return new PrePhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // The bean is read for both row kinds but is used only in the preview case.
        MultiTypeItemBean itemBean = list.get(position);//多类型对象
        switch (type) {
            case ADD_PHOTO_ITEM:
                AddPhotoViewHolder mAddPhotoHolder = (AddPhotoViewHolder) holder;
                mAddPhotoHolder.itemView.setOnClickListener(new  View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if (addClickListener != null) {
                            addClickListener.addClickListener();
                        }
                    }
                });
                break;
            case PRE_PHOTO_ITEM:
                PrePhotoViewHolder mPrePhotoViewHolder = (PrePhotoViewHolder) holder;
                // Only a DangerFile result updates the image, delete icon and play icon. Any other
                // result leaves the holder's views as they were last bound.
                if (itemBean.getResult() instanceof DangerFile) {//如果多类型对象里有DangerFile，做处理
                    DangerFile dangerFile = (DangerFile) itemBean.getResult();

                    // Glide loads the file path, shows the placeholder while loading and rounds
                    // the corners by 5 dp converted to pixels.
                    Glide.with(context)
                            .load(dangerFile.getFilePath())
                            .placeholder(R.mipmap.img_xj_mr)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimensionUtil.dpToPx(5))))
                            .into(mPrePhotoViewHolder.mIvPreview);

                    // The delete icon appears only for files flagged as deletable.
                    if (dangerFile.isDelete()) {
                        mPrePhotoViewHolder.mIvClickDelete.setVisibility(View.VISIBLE);
                    } else {
                        mPrePhotoViewHolder.mIvClickDelete.setVisibility(View.GONE);
                    }

                    // A file type containing "video" or "mp4" shows the play overlay. For example,
                    // "video/mp4" matches and "image/jpeg" does not.
                    if (dangerFile.getFileType().contains("video")||dangerFile.getFileType().contains("mp4")) {
                        mPrePhotoViewHolder.mIvPlay.setVisibility(View.VISIBLE);
                    } else {
                        mPrePhotoViewHolder.mIvPlay.setVisibility(View.GONE);
                    }
                }

                // Both click handlers capture the position passed to this bind. Each change in
                // this class calls notifyDataSetChanged, which rebinds the rows so these positions
                // are refreshed.
                mPrePhotoViewHolder.mIvPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemImageClickListener != null) {
                            onItemImageClickListener.onItemClick(position);
                        }
                    }
                });

                mPrePhotoViewHolder.mIvClickDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemDeleteClickListener != null) {
                            onItemDeleteClickListener.onItemClick(position);
                        }
                    }
                });

                break;
            default:
        }
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    //接口回调(点击图片放大用)
    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    //接口回调（点击删除图片操作用）
    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    //返回item的类型
    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so the bean types must match ADD_PHOTO_ITEM
        // or PRE_PHOTO_ITEM to get a matching holder.
        return list.get(position).getType();
    }

    //item的数量
    @Override
    public int getItemCount() {
        return list.size();
    }


    //点击添加图片回调接口
    public interface AddClickListener {
        void addClickListener();
    }

    //点击时放大照片用的接口
    public interface OnItemImageClickListener {
        void onItemClick(int position);
    }

    //点击删除照片按钮时用的接口
    public interface OnItemDeleteClickListener {
        void onItemClick(int position);
    }

    //给新添的图片添加item
    public void addAllDataList(List<DangerFile> fileList) {
        // Appends after every existing photo. An add tile already in the list is moved back to
        // the end.
        boolean hadAddTile = isAdd && list.remove(addTypeItem);
        // For example, [A, B, add] plus two files becomes [A, B, C, D, add]. Unlike refreshData,
        // no limit on the number of files is applied here.
        for (DangerFile dangerFile : fileList) {
            list.add(new MultiTypeItemBean(PRE_PHOTO_ITEM, dangerFile));
        }
        if (hadAddTile) {
            list.add(addTypeItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one row, then puts the add tile back at the end if it is missing. For example, four
     * photos with no tile become [A, C, D, add] after position 1 is removed.
     */
    public void removeAtFileRefresh(int position) {
        list.remove(position);

        if (isAdd && (list.get(list.size() - 1).getType() != ADD_PHOTO_ITEM)) {
            list.add(addTypeItem);
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole list from fileList and drops any rows that were there before.
     */
    public void refreshData(List<DangerFile> fileList) {
        if (isAdd) {//是否可以上传照片
            list.clear();
            for (DangerFile dangerFile : fileList) {
                list.add(new MultiTypeItemBean(PRE_PHOTO_ITEM, dangerFile));
            }
            // The list was just cleared, so remove has no effect here. Four or more files leave no
            // add tile, while three files give [f1, f2, f3, add].
            if (fileList.size() >= 4) {
                list.remove(addTypeItem);
            } else {
                list.add(addTypeItem);
            }
        } else {
            list.clear();
            for (DangerFile dangerFile : fileList) {
                list.add(new MultiTypeItemBean(PRE_PHOTO_ITEM, dangerFile));
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<DangerFile> getPreviewSelectPhotoList() {
        preSelectPhotoList.clear();
        for (MultiTypeItemBean multiTypeItemBean : list) {
            // The type check skips the add tile, and the instanceof check skips previews whose
            // result is not a DangerFile.
            if (multiTypeItemBean.getType() == PRE_PHOTO_ITEM && multiTypeItemBean.getResult() instanceof DangerFile) {
                DangerFile dangerFile = (DangerFile) multiTypeItemBean.getResult();
                preSelectPhotoList.add(dangerFile);
            }
        }
        return preSelectPhotoList;
    }



    //item_1的ViewHolder（单击加入照片用）
    public class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        public AddPhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    //item_2的ViewHolder（预览照片以及点击放大删除图片用）
    public class PrePhotoViewHolder extends RecyclerView.ViewHolder  {
        private ImageView mIvPreview;//预览图
        private ImageView mIvClickDelete;//删除图片
        /**
         * This is the play overlay, shown for video files.
         */
        private ImageView mIvPlay;
        public PrePhotoViewHolder(View itemView) {
            super(itemView);
            mIvPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
            mIvClickDelete = (ImageView) itemView.findViewById(R.id.iv_click_delete);
            mIvPlay=itemView.findViewById(R.id.iv_play);
        }
    }


}
