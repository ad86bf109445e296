/*
 * RecyclerView adapter that shows a list of feedback categories, one row per UserFeedBackItem.
 * onCreateViewHolder inflates a row and caches its container and category views; onBindViewHolder
 * fills the label, picks a background from the item's feedback flag, and attaches a
 * FeedbackItemClickListener. That listener reads the adapter's listener at click time, so
 * setListener can be called after binding. The item list may be null, which counts as empty.
 */
package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem;

import java.util.List;

public final class FeedbackAdapter extends RecyclerView.Adapter {
    private List<UserFeedBackItem> items;
    /**
     * Stays null until setListener runs; clicks on rows are then dropped.
     */
    private OnItemClickListener listener;
    private Context context;

    public final List<UserFeedBackItem> getItems() {
        return this.items;
    }

    public final void setItems(List<UserFeedBackItem> items) {
        this.items = items;
    }

    /**
     * Static accessor that lets FeedbackItemClickListener read the private listener field.
     */
    public static final OnItemClickListener getListener(FeedbackAdapter adapter) {
        return adapter.listener;
    }

    public final void setListener(OnItemClickListener listener) {
        Checks.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public FeedbackAdapter(Context mContext) {
        super();
        Checks.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
    }

    public FeedbackAdapter.FeedbackViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.da, parent, false);
        Checks.checkExpressionValueIsNotNull(view, "view");
        return new FeedbackViewHolder(view);
    }

    public void bindItem(FeedbackAdapter.FeedbackViewHolder holder, int position) {
        Checks.checkParameterIsNotNull(holder, "holder");
        // getItem returns null for a null list or an out-of-range position, and such a row is left
        // unbound.
        UserFeedBackItem item = this.getItem(position);
        if (item != null) {
            TextView category = holder.getCategory();
            Context itemContext = this.context;
            // getCategoryItem is used as a string resource id, resolved against the adapter's
            // context.
            category.setText((CharSequence) itemContext.getString(((UserFeedBackItem) item).getCategoryItem()));
            if (((UserFeedBackItem) item).isFeedBack()) {
                holder.getContainer().setBackgroundResource(R.drawable.fd);
            } else {
                holder.getContainer().setBackgroundResource(R.drawable.f1);
            }

            // A new listener per bind captures this holder and item, so a recycled row clicks
            // through to its latest item.
            holder.getContainer().setOnClickListener((View.OnClickListener) (new FeedbackItemClickListener(this, holder, item)));
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound before setItems.
        return this.items != null ? this.items.size() : 0;
    }

    private final UserFeedBackItem getItem(int position) {
        UserFeedBackItem item = null;
        // Example: with 3 items, positions -1 and 3 both yield null and only 0 to 2 read the list.
        if (this.items != null && position >= 0) {
            List list = this.items;
            if (list == null) {
                Checks.throwNpe();
            }

            if (position < list.size()) {
                list = this.items;
                if (list == null) {
                    Checks.throwNpe();
                }

                item = (UserFeedBackItem) list.get(position);
            }
        }

        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FeedbackViewHolder instances.
        this.bindItem((FeedbackAdapter.FeedbackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.inflateViewHolder(parent, viewType);
    }

    public static final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;
        private final TextView category;

        public final FrameLayout getContainer() {
            return this.container;
        }

        public final TextView getCategory() {
            return this.category;
        }

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            Checks.checkParameterIsNotNull(itemView, "itemView");
            // Both views are found once here so binding does no lookups; the casts assume the row
            // layout's view types.
            View view = itemView.findViewById(R.id.id);
            Checks.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.…item_feed_back_container)");
            this.container = (FrameLayout) view;
            view = itemView.findViewById(R.id.ic);
            Checks.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.item_feed_back_catogry)");
            this.category = (TextView) view;
        }
    }

    /**
     * Callback for a tapped row, given that row's item.
     */
    public interface OnItemClickListener {
        void onItemClick(UserFeedBackItem item);
    }
}
