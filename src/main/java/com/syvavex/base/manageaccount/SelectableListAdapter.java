/*
 * List adapter that draws each string entry in a StringListCell and stores one selected position
 * for the listeners to read and write.
 */
package com.syvavex.base.manageaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syvavex.base.LayoutResources;
import com.syvavex.base.utils.StringListCell;

import java.util.List;

final class SelectableListAdapter extends ArrayAdapter
{

    public SelectableListAdapter(ChangeAddressActivity activity, Context context, List list)
    {
        super(context, LayoutResources.list_item, list);
        this.activity = activity;
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i)
    {
        selectedIndex = i;
    }

    /**
     * A recycled view is assumed to be a StringListCell from an earlier call; otherwise one is
     * inflated with no parent. The selected index does not change how a row looks.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        StringListCell stringlistcell;
        if(view != null)
            stringlistcell = (StringListCell)view;
        else
            stringlistcell = (StringListCell)activity.getLayoutInflater().inflate(LayoutResources.string_list_cell, null);
        stringlistcell.setText((String)getItem(i));
        return stringlistcell;
    }

    /**
     * Starts at 0, so confirming before any selection picks the first item.
     */
    int selectedIndex;
    final ChangeAddressActivity activity;
}
