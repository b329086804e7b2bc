/*
 * Shows the API address lines listed in the R.array.api_address string array and starts one
 * background task per line. onCreate builds an ApiAddress for each string and hands that list to
 * ApiAddressAdapter, together with a MultiCallback bound to this activity. Only after that does it
 * submit one LoadResultTask per entry through AsyncExecutor, each given the entry's index in the
 * list. The loading indicator is made visible here and is not hidden anywhere in this file.
 */
package moye.sine.market.newui.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.LoadResultTask;
import unnamed.TopBarActivity;

import unnamed.ApiAddressAdapter;
import unnamed.ApiAddress;

/**
 * API选择页面
 * 用于选择使用哪条线路
 */
public class ApiSelectActivity extends TopBarActivity {

    public RecyclerView recyclerView;
    public View loadingIndicator;
    public ApiAddressAdapter adapter;

    public ArrayList<ApiAddress> apiAddresses;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_recycler);
        setPageName("API线路选择");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        loadingIndicator = findViewById(R.id.loading_indicator);

        // 设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 显示加载动画
        loadingIndicator.setVisibility(View.VISIBLE);

        // 获取API地址列表
        apiAddresses = new ArrayList<>();
        // List order follows the resource array, so index i here is both the adapter row and the
        // index passed to task i below.
        String[] addressesArray = getResources().getStringArray(R.array.api_address);
        for (String address : addressesArray) {
            apiAddresses.add(new ApiAddress(address));
        }

        // 初始化适配器
        adapter = new ApiAddressAdapter(apiAddresses, new MultiCallback(11, this));

        recyclerView.setAdapter(adapter);

        // 为每条线路提交异步任务
        for (int i = 0; i < apiAddresses.size(); i++) {
            ApiAddress apiAddress = apiAddresses.get(i);
            AsyncExecutor.execute(new LoadResultTask(i, 3, this, apiAddress));
        }
    }
}
