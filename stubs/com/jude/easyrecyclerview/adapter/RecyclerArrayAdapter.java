// Stand-in for the EasyRecyclerView library's RecyclerArrayAdapter: a data list with headers, footers and item clicks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter positions: headers first, then the data, then footers. getViewType, getItem and
 * onItemClick take data positions (adapter position minus the header count).
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    /** Each header/footer gets its own negative view type; data rows use getViewType. */
    private final Map<ItemView, Integer> itemViewTypes = new IdentityHashMap<>();
    private OnItemClickListener mItemClickListener;

    /** Rows are inflated with their parent's context, so the context is not kept. */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the data row at this data position. */
    public int getViewType(int position) {
        return 0;
    }

    public void addHeader(ItemView view) {
        itemViewTypes.put(view, -1 - itemViewTypes.size());
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        itemViewTypes.put(view, -1 - itemViewTypes.size());
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int start = headers.size() + mObjects.size();
        mObjects.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /** A copy of the data list. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of data rows (headers and footers not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemView view = itemViewAt(position);
        return view != null ? itemViewTypes.get(view) : getViewType(position - headers.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<ItemView, Integer> e : itemViewTypes.entrySet()) {
            if (e.getValue() == viewType) {
                return new BaseViewHolder(e.getKey().onCreateView(parent));
            }
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemView view = itemViewAt(position);
        if (view != null) {
            view.onBindView(holder.itemView);
        } else {
            holder.setData(getItem(position - headers.size()));
        }
    }

    /** The header or footer at this adapter position, null for a data row. */
    private ItemView itemViewAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footer = position - headers.size() - mObjects.size();
        return footer >= 0 ? footers.get(footer) : null;
    }
}
