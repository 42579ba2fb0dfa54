// Replacement of com.zcx.helper's AppRecyclerAdapter (the library is served by no registry): a
// RecyclerView.Adapter over a list of Items, each rendered by the holder class registered for its
// class with addItemHolder. Holders are created by reflection; each row is the holder's
// resourceId() layout, inflated into a FrameLayout item view, scaled with
// ScaleScreenHelperFactory and injected with the holder's @BoundView fields.
package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private final List<Item> list = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Rows whose item is of itemClass are rendered by holderClass; the view type is its index. */
    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    /** Replaces the content with the items of list. */
    public void setList(List<? extends Item> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /** Empties the content. */
    public void clear() {
        list.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = list.get(position).getClass();
        int type = itemClasses.indexOf(c);
        if (type < 0) {
            for (int i = 0; i < itemClasses.size(); i++) {
                if (itemClasses.get(i).isAssignableFrom(c)) {
                    return i;
                }
            }
            throw new IllegalStateException("no holder registered for " + c.getName());
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView = new FrameLayout(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = newHolder(holderClasses.get(viewType), itemView);
        LayoutInflater.from(context).inflate(holder.resourceId(), itemView, true);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView);
        BoundViewHelper.boundView(holder, itemView);
        return holder;
    }

    private ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View itemView) {
        try {
            boolean inner = holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers());
            if (inner) {
                // A non-static inner holder of the adapter takes the adapter as its outer instance.
                Constructor<? extends ViewHolder> c = holderClass.getDeclaredConstructor(
                        holderClass.getEnclosingClass(), AppRecyclerAdapter.class, Context.class, View.class);
                c.setAccessible(true);
                return c.newInstance(this, this, context, itemView);
            }
            Constructor<? extends ViewHolder> c = holderClass.getDeclaredConstructor(
                    AppRecyclerAdapter.class, Context.class, View.class);
            c.setAccessible(true);
            return c.newInstance(this, context, itemView);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Base of the adapter's items. */
    public static class Item {
    }

    /** Renders one row; created by the adapter from the class registered with addItemHolder. */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        /** The adapter's context (the activity). */
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        /** Shows item at position. */
        public abstract void load(int position, T item);

        /** The row's layout. */
        public abstract int resourceId();

        /** Whether the row may be reused; not read by this replacement. */
        public boolean reuse() {
            return true;
        }
    }
}
