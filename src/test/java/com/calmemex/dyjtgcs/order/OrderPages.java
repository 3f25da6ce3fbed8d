package com.calmemex.dyjtgcs.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Hosts the order pages in a plain activity and reads their rows (bound into fresh holders). */
final class OrderPages {
    private OrderPages() {
    }

    /**
     * Hosts fragment in a plain activity's content view and returns that activity.
     */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's view before returning, and the idle lets posted work
        // run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Waits (letting frames pass, so pagers lay out) until parent's page type/name has loaded its list. */
    static Fragment loaded(Fragment parent, Class<?> type, String name) {
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper 20 ms so pagers lay out and create their child
            // pages. Until then page() returns null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // 0 or more means the page, its list and its adapter exist, not that rows have
            // arrived.
            return count(page(parent, type, name)) >= 0;
        });
        return page(parent, type, name);
    }

    /** The child page of parent of the given class whose "name" argument is name. */
    static Fragment page(Fragment parent, Class<?> type, String name) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // The class must match exactly, so a subclass is not found.
            if (child.getClass() == type && name.equals(child.getArguments().getString("name"))) {
                return child;
            }
        }
        return null;
    }

    static int count(Fragment page) {
        // Any missing piece (page, view, list or adapter) gives -1.
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Creates and binds a new holder on every call, so it works without layout. The view is
     * detached from the list, and taps reach whatever listeners the adapter set while binding.
     */
    @SuppressWarnings("unchecked")
    static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until row position of page shows text in the view id. */
    static View waitRow(Fragment page, int position, int id, String text) {
        // The count check comes first so row() is never asked for a position the adapter does not
        // have.
        TestSupport.waitFor(() -> count(page) > position && text.equals(text(row(page, position), id)));
        return row(page, position);
    }
}
