/*
 * For the id given in the "userid" extra, queues UserInfoLoader with 0 and lists AppItem entries
 * loaded page by page. onCreate picks a round or regular layout, finishes when the extra is
 * missing, then queues the loader with 0 and calls loadMore, which queues it again with 1. Both
 * scroll listeners test noMoreData before loading. loadMore sets noMoreData instead of loading, so
 * after each call paging stays off until noMoreData goes back to false.
 */
package moye.sine.market.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppItem;

import unnamed.AsyncExecutor;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.TopBarActivity;

import decoration.DividerDecoration;

import action.UserInfoLoader;

import unnamed.AppCardAdapter;

public class UserInfoActivity extends TopBarActivity {
    public static final int NONE = 0;
    public RecyclerView recyclerView;

    public int userId;

    public final ArrayList<AppItem> items = new ArrayList<>();
    public int page = 1;
    public boolean loading = false;
    public AppCardAdapter adapter = null;

    public boolean noMoreData = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // round comes from TopBarActivity; whichever layout it picks, every id looked up below is
        // searched in that layout.
        if (round) setContentView(R.layout.round_activity_user_info);
        else setContentView(R.layout.activity_user_info);
        setPageName("\u7528\u6237\u8be6\u60c5");
        initViews();

        // -1 is the fallback, so a missing extra finishes the screen before any list is set up; an
        // id that really is -1 is treated the same way.
        if ((userId = getIntent().getIntExtra("userid", -1)) == -1) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.app_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        // 设置item之间的间隔
        recyclerView.addItemDecoration(new DividerDecoration());

        // Item sizes are measured again on each layout rather than taken from the layout manager's
        // cache.
        recyclerView.getLayoutManager().setMeasurementCacheEnabled(false);

        // Keeps up to 20 off-screen item views cached.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    if (!noMoreData) {
                        // 正在拖动时
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 未加载中，加载避免多次加载
                            if (!loading) {
                                loadMore();
                            }
                        }
                    }
                }
                
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 10 items, a downward scroll showing position 8 or 9 qualifies; an empty
                // list reports -1, which also passes the -2 test.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                // 向下滑动时
                if (dy > 0) {
                    // 最后两个item
                    if (lastItem >= totalItems - 2) {
                        if (!noMoreData) {
                            // 未加载中
                            if (!loading) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });

        AsyncExecutor.execute(new UserInfoLoader(this, 0));
        loadMore();
    }


    /**
     * loading is tested but not set here, so a direct call is never blocked by an earlier one;
     * only the listeners wait, through noMoreData.
     */
    public final void loadMore() {
        // 已经开始加载
        if (loading) return;
        noMoreData = true;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new UserInfoLoader(this, 1));
    }
}
