/*
 * Puts a RecyclerView with a vertical LinearLayoutManager inside the pull-to-refresh layout, and
 * appends one footer row to whatever adapter the caller supplies by wrapping it in FooterAdapter.
 * A scroll listener watches for the last real row coming into view; it sets loadingMore, rebinds
 * the footer to show the loading string, and calls the OnLoadMoreListener. setRefreshing(false)
 * clears loadingMore and rebinds the footer again, so it ends both a pull refresh and a load-more.
 * bindFooter reads the shared loadingMore and footerText fields each time the footer is bound.
 * Divider draws a 1px line under every row except the footer.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralalia.xldutils.R;

import java.util.List;

/**
 * A vertical RecyclerView inside a SwipeRefreshLayout: pull down to refresh, scroll to the end to
 * load more (Mode.Both), and a footer text below the last item of any adapter.
 */
public class SwipeRefreshRecyclerLayout extends SwipeRefreshLayout {

    public enum Mode {
        /** pull-down refresh only */
        Top,
        /** pull-down refresh and load-more */
        Both
    }

    /**
     * Called from the scroll listener once per load-more run; further calls are blocked until
     * setRefreshing(false) clears loadingMore.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** full-width divider */
    public static final int DIVIDER = 0;
    /** divider inset on both sides */
    public static final int MARGIN_DIVIDER = 1;

    /**
     * View type FooterAdapter gives the appended row; onBindViewHolder, onViewRecycled and Divider
     * all treat any holder of this type as the footer, so the wrapped adapter's own view types
     * must differ from it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Created in the constructor and added as this layout's only content child; never replaced.
     */
    private final RecyclerView recyclerView;
    /**
     * Defaults to Both, so load-more is on until setMode(Mode.Top) is called.
     */
    private Mode mode = Mode.Both;
    /**
     * Null until setAdapter; showFooterText checks for that before notifying.
     */
    private FooterAdapter footerAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView.ItemDecoration decoration;
    /**
     * Starts empty, so the footer has zero height until setLoadMoreText gives it text.
     */
    private String footerText = "";
    /**
     * True from the moment a load-more is triggered until setRefreshing(false); while true, no new
     * load-more starts and the footer shows the loading string instead of footerText.
     */
    private boolean loadingMore;

    /**
     * Delegates with null attrs, so code-created instances get the same RecyclerView setup.
     */
    public SwipeRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Kept final so the scroll listener below can read findLastVisibleItemPosition from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scrolling down until the last item of the list (the one before the footer) shows.
                if (mode == Mode.Both && dy > 0 && !loadingMore && !isRefreshing() && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() >= footerAdapter.getItemCount() - 2) {
                    // With 10 wrapped items the wrapper count is 11 and the threshold is 11 - 2 =
                    // 9, the last real row; the check needs a downward scroll, Mode.Both, no
                    // running refresh or load-more, and a listener. The flag is set before the
                    // listener runs so the next onScrolled cannot trigger again.
                    loadingMore = true;
                    showFooterText();
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        // The RecyclerView is the child the pull gesture acts on, filling the whole layout.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Read at the next onScrolled call; Top stops new load-more runs but leaves one already
     * running alone.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Each call builds a new wrapper and registers a new observer on the given adapter; callers
     * should keep notifying that adapter, not the RecyclerView's adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        footerAdapter = new FooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * False also ends a running load-more.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // The superclass call runs first so the spinner state changes even when no load-more is
        // active; setRefreshing(true) leaves loadingMore as it is.
        super.setRefreshing(refreshing);
        if (!refreshing && loadingMore) {
            loadingMore = false;
            showFooterText();
        }
    }

    /**
     * The text under the list; empty gives the footer no height.
     */
    public void setLoadMoreText(String text) {
        // Null is stored as empty so bindFooter's isEmpty check collapses the footer.
        footerText = text == null ? "" : text;
        showFooterText();
    }

    /**
     * @param type DIVIDER or MARGIN_DIVIDER
     */
    public void setItemDecoration(int type) {
        // The old decoration is removed first, so repeated calls replace the divider instead of
        // stacking lines.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        // Any type other than MARGIN_DIVIDER, DIVIDER included, gives margin 0 and a full-width
        // line.
        int margin = type == MARGIN_DIVIDER ? getResources().getDimensionPixelSize(R.dimen.xld_divider_margin) : 0;
        decoration = new Divider(ContextCompat.getColor(getContext(), R.color.xld_divider), margin);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Rebinds the footer; posted, since it may be called from a scroll callback.
     */
    private void showFooterText() {
        // The footer position is read when the runnable runs, so it is the last position of the
        // count at that time, even if items were added in between.
        recyclerView.post(() -> {
            if (footerAdapter != null) {
                footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
            }
        });
    }

    private void bindFooter(TextView footer) {
        // While loading, the loading string replaces footerText, so a footer with empty text still
        // shows during load-more.
        String text = loadingMore ? getContext().getString(R.string.xld_loading) : footerText;
        footer.setText(text);
        // RecyclerView still measures a GONE item, so an empty footer gets no height instead.
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        // Height 0 hides an empty footer while keeping it a row; any text restores WRAP_CONTENT so
        // the row measures to fit it.
        params.height = TextUtils.isEmpty(text) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        footer.setLayoutParams(params);
    }

    /**
     * Wraps the list's adapter and adds the footer as the last item, so positions of the wrapped
     * adapter stay the same.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Caller's adapter; its positions 0 to n-1 map one-to-one to the wrapper's, and the footer
         * sits at n.
         */
        private final RecyclerView.Adapter inner;

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Forwards each inner change unchanged to the wrapper; since the footer follows all
            // inner rows, inner positions need no shifting. onChanged refreshes everything, the
            // footer included.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        /**
         * Always one more than the inner count; with an empty inner adapter the footer alone sits
         * at position 0.
         */
        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        /**
         * With 3 inner items, positions 0 to 2 ask the inner adapter and position 3 returns
         * TYPE_FOOTER.
         */
        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // bindFooter casts itemView to TextView, so this layout's root view must be a
                // TextView.
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.xld_item_load_more, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            // Every type other than TYPE_FOOTER comes from the inner adapter, so its holders are
            // its own classes.
            return inner.onCreateViewHolder(parent, viewType);
        }

        /**
         * Branches on the holder's type rather than its position; bindFooter re-reads loadingMore
         * and footerText on every bind.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                bindFooter((TextView) holder.itemView);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        /**
         * The payload form is what notifyItemChanged from showFooterText reaches; the footer
         * ignores payloads and rebinds fully.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                bindFooter((TextView) holder.itemView);
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        /**
         * Footer holders are never passed to the inner adapter, which did not create them.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        /**
         * Forwarded so the inner adapter still sees the RecyclerView it is shown in.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * A 1px line under every item except the footer.
     */
    private static class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        /**
         * Pixels left blank at each end of the line, inside the RecyclerView's padding.
         */
        private final int margin;

        Divider(int color, int margin) {
            paint.setColor(color);
            this.margin = margin;
        }

        private boolean isFooter(View child, RecyclerView parent) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // The holder type decides, so a footer row gets neither offset nor line.
            return holder != null && holder.getItemViewType() == TYPE_FOOTER;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves 1px below each normal row; onDraw paints exactly that strip.
            outRect.set(0, 0, 0, isFooter(view, parent) ? 0 : 1);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Width 1080, no padding, margin 16: the line runs from 16 to 1064.
            int left = parent.getPaddingLeft() + margin;
            int right = parent.getWidth() - parent.getPaddingRight() - margin;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isFooter(child, parent)) continue;
                // Adds translationY so the line follows a row while it is animating.
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }
}
