/*
 * Shows a list of recordings as centered text cells, each giving a start time as HH:mm:ss. On a
 * tap it builds a ClickedListItem from that recording and passes both to the registered listener.
 * The adapter reads the caller's list directly.
 */
package com.jalmenex.project.cameralist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.List;

/**
 * The grid of a day's recordings: each cell shows a recording's start time ("HH:mm:ss"); a tap
 * hands the recording and what was picked (type, place, span) to the listener.
 */
public class PlayBackListAdapter extends BaseAdapter {

    public interface OnHikItemClickListener {
        void onHikItemClickListener(CloudPartInfoFile cloudPartInfoFile, ClickedListItem clickedListItem);
    }

    private final Context context;
    /**
     * The caller's list is kept as given and read on each call, so changes to it appear after the
     * view is refreshed.
     */
    private final List<CloudPartInfoFile> list;
    private OnHikItemClickListener listener;

    public PlayBackListAdapter(Context context, List<CloudPartInfoFile> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnHikItemClickListener(OnHikItemClickListener listener) {
        this.listener = listener;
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
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Otherwise a new cell is made, so a
        // foreign view type is never cast.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // a row a finger can find: 48dp
        cell.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        final CloudPartInfoFile file = list.get(position);
        String start = file.getStartTime();
        // Characters 8 to 13 of the start string become HH:mm:ss, so "…143005" shows as
        // "14:30:05". A start shorter than 14 characters throws an index exception, and a null
        // start throws a null pointer exception.
        cell.setText(start.substring(8, 10) + ":" + start.substring(10, 12) + ":" + start.substring(12, 14));
        // The click handler is set again on every bind and captures this position and file, so a
        // recycled cell never reports its previous recording.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after the cells are drawn still receives taps.
                if (listener == null) {
                    return;
                }
                ClickedListItem item = new ClickedListItem();
                // The type is 2 when the file reports itself as a cloud recording, and 1
                // otherwise.
                item.setType(file.isCloud() ? 2 : 1);
                item.setPosition(position);
                // The index comes from the file's own position value, which can differ from its
                // place in this list stored just above.
                item.setIndex(file.getPosition());
                item.setBeginTime(file.getStartMillis());
                item.setEndTime(file.getEndMillis());
                listener.onHikItemClickListener(file, item);
            }
        });
        return cell;
    }
}
