/*
 * Binds a list of any item type into RecyclerView rows, one text row per item showing its
 * toString, so the item classes decide what each row says. The list can be swapped after creation,
 * and a null list shows no rows.
 */
package com.renbevia.velderioModule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;

import java.util.List;

/**
 * The rows of a profit list, each as its item tells itself.
 */
public class ProfitMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> profitItems;

    public ProfitMainRecyclerAdapter(List<?> profitItems) {
        this.profitItems = profitItems;
    }

    public void setProfitItems(List<?> profitItems) {
        // Only the reference changes; the rows redraw once notifyDataSetChanged is called.
        this.profitItems = profitItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // root of sport_row must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(profitItems.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or the setter, counts as empty instead of failing.
        return profitItems == null ? 0 : profitItems.size();
    }
}
