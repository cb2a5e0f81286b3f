/*
 * Base adapter that keeps its own copy of the row data and leaves subclasses only the row layout
 * id and the per-row binding. Every inflated row gets this adapter as its click listener, and each
 * bind tags the row with its position, which onClick reads back to tell the item click listener
 * which row was tapped.
 */
package com.soltenex.p2p.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltenex.p2p.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter的基类
 * 功能 : 1.列表的数据的处理
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Never reassigned, and the constructors and setItems only add into it, so callers' lists are
     * copied rather than shared.
     */
    public List<T> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setItems(List<T> items){
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setItems, a null argument is not guarded here; ArrayList.addAll throws
     * NullPointerException on it.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (null != listener) {
            itemClickListener = listener;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder =(ItemViewHolder) holder;
        T item = items.get(position);
        holder.itemView.setTag(position);

        bindItem(itemHolder, item, position);
    }

    /**
     * item对应的模板xml的文件
     */
    public abstract int getLayoutId();

    /**
     * 列表的展示数据逻辑
     */
    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder; the size check skips a tap whose
        // position no longer fits, e.g. position 3 after the list shrank to 2 items.
        if (itemClickListener != null && items != null && items.size() > (Integer)v.getTag() ) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
