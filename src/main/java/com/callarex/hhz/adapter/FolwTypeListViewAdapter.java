/*
 * Feeds a ListView with FlowTypeMode items. Recycled rows are reused, and the type and value are
 * written into two text views each time a row is shown.
 */
package com.callarex.hhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callarex.hhz.R;
import com.callarex.hhz.model.FlowTypeMode;

import java.util.List;

/** FolwTypeActivity's list of work-order flow types: each row shows a type and its value. */
public class FolwTypeListViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<FlowTypeMode> list;

    public FolwTypeListViewAdapter(Context context, List<FlowTypeMode> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public FlowTypeMode getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place; both texts are always set, so no stale value stays.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.folwtype_listview_items, parent, false);
        FlowTypeMode mode = list.get(position);
        ((TextView) row.findViewById(R.id.wftype)).setText(mode.getWftype());
        ((TextView) row.findViewById(R.id.wfvalue)).setText(mode.getWfvalue());
        return row;
    }
}
