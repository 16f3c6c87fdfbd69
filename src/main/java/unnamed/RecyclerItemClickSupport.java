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
                RecyclerView.c0 holder = recyclerView.k0(view);
                onItemClickListener.onItemClick(recyclerView, holder.r(), view);
            }
        }
    };
    public final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                RecyclerView.c0 holder = recyclerView.k0(view);
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.r(), view);
            }
            return false;
        }
    };
    public final RecyclerView.q onChildAttachStateChangeListener = new RecyclerView.q() {
        @Override
        public void b(View view) {
            if (onItemClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(onLongClickListener);
            }
        }

        @Override
        public void a(View view) {
        }
    };


    public RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.l(onChildAttachStateChangeListener);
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
