/*
 * Shows a list of quotes, with the first position labelled as the latest quote. Each row carries a
 * label, an urgency icon, its creation date, a delete icon when delete mode is on, and a nested
 * list of its detail lines. The nested list gets a new PriceItemAdapter on each bind and is then
 * stretched to the full height of its rows. Clicks on a row or its delete icon are passed to the
 * OnclickLienser with the row position. The two number helpers at the end turn a count into
 * Chinese numerals for the row label.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.List;

public class VisasPriceAdapter extends BaseAdapter {
    private Context context;
    private List<VisaQuoteList> list=new ArrayList<VisaQuoteList>();
    /**
     * Delete mode for all rows: true shows every row's delete icon and false hides them. update()
     * replaces it together with the list reference, without copying, and redraws.
     */
    private Boolean isdelate=false;
    /**
     * Set through setOnclickLienser; both row clicks and delete clicks call it directly.
     */
    private OnclickLienser monclickLienser ;

    public VisasPriceAdapter(Context mcontext,List<VisaQuoteList>mlist,Boolean isdelate)
    {
        this.context=mcontext;
        this.list=mlist;
        this.isdelate=isdelate;
    }
    public void setOnclickLienser(OnclickLienser monclickLienser)
    {
        this.monclickLienser=monclickLienser;
    }

    public void update(List<VisaQuoteList>mlist,Boolean isdelate)
    {
        this.isdelate=isdelate;
        this.list=mlist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if(convertView==null)
        {
            viewHolder=new viewHolder();
            convertView=LinearLayout.inflate(context, R.layout.priceadapte_item,null);
            viewHolder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
            viewHolder.textView01 = (TextView) convertView.findViewById(R.id.textview01);
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.item02);
            viewHolder.textView03=(TextView)convertView.findViewById(R.id.textview03);
            viewHolder.delate=(ImageView)convertView.findViewById(R.id.delate);
            viewHolder.listView=(ListView)convertView.findViewById(R.id.price_timelist);
            convertView.setTag(viewHolder);

        }else
        {
            viewHolder = (viewHolder) convertView.getTag();
        }
        // Only the first position gets the urgent icon; all other positions get the up icon.
        if(position==0){
            viewHolder.imageView.setBackgroundResource(R.mipmap.icon_mark_urgent);
        }else{
            viewHolder.imageView.setBackgroundResource(R.mipmap.icon_mark_up);
        }

        if(isdelate==true)
        {
            viewHolder.delate.setVisibility(View.VISIBLE);
        }else
        {
            viewHolder.delate.setVisibility(View.GONE);
        }
        // Listeners are created on each bind so that a recycled view reports its current position,
        // not the one it was first built for.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monclickLienser.onclik_item(position);
            }
        });
        viewHolder.delate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monclickLienser.onclik_delate(position);
            }
        });
            // The condition holds only at position 0, which reads 最新报价. Other rows count down from
            // the list size, e.g. with 5 quotes, position 1 reads 四次报价 and position 4 reads 一次报价.
            if(list.size()-position==list.size())
            {
                viewHolder.textView01.setText("最新报价");
            }else
            {
                String name=NumberToChn(list.size()-position);
                viewHolder.textView01.setText(name+"次报价");
            }
        // The nested list is disabled and not clickable, so its detail rows do not take clicks.
        viewHolder.listView.setEnabled(false);
        viewHolder.listView.setClickable(false);
        viewHolder.textView03.setText("创建时间："+list.get(position).getCreateDate());
        // Measuring after setting the adapter makes the nested list as tall as all its detail
        // rows, so they show in full inside the row.
        PriceItemAdapter itemAdapter=new PriceItemAdapter(context,list.get(position).getVisaQuoteDtlList());
        viewHolder.listView.setAdapter(itemAdapter);
        setListViewHeightBasedOnChildren(viewHolder.listView);
        return convertView;
    }


    class viewHolder
    {
        TextView textView01;
        TextView textView03;
        LinearLayout layout;
        ImageView imageView;
        ImageView delate;
        ListView listView;
    }
    interface OnclickLienser{
        public void onclik_item(int position);
        public void onclik_delate(int position);
    }

    // 按所有子项的高度之和设置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) leaves both dimensions unspecified, so each row reports its natural
            // height; three 40px rows give 120px. The dividers between rows are added below.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 40px rows with 1px dividers give 120 + 2 = 122px,
        // and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
        // The cast requires the list's parent to supply margin-capable layout params; the margins
        // are then zeroed.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 数字转汉字
     * @param section
     * @return
     */
    public String NumberToChn(int section) {
        //汉字数字
        final String[] chnNumChars = new String[] { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        //各位权值单位
        final String[] chnUnitSection = new String[] { "", "万", "亿", "万亿" };
        // Splits the number into groups of four digits from the low end, converts each group with
        // SectionNumToChn, adds 万, 亿 or 万亿 by group index and prepends the result. Example: 10005
        // gives group 5 as 五 and sets the zero flag; group 1 then adds 零 before becoming 一万, for
        // 一万零五.
        StringBuffer sb = new StringBuffer();
        /**
         * 是否需要补零，主要应对中间有若干个零时，确定每段是否补零。
         */
        Boolean sectionZero = false;
        int SectionNum = 0;//小节权值单位（万/亿）
        if (section == 0) sb.insert(0, chnNumChars[0]); // 处理：单单只有零的情况
        while (section > 0) {
            //得到每小节中的各位权值的汉字形式。
            int v = section % 10000; // 取后4位
            if (sectionZero) { //当前面小节为0且后面还有其他小节是补零
                sb.insert(0, chnNumChars[0]);
            }
            String SectionToChnCH = SectionNumToChn(v);
            //因为必须把数字放在权值单位（万亿）之前，因此需先判断是否大于零。
            SectionToChnCH =
                    (v != 0) ? (SectionToChnCH + chnUnitSection[SectionNum]) :
                            chnUnitSection[0];//是否要插入权值单位
            sb.insert(0, SectionToChnCH);
            // A group between 1 and 999 has leading zeros, so the next higher group must insert 零
            // before it; a zero group leaves the flag off.
            sectionZero = (v < 1000 && v > 0); //判断是否需要补零
            section = section / 10000;
            SectionNum++;
        }


        return sb.toString();
    }

    /**
     * 将四位以内的数字转为汉字，如1008转为一千零八。
     * 连续的零只输出一个，末尾的零不输出。
     *
     * @param section
     */
    public  String SectionNumToChn(int section) {
        final String[] chnNumChars = new String[] { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        final String[] chnUnitChar = new String[] { "", "十", "百", "千" };
        // Reads digits from the lowest place up, pairing each non-zero digit with its place unit
        // and inserting it at the front. Example: 1020 skips the trailing 0, adds 二十, turns the 0
        // before it into 零, then adds 一千, for 一千零二十. By the same steps, 12 comes out as 一十二.
        StringBuffer sb = new StringBuffer();
        int unitPos = 0;//权值单位的对应标识
        //是否已输出过零（或处于末尾），为true时不再输出零
        Boolean zeroHandled = true;
        while (section > 0) {
            int v = section % 10; // 取最后一位
            if (v == 0) {
                if (section == 0 || !zeroHandled) {
                    sb.insert(0, chnNumChars[v]);
                    zeroHandled = true;
                }
            } else {
                zeroHandled = false;
                sb.insert(0, new StringBuffer(chnNumChars[v]).append(chnUnitChar[unitPos]));
            }
            unitPos++;
            section /= 10;
        }

        return sb.toString();
    }
}
