/*
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter: a RecyclerView
 * adapter over a list, one layout per row, rows filled by the subclass's convert(holder, item).
 *
 * Clicks: every row view and every child view registered with BaseViewHolder.addOnClickListener gets a plain
 * View.OnClickListener, so a finger tap and View.performClick() both work. On a click the adapter looks up, at that
 * moment, the listener.OnItemClickListener objects that were added with RecyclerView.addOnItemTouchListener to the
 * RecyclerView showing the row (so the listener may be added before or after the adapter is set) and calls their
 * onItemClick / onItemChildClick with the row's position. RecyclerView has no public getter for its touch
 * listeners, so the list is read from its field mOnItemTouchListeners (recyclerview-v7 27.0.2).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The layout of rows of the given view type; one layout for all rows here. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    void dispatchItemClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (OnItemClickListener listener : clickListenersOf(holder)) {
            listener.onItemClick(this, view, position);
        }
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (OnItemClickListener listener : clickListenersOf(holder)) {
            listener.onItemChildClick(this, view, position);
        }
    }

    /** The click listeners of the RecyclerView that shows the holder's row (or, when detached, of the last one this adapter was set on). */
    private List<OnItemClickListener> clickListenersOf(BaseViewHolder holder) {
        RecyclerView owner = recyclerView;
        ViewParent parent = holder.itemView.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                owner = (RecyclerView) parent;
                break;
            }
            parent = parent.getParent();
        }
        List<OnItemClickListener> result = new ArrayList<>();
        if (owner == null) {
            return result;
        }
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            List<?> touchListeners = (List<?>) field.get(owner);
            for (Object listener : touchListeners) {
                if (listener instanceof OnItemClickListener) {
                    result.add((OnItemClickListener) listener);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("RecyclerView touch listeners not readable", e);
        }
        return result;
    }
}
