/*
 * Runnable holding a RecyclerView and a position. When run, it passes the position to j0 when
 * variant is 0 and to m0 for any other value.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollRunnable implements Runnable {

    public final int variant;
    public final RecyclerView recyclerView;
    public final int position;

    public RecyclerScrollRunnable(RecyclerView recyclerView, int position, int variant) {
        this.variant = variant;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.recyclerView.j0(this.position);
                return;
            default:
                this.recyclerView.m0(this.position);
                return;
        }
    }
}
