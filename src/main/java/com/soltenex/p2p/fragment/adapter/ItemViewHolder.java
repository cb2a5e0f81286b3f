/*
 * Gives list rows a ViewHolder that finds child views by id through a per-holder cache, with typed
 * getters and chainable setters layered on that one lookup. Every getter and setter goes through
 * findView, so each id costs at most one findViewById while the holder lives, as long as the view
 * exists.
 */
package com.soltenex.p2p.fragment.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }


    // Looks up a child view once and caches it by id
    public <T extends View> T findView(int id) {
        // A stored null reads the same as a missing entry, so an id that is absent from the layout
        // is searched again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        // Unchecked cast: the type comes from the caller's target, so asking for the wrong kind
        // fails with ClassCastException where the result is assigned.
        return (T)view;
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }
    public Button getButton(int id) {
        return findView(id);
    }
    public TextView getTextView(int id) {
        return findView(id);
    }

    public FrameLayout getFrameLayout(int id) {
        return findView(id);
    }


    public RelativeLayout getRelativeLayout(int id) {
        return findView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return findView(id);
    }

    public ItemViewHolder setText2(int id, String text) {
        // Any failure here, such as a missing id or a non-TextView, is caught and only printed, so
        // the chain goes on; the image setters below do not catch.
        try {
            TextView view = findView(id);
            view.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    public ItemViewHolder setImageResource2(int id, int resId) {
        ImageView view = findView(id);
        view.setImageResource(resId);
        // Returning the holder lets calls be chained on one row.
        return this;
    }

    public ItemViewHolder setImageBitmap2(int id, Bitmap bitmap) {
        ImageView view = findView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

}
