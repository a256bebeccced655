/*
 * Scrollable picker that stacks equal-height adapter rows in a very tall container and snaps the
 * row nearest the vertical center into the middle. Row i sits at CONTAINER_MIDDLE + i*cellHeight,
 * so negative rows exist above the middle and are used in infinite mode, where rows map to adapter
 * positions by modulo. onScrollChanged builds views for rows entering the viewport and recycles
 * those leaving it, but only after the first global layout. Flings run on a private Scroller that
 * a task posted to the main looper steps forward. When a fling ends, or a touch is released with
 * no fling running, scrollToCenterIndex snaps to the middle row and reports it to the listener.
 */
package com.zenberel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;

/**
 * UI element similar to parallax wheel of iPhone or ListView, all items of which are centered
 */
public class CenteredListView extends ScrollView {
    
    public interface OnItemSelectedListener {
        
        /**
         * Invoked when scrolling stops and the view settles on a centered item
         */
        void onItemSelected(CenteredListView parent, int position);
    }
    
    /**
     * Views taken out of the container, handed back to the adapter as convertView when a new row
     * is built.
     */
    private LinkedList<View> viewsToReuse=new LinkedList<View>();
    /**
     * Row views currently in the container, keyed by row index, which can be negative.
     */
    private Map<Integer, View> visibleViews=new HashMap<Integer, View>();
    Scroller scroller;
    private Runnable scrollerTask;
    boolean layoutFinished=false;
    private OnItemSelectedListener listener;
    RelativeLayout container;
    Adapter adapter;
    int selectedIndex;
    int cellHeight;
    boolean infinite;
    Handler mainLoopHandler;
    
    
    /**
     * Container height in pixels; with cellHeight 100 this leaves room for 500 rows on each side
     * of the middle.
     */
    final static private int CONTAINER_SIZE=100000;
    final static private int CONTAINER_MIDDLE=50000;
    
    public CenteredListView(Context context) {
        this(context,null);
    }

    public CenteredListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            mainLoopHandler=new Handler(Looper.getMainLooper());
        }
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
        setClickable(false);
        setFocusable(false);
        container=new RelativeLayout(context);
        FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CONTAINER_SIZE);
        container.setLayoutParams(p);
        addView(container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A cell height of zero means none was set, so one cell fills the whole view.
                if (cellHeight==0) {
                    cellHeight=getHeight();
                }
                // onScrollChanged builds no rows until this is set, because cellHeight and
                // getHeight() are only known now.
                layoutFinished=true;
                // Centers the selected row: with height 300, cellHeight 100 and index 2 this gives
                // 50000+200-100 = 50100, so the view center 50250 is the middle of the row
                // spanning 50200 to 50300.
                scrollTo(0,CONTAINER_MIDDLE+selectedIndex*cellHeight-(getHeight()-cellHeight)/2);
                // Removed so the initial positioning runs only once.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        
        scroller=new Scroller(getContext());
        
        scrollerTask=new Runnable() {
            
            public void run() {
                // Advances the fling to the current time and applies its position, one step per
                // posted run.
                scroller.computeScrollOffset();
                scrollTo(0, scroller.getCurrY());
                if (!infinite) {
                    int index;
                    // Java division truncates toward zero, so below the middle it subtracts one to
                    // round down: a center 50 px above CONTAINER_MIDDLE with cellHeight 100 gives
                    // 0-1 = -1.
                    if (getScrollY()+getHeight()/2>=CONTAINER_MIDDLE) {
                        index=(getScrollY()+getHeight()/2-CONTAINER_MIDDLE)/cellHeight;
                    } else {
                        index=(getScrollY()+getHeight()/2-CONTAINER_MIDDLE)/cellHeight-1;
                    }
                    // In finite mode the fling is stopped once the center passes the first or last
                    // adapter row, and the snap below pulls it back onto a valid row.
                    if (index<0){
                        scroller.forceFinished(true);
                    }
                    if (index>=adapter.getCount()){
                        scroller.forceFinished(true);
                    }
                }
                
                // Reposts itself while the fling runs; the final step snaps to the nearest row.
                if (!scroller.isFinished()) {
                    mainLoopHandler.post(this);
                } else {
                    scrollToCenterIndex();
                }
            }
        };

    }

    /**
     * Does nothing with no adapter or an empty one. The listener is told at once, while the smooth
     * scroll is still moving.
     */
    final void scrollToCenterIndex() {
        if (adapter==null || adapter.getCount()==0) {
            return;
        }
        int index=currentMiddleIndex();
        smoothScrollTo(0, CONTAINER_MIDDLE+index*cellHeight-(getHeight()-cellHeight)/2);
        if (listener!=null) {
            listener.onItemSelected(this, indexInAdapter(index));
        }        
    }

    /**
     * Row under the view center, clamped to 0..count-1 in finite mode and left unbounded in
     * infinite mode.
     */
    private int currentMiddleIndex() {
        int index;
        if (getScrollY()+getHeight()/2>=CONTAINER_MIDDLE) {
            index=(getScrollY()+getHeight()/2-CONTAINER_MIDDLE)/cellHeight;
        } else {
            index=(getScrollY()+getHeight()/2-CONTAINER_MIDDLE)/cellHeight-1;
        }
        if (!infinite) {
            if (index<0) {
                index=0;
            }
            if (index>=adapter.getCount()) {
                index=adapter.getCount()-1;
            }
        }
        return index;
    }

    /**
     * Maps a row to an adapter position modulo the item count: with 5 items, row 7 gives 2 and row
     * -2 gives 5-2 = 3, while row -5 gives 0.
     */
    private int indexInAdapter(int position) {
        int ind;
        if (position>=0) {
            ind=position % adapter.getCount();
        } else {
            ind=-position % adapter.getCount();
            if (ind==0) {
                ind=0;
            } else {
                ind=adapter.getCount()-ind;
            }
        }
        return ind;
    }

    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!layoutFinished || adapter==null || adapter.getCount()==0) {
            return;
        }
        int beginIndex;
        // First visible row, from the top edge t, rounded down the same way as in
        // currentMiddleIndex.
        if (t>=CONTAINER_MIDDLE){
            beginIndex=(t-CONTAINER_MIDDLE)/cellHeight;
        } else {
            beginIndex=(t-CONTAINER_MIDDLE)/cellHeight-1;
        }
        
        int endIndex;
        // Last visible row, taken from the bottom edge.
        if (getHeight()+t>=CONTAINER_MIDDLE){
            endIndex=(getHeight()+t-CONTAINER_MIDDLE)/cellHeight;
        } else {
            endIndex=(getHeight()+t-CONTAINER_MIDDLE)/cellHeight-1;
        }
        // Iterates over a copy of the keys because entries are removed from the map inside the
        // loop.
        for (Integer i:new TreeSet<Integer>(visibleViews.keySet())) {
            if (i<beginIndex || i>endIndex) {
                 View v=visibleViews.get(i);
                 container.removeView(v);
                 visibleViews.remove(i);
                 viewsToReuse.add(v);
            }
        }
        for (int i=beginIndex;i<=endIndex;i++) {
            // Builds only rows that have no view yet; in finite mode rows outside the adapter
            // range stay empty.
            if (visibleViews.get(i)==null && (infinite || (i>=0 && i<adapter.getCount()))) {
                int ind=indexInAdapter(i);
                View v=adapter.getView(ind, viewsToReuse.poll(), container);
                RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeight);
                // Offsets the row from the container middle so that row 0 starts at
                // CONTAINER_MIDDLE.
                p.topMargin=i*cellHeight+CONTAINER_MIDDLE;
                v.setLayoutParams(p);
                container.addView(v);
                visibleViews.put(i, v);
            }
        }
    }

    
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean res=super.onTouchEvent(ev);
        if (res) {
            // On release the row is snapped only when no fling is running; a running fling snaps
            // when it ends.
            if (ev.getAction()==MotionEvent.ACTION_UP) {
                if (scroller.isFinished()) {
                    scrollToCenterIndex();
                }
            } else if (ev.getAction()==MotionEvent.ACTION_DOWN) {
                // A new touch cancels any pending fling step so the finger takes over.
                mainLoopHandler.removeCallbacks(scrollerTask);
                scroller.forceFinished(true);
            }
        }
        return res;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter=adapter;
        // Every current row view goes to the reuse pool, which the new adapter then receives as
        // convertView.
        for (Integer i:new TreeSet<Integer>(visibleViews.keySet())) {
             View v=visibleViews.get(i);
             container.removeView(v);
             visibleViews.remove(i);
             viewsToReuse.add(v);
        }
        selectedIndex=0;
        int newScrollY=CONTAINER_MIDDLE+selectedIndex*cellHeight-(getHeight()-cellHeight)/2;
        // scrollTo at the current position does not reach onScrollChanged, so rows are rebuilt by
        // calling it directly.
        if (newScrollY==getScrollY()) {
            onScrollChanged(0, newScrollY, 0, 0);
        } else {
            scrollTo(0, newScrollY);
        }
    }
    
    public Adapter getAdapter() {
        return adapter;
    }
    
    @Override
    public void fling(int velocityY) {
        // Replaces the ScrollView fling with the private Scroller, bounded by the container
        // height, and starts the stepping task.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, container.getHeight());
        mainLoopHandler.post(scrollerTask);
    }
    
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener=listener;
    }
    
    public OnItemSelectedListener getOnItemSelectedListener() {
        return listener;
    }

    /**
     * Read only at the first layout and during scrolling; it should be set before the view is laid
     * out, otherwise the view height is used.
     */
    public void setCellHeight(int height) {
        this.cellHeight=height;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setInfinite(boolean infinite) {
        this.infinite=infinite;
    }
    
    public boolean isInfinite() {
        return infinite;
    }
    
    /**
     * Jumps without animation and does not notify the listener; ignored when there is no adapter
     * or it is empty.
     */
    public void setSelectedIndex(int index) {
        if (adapter==null || adapter.getCount()==0) {
            return;
        }
        this.selectedIndex=index;
        int newScrollY=CONTAINER_MIDDLE+selectedIndex*cellHeight-(getHeight()-cellHeight)/2;
        if (newScrollY==getScrollY()) {
            onScrollChanged(0, newScrollY, 0, 0);
        } else {
            scrollTo(0, newScrollY);
        }
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }
    

}
