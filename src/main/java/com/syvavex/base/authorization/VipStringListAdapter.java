/*
 * Adapter that shows each string item in a StringListCell and remembers one selected position,
 * which the pick listeners set and the confirm handlers read back.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syvavex.base.LayoutResources;
import com.syvavex.base.utils.StringListCell;

import java.util.List;

final class VipStringListAdapter extends ArrayAdapter {
  /**
   * Starts at 0, the first item, until a selection is reported.
   */
  int selectedPosition;
  final VipSignupActivity activity;

  public VipStringListAdapter(VipSignupActivity activity, Context context,
      List list) {
    super(context, LayoutResources.listItemLayout, list);
    this.activity = activity;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows are reused as they are. New rows are inflated from the string cell layout,
    // whose root must be a StringListCell for the cast.
    if (convertView != null) {
      // nop
    } else {
      convertView = activity.getLayoutInflater().inflate(LayoutResources.stringCellLayout, null);
    }
    StringListCell stringListCell = (StringListCell) convertView;
    stringListCell.setText((String) getItem(position));
    return convertView;
  }
}
