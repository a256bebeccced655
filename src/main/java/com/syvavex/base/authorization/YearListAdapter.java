/*
 * Adapter for the birth-year list: it shows each Integer item in a YearListCell and remembers the
 * selected position reported by the centered list.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syvavex.base.LayoutResources;
import com.syvavex.base.utils.YearListCell;

import java.util.List;

final class YearListAdapter extends ArrayAdapter {
  int selectedPosition;
  final SignupActivity activity;

  public YearListAdapter(SignupActivity signupActivity,
      Context context, List list) {
    super(context, LayoutResources.listItemLayout, list);
    activity = signupActivity;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows are reused. New rows come from the list item layout, whose root must be a
    // YearListCell, and each item must be an Integer for the cast.
    if (convertView != null) {
      // nop
    } else {
      convertView = activity.getLayoutInflater().inflate(LayoutResources.listItemLayout, null);
    }
    YearListCell yearListCell = (YearListCell) convertView;
    yearListCell.setYear((Integer) getItem(position));
    return convertView;
  }
}
