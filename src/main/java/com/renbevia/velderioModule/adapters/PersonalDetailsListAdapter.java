/*
 * Shows each PersonalFragment.AccountData as a platform two-line row, with the label above and the
 * data below, and lets the whole list be replaced in place.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevia.velderioModule.fragments.PersonalFragment;

import java.util.List;

public class PersonalDetailsListAdapter extends ArrayAdapter<PersonalFragment.AccountData> {

    public PersonalDetailsListAdapter(List<PersonalFragment.AccountData> dataList, Context context) {
        // text1 is passed so that ArrayAdapter's own binding finds a TextView; getView then
        // overwrites that text with the label.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, dataList);
    }

    public void setDataList(List<PersonalFragment.AccountData> dataList) {
        // clear and addAll together replace the contents, and by default each one notifies the
        // list view.
        clear();
        addAll(dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getLabel());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getData());
        return row;
    }
}
