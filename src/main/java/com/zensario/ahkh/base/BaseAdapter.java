/*
 * Keeps the adapter's click listeners and hands them to each row as it is bound. onBindViewHolder
 * first wires the row's view and its registered child views to the holder, then lets the holder
 * fill itself in. A tap comes back to the holder. The holder checks that the row still exists,
 * then passes the list, the tapped view and the row's position either to the row listener or to
 * the listener registered for that child's id. The adapter also remembers the RecyclerView it is
 * attached to, for inflation and for listener calls.
 */
package com.zensario.ahkh.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: each ViewHolder inflates its own layout and binds itself; taps on a
 * row or on a child view with a registered id reach the listeners with the row's position.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id; a second listener for the same id replaces the first.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are bound on every bind, because a reused row may have been made before a
        // listener was set.
        holder.bindListeners();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A list given no layout manager gets a vertical LinearLayoutManager, so the adapter works
        // without extra setup.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(int id) {
            // The RecyclerView is the parent only for the row's layout params; the row is not
            // added to it here, since RecyclerView adds rows itself.
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public final View getItemView() {
            return itemView;
        }

        void bindListeners() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                // A row layout without that id simply gets no child listener.
                View child = findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // During a removal the position can be NO_POSITION (-1) or past the end; such taps are
            // dropped.
            int position = getLayoutPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // A tap on the row itself goes only to the row listener; a child tap is matched to its
            // listener by the child's view id.
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
