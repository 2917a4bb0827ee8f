/*
 * Shows picked images as a square-cell grid inside a RecyclerView, configured from ZzImageBox XML
 * attributes, and keeps an extra entry flagged as "add" at the end of the list. The view and its
 * MyAdapter share one list of ImageEntity. The adapter constructor appends the add entry to that
 * list. The public setters copy each value into the adapter and then redraw. addImage inserts
 * before the add entry until the list holds nine entries, after which it overwrites the last one.
 * Taps on an image or its delete icon go to OnImageClickListener with the adapter position and the
 * file path.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.utils.DisPlayImgHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 可使用的情况：ScrollView, RecyclerView 列表中的item
 */
public class NoLastAddZzImageBox extends RecyclerView{



    private static final int DEFAULT_IMAGE_SIZE = 4;
    private static final int DEFAULT_MAX_LINE = 1;
    private static final boolean DEFAULT_DELETABLE = true;
    private static final int DEFAULT_IMAGE_PADDING = 5;

    /**
     * Created once in initData; every setter below writes straight into its fields.
     */
    private MyAdapter mAdapter;
    private int mImageSize;
    /**
     * A value of -1 means no resource was given in XML.
     */
    private int mDefaultPicId = -1;
    private int mDeletePicId = -1;
    private int mAddPicId = -1;
    private boolean mDeletable; //默认可删除的
    private int mLeftMargin;
    private int mRightMargin;
    private int mPadding;
    private int mMaxLine;
    private OnImageClickListener mClickListener;

    protected List<ImageEntity> mDatas;

    public NoLastAddZzImageBox(Context context) {
        super(context);
        init(context, null);
    }

    public NoLastAddZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NoLastAddZzImageBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor, so attributes are read before initData builds the adapter from
     * them.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZzImageBox);
        mLeftMargin = ta.getDimensionPixelSize(R.styleable.ZzImageBox_zib_left_margin, 0);
        mRightMargin = ta.getDimensionPixelSize(R.styleable.ZzImageBox_zib_right_margin, 0);
        mMaxLine = ta.getInteger(R.styleable.ZzImageBox_zib_max_line, DEFAULT_MAX_LINE);
        mImageSize = ta.getInteger(R.styleable.ZzImageBox_zib_img_size_one_line, DEFAULT_IMAGE_SIZE);
        mPadding = ta.getDimensionPixelSize(R.styleable.ZzImageBox_zib_img_padding, DEFAULT_IMAGE_PADDING);
        mDefaultPicId = ta.getResourceId(R.styleable.ZzImageBox_zib_img_default, -1);
        mDeletePicId = ta.getResourceId(R.styleable.ZzImageBox_zib_img_delete, -1);
        mAddPicId = ta.getResourceId(R.styleable.ZzImageBox_zib_img_add, -1);
        mDeletable = ta.getBoolean(R.styleable.ZzImageBox_zib_img_deletable, DEFAULT_DELETABLE);

        // The TypedArray must be recycled only after all reads above, as reads after recycle fail.
        ta.recycle();

        initData(context);
    }

    /**
     * Runs inside the constructor, so mClickListener is still null here; a listener only reaches
     * the adapter through setOnImageClickListener.
     */
    private void initData(final Context context) {

        mDatas = new ArrayList<>();

        setHasFixedSize(true);

        setLayoutManager(new GridLayoutManager(context, mImageSize));

        setPadding(mLeftMargin, 0, mRightMargin, 0);

        // The adapter appends the add entry to mDatas, which is the same list object held here, so
        // after this call mDatas has one entry.
        setAdapter(
                mAdapter = newAdapter(context, mDatas, mImageSize, mDefaultPicId,
                                            mDeletePicId, mAddPicId, mDeletable, mPadding,
                                            mLeftMargin, mRightMargin, mMaxLine,
                                            mClickListener
                )
        );
        mAdapter.notifyDataSetChanged();
    }

    /** The grid's adapter; ZzImageBox gives one that draws an add slot. */
    protected MyAdapter newAdapter(Context ctx, List<ImageEntity> datas, int imageSize, int defaultPic,
                                   int deletePic, int addPic, boolean deletable, int padding, int leftMargin,
                                   int rightMargin, int maxLine, OnImageClickListener listener) {
        return new MyAdapter(ctx, datas, imageSize, defaultPic, deletePic, addPic, deletable, padding,
                leftMargin, rightMargin, maxLine, listener);
    }

    /**
     * The adapter reads listener at click time, so setting it after construction takes effect on
     * the next tap.
     */
    public void setOnImageClickListener(OnImageClickListener clickListener) {
        this.mClickListener = clickListener;
        mAdapter.listener = mClickListener;
    }

    /**
     * Recomputes the cell width in the adapter, but only newly created view holders use it,
     * because the width is applied in onCreateViewHolder.
     */
    public void setmImageSize(int mImageSize) {
        this.mImageSize = mImageSize;
        mAdapter.setImageSize(mImageSize);
        mAdapter.notifyDataSetChanged();
    }

    public void setmDefaultPicId(int mDefaultPicId) {
        this.mDefaultPicId = mDefaultPicId;
        mAdapter.defaultPic = mDefaultPicId;
        mAdapter.notifyDataSetChanged();
    }

    public void setmDeletePicId(int mDeletePicId) {
        this.mDeletePicId = mDeletePicId;
        mAdapter.deletePic = mDeletePicId;
        mAdapter.notifyDataSetChanged();
    }

    public void setmAddPicId(int mAddPicId) {
        this.mAddPicId = mAddPicId;
        mAdapter.addPic = mAddPicId;
        mAdapter.notifyDataSetChanged();
    }

    public void setmDeletable(boolean mDeletable) {
        this.mDeletable = mDeletable;
        mAdapter.deletable = mDeletable;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the adapter constructor appends an add entry, so a list passed here is shown exactly as
     * given; include an add entry at its end if one should appear.
     */
    public void setmDatas(ArrayList<ImageEntity> mDatas) {
        this.mDatas = mDatas;
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the width in pixels of the whole default display, not of this view; the adapter
     * divides it into cells.
     */
    public static int getScreenWidth(Context context) {

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * Expects the list to end with the add entry. With [add] (size 1) the new entry goes to index
     * 0, giving [img, add]. Once the size reaches 9 (eight images plus add), the last entry is
     * overwritten, so the ninth image replaces the add entry and later calls overwrite that ninth
     * image.
     */
    public void addImage(String path) {
        if (null != mDatas) {
            if (mDatas.size() <9) {
                final ImageEntity entity = new ImageEntity();
                entity.setPicFilePath(path);
                entity.setAdd(false);
                mDatas.add(mDatas.size()-1,entity);
            } else {
                mDatas.get(mDatas.size()-1).setAdd(false);
                mDatas.get(mDatas.size()-1).setPicFilePath(path);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes whatever sits at pos, including the add entry if pos points to it; nothing puts the
     * add entry back.
     */
    public void removeImage(int pos) {
        if (null != mDatas) {
            mDatas.remove(pos);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取文件所在的绝对路径
     */
    public List<String> getAllImages() {
        // Always returns a new list, empty when mDatas is null; entries flagged as add are
        // skipped.
        List<String> paths = new ArrayList<>();

        if (null == mDatas) {
            return paths;
        }
        for (ImageEntity entity : mDatas) {
            if (!entity.isAdd) {
                paths.add(entity.getPicFilePath());
            }
        }
        return paths;
    }

    /**
     * 移除所有图片
     */
    public void removeAllImages() {
        // Resets to the state after construction: a single add entry.
        if (null != mDatas) {
            mDatas.clear();
            final ImageEntity entity = new ImageEntity();
            entity.setAdd(true);
            mDatas.add(entity);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取某个位置的所在的绝对路径
     */
    public String getImagePathAt(int pos) {
        // Returns null for a null list or a pos at or past the end. For the add entry it returns
        // whatever path that entry holds.
        if (null == mDatas) {
            return null;
        }
        String path = null;
        if (mDatas.size() > pos) {
            path = mDatas.get(pos).getPicFilePath();
        }
        return path;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST, the
        // grid measures every row at full height, so a scrolling parent does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        heightMeasureSpec = expandSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static interface OnImageClickListener{
        /**
         * 图片添加点击事件
         */
        void onAddClick();

        /**
         *
         * 点击某一张图
         * @param position 图片所在的位置
         * @param path 图片所在的绝对地址
         */
        void onImageClick(int position, String path);

        /**
         * 点击删除
         * @param position 图片所在的位置
         * @param path 图片所在的绝对地址
         */
        void onDeleteClick(int position, String path);
    }
    /**
     * Caches the two child lookups so binding does not search the item layout again.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{

        protected ImageView ivPic;
        protected ImageView ivDelete;

        protected View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ivPic = (ImageView) rootView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) rootView.findViewById(R.id.iv_delete);

        }
    }

    /**
     * Sizes every cell from the screen width and binds each entry's image, delete icon and click
     * handlers; its item count includes the add entry.
     */
    protected static class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        protected List<ImageEntity> mDatas;
        private LayoutInflater mInflater;
        private Context mContext;
        private int imageSize;
        private int picWidth;
        private int defaultPic;
        private int deletePic;
        protected int addPic;
        private boolean deletable;
        private int leftMargin;
        private int rightMargin;
        protected int padding;
        private int maxLine;
        protected OnImageClickListener listener;

        public MyAdapter(Context ctx, List<ImageEntity> datas
                , int imageSize, int defaultPic
                , int deletePic, int addPic, boolean deletable, int padding, int leftMargin, int rightMargin, int maxLine
                , OnImageClickListener listener
        ) {
            mInflater = LayoutInflater.from(ctx);
            mContext = ctx;
            mDatas = datas;
            final ImageEntity entity = new ImageEntity();
            entity.setAdd(true);
            // Mutates the caller's list.
            mDatas.add(entity); //默认最后一张是添加图片的
            this.defaultPic = defaultPic;
            this.deletePic = deletePic;
            this.addPic = addPic;
            this.deletable = deletable;
            this.padding = padding;
            this.maxLine = maxLine;
            this.imageSize = imageSize;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;

            this.listener = listener;

            // For example, with a 1080 px screen, no margins, 4 per line and padding 5, the width
            // is 1080 / 4 - 10 = 260 px, and the delete icon gets 260 / 3 = 86 px.
            picWidth = (getScreenWidth(ctx) - leftMargin -rightMargin) / imageSize - padding * 2;
        }

        public void setmDatas(List<ImageEntity> mDatas) {
            this.mDatas = mDatas;
        }

        public void setImageSize(int imageSize) {
            this.imageSize = imageSize;
            // An imageSize of 0 gives a width of 0 instead of dividing by zero.
            if (imageSize != 0)
                picWidth = (getScreenWidth(mContext) - leftMargin -rightMargin) / imageSize - padding * 2;
            else
                picWidth = 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View root = mInflater.inflate(R.layout.zz_image_box_item, parent, false);

            final ImageView iv = (ImageView)root.findViewById(R.id.iv_pic);
            // Cells are square, picWidth by picWidth, and the delete icon takes a third of that
            // side.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picWidth, picWidth);
            iv.setLayoutParams(lp);

            final ImageView ivDelete = (ImageView)root.findViewById(R.id.iv_delete);
            ivDelete.getLayoutParams().width = picWidth / 3;
            ivDelete.getLayoutParams().height = picWidth / 3;

            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            //处理逻辑
            if (mDatas.get(holder.getAdapterPosition()).getPicFilePath() != null && mDatas.get(holder.getAdapterPosition()).getPicFilePath().length() != 0)
            {
                // Entries with a null or empty path, such as the add entry, get no image drawable.
                // An image is cleared in the else branch so a recycled holder does not keep an
                // earlier picture.
                DisPlayImgHelper.displayBlendImg(mContext, holder.ivPic, mDatas.get(holder.getAdapterPosition()).getPicFilePath());
            }
            else
            {
                holder.ivPic.setImageDrawable(null);
            }

            // Applies to every cell, the add entry included.
            if (deletable) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            // Falls back to the built-in delete icon when no resource was configured.
            holder.ivDelete.setImageResource(deletePic==-1 ? R.mipmap.iv_delete : deletePic);

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the position when tapped rather than the bound position, so the
                        // index and path stay right after items shift.
                        listener.onDeleteClick(holder.getAdapterPosition(), mDatas.get(holder.getAdapterPosition()).getPicFilePath());
                    }
                }
            });

            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(holder.getAdapterPosition(), mDatas.get(holder.getAdapterPosition()).getPicFilePath());
                    }
                }
            });

            //设置padding
            holder.rootView.setPadding(padding, padding, padding, padding);
        }

        @Override
        public int getItemCount() {
            // Counts every entry, the add entry included, so an empty image set still shows one
            // cell.
            return mDatas == null ? 0 : mDatas.size();
        }
    }
}
