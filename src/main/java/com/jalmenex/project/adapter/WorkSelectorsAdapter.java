/*
 * Shows a list of Selectitme entries as checkable rows, each with a name and a check icon. getView
 * sets each row's checked state and icon from the item's select flag. It also writes the current
 * position and list into the row's ViewHodler, whose click listener reads them. A click flips only
 * the row's visual state and reports through WorkSelectorsCallBack.rebarck. Checking passes the
 * position and item, and unchecking passes the position and null.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.Selectitme;
import com.jalmenex.project.interfaces.WorkSelectorsCallBack;

import java.util.ArrayList;
import java.util.List;

public class WorkSelectorsAdapter  extends BaseAdapter{
    private Context context;
    private List<Selectitme>  list = new ArrayList<>();
    private  WorkSelectorsCallBack callBack;
    /**
     * The list is stored by reference and must not be null, since getCount and getItem call size()
     * on it directly.
     */
    public WorkSelectorsAdapter(Context context, List<Selectitme>  data,WorkSelectorsCallBack back){
        this.context = context;
        this.list = data;
        this.callBack=back;
    }
    /**
     * Clears the old list in place before swapping references, unless the same list is passed back,
     * so any other owner of that list, such as the constructor's caller, sees it emptied.
     */
    public void setData(List<Selectitme>  data){
        if(this.list != data){
            this.list.clear();
        }
        this.list = data;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Returns the list size, which is zero for an empty list.
        if(list.size() > 0 ){
            return  list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an empty list; otherwise the index must lie within the list.
        if(list.size() > 0 ){
            return  list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler hodler;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.select_item,null);
            // The holder captures the callback when the view is inflated; its list is reset on every bind.
            hodler=new ViewHodler(view,callBack,list);
            view.setTag(hodler);
        }else {
            hodler= (ViewHodler) view.getTag();
        }
        // Reset on every bind because the click listener of a recycled holder reads these fields to
        // know its row and the current list.
        hodler.position=position;
        hodler.list=list;
        // The checked state and icon are restored from the item's select flag on every bind, so a
        // recycled row never keeps the previous row's check mark.
        if(list.get(position).getSelect()){
            Log.e("aaaaaaaaaaaa",""+position);
            hodler.xm_name.setChecked(true);
            hodler.img_tag.setImageResource(R.mipmap.btn_check_on);
        }else {
            hodler.xm_name.setChecked(false);
            hodler.img_tag.setImageResource(R.mipmap.btn_check);
        }

        hodler.xm_name.setText(list.get(position).getName());
        return view;
    }


    /**
     * Being static, the holder holds no reference to the adapter and receives the callback and
     * list through its constructor.
     */
    static class ViewHodler{
        RelativeLayout item_layout;
        CheckedTextView xm_name;
        ImageView img_tag;
        /**
         * Written by getView on each bind and read only when the row is clicked.
         */
        int position;
        List<Selectitme> list;
        public ViewHodler(View view, final WorkSelectorsCallBack callBack, final List<Selectitme> list){
            this.list = list;
            item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
            xm_name = (CheckedTextView) view.findViewById(R.id.cotent);
            img_tag = (ImageView)view.findViewById(R.id.img);
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle follows the view's current checked state rather than the item's
                    // select flag. For example, clicking a checked row at position 3 unchecks it
                    // and calls rebarck(3, null).
                    if(xm_name.isChecked()){
                        xm_name.setChecked(false);
                        img_tag.setImageResource(R.mipmap.btn_check);
                        callBack.rebarck(position,null);
                    }else {
                        xm_name.setChecked(true);
                        img_tag.setImageResource(R.mipmap.btn_check_on);
                        // Reads the holder's list field rather than the constructor argument, so a
                        // click uses the list from the latest bind.
                        callBack.rebarck(position,  ViewHodler.this.list.get(position));
                    }

                }
            });
        }


    }

}
