/*
 * Binds each child page to a recycled cms_item_row, filling the title and the content parsed as
 * HTML with tappable links. For the FAQ type it also keeps the open positions in a set and shows
 * content only for those. Tapping a title toggles its position and redraws the list.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.PageChildren;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per child page: its title, and its content below it. FAQ rows are questions whose
 * answer opens when the row is tapped; rules and copyright rows are sections shown whole.
 */
public class CmsItemListAdapter extends BaseAdapter {

    private List<PageChildren> infoList;
    private final LayoutInflater inflater;
    private final CmsItemTypes itemType;
    /**
     * Holds positions, not items, so it is cleared whenever the list is replaced; otherwise a new
     * list would open the same row numbers.
     */
    private final Set<Integer> openPositions = new HashSet<>();

    public CmsItemListAdapter(List<PageChildren> infoList, Context context, CmsItemTypes itemType) {
        this.infoList = infoList;
        this.inflater = LayoutInflater.from(context);
        this.itemType = itemType;
    }

    public void setInfoList(List<PageChildren> infoList) {
        this.infoList = infoList;
        openPositions.clear();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cms_item_row, parent, false);
        }
        PageChildren item = infoList.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.cms_item_title);
        TextView content = (TextView) convertView.findViewById(R.id.cms_item_content);
        title.setText(item.getTitle());
        // A null content shows as empty text.
        content.setText(item.getContent() == null ? "" : Html.fromHtml(item.getContent()));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        if (itemType != CmsItemTypes.FAQ) {
            return convertView;
        }
        content.setVisibility(openPositions.contains(position) ? View.VISIBLE : View.GONE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the position was closed, so the same tap opens a
                // closed row and closes an open one.
                if (!openPositions.remove(position)) {
                    openPositions.add(position);
                }
                // Redraws every row so the tapped one reapplies its visibility from the set.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
