/*
 * Adds item click and long-click callbacks to a RecyclerView by putting shared View listeners on
 * each child when it is attached to the window. The helper stores itself as a tag on the
 * RecyclerView, so getOrCreate returns the same instance on later calls. On a click, the listener
 * finds the child's adapter position through its ViewHolder and passes it to the registered
 * callback.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.R;

public class RecyclerItemClickSupport {

    public final RecyclerView recyclerView;
    public RecyclerItemClickSupport.OnItemClickListener onItemClickListener;
    public RecyclerItemClickSupport.OnItemLongClickListener onItemLongClickListener;
    public final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
                // updating, and that value is passed on unchecked.
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    public final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            // Returning false leaves the long click unconsumed, so the view's normal handling goes
            // on.
            return false;
        }
    };
    public final RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are attached only if a callback is set at attach time, so children already
            // on screen when a callback is first set get no listener until they are attached
            // again.
            if (onItemClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(onLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };


    public RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The constructor always adds a new attach listener, so getOrCreate avoids giving one
        // RecyclerView two helpers.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
    }

    public static RecyclerItemClickSupport getOrCreate(RecyclerView view) {
        RecyclerItemClickSupport sup = (RecyclerItemClickSupport) view.getTag(R.id.item_click_support);
        if (sup == null) {
            sup = new RecyclerItemClickSupport(view);
        }
        return sup;
    }


    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}
