/*
 * Lists reviews for either a shop or one masseur within it, chosen by the fromType intent extra.
 * The type picks the server method in getMap and decides whether a summary header exists. Shop
 * mode fills that header with an approval ratio and average environment and service scores parsed
 * from the reply's synthesize object. Paging asks for windows of 20 from a 1-based start index:
 * refresh resets it to 1, and load-more advances it past the rows already held.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseRecyclerListActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.daodian.adapter.DianCommentListAdapter;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public class DianCommentListActivity extends BaseRecyclerListActivity<CommentInfo> {
    /**
     * Values for the fromType extra; any value other than TYPE_SHOP is handled as masseur mode by
     * getMap and getHeaderView.
     */
    public static final int TYPE_MASSEUR=1;
    public static final int TYPE_SHOP=0;
    int fromType=TYPE_SHOP;
    View header;
    MyRatingBar rate_env,service_rb;
    TextView highoption,env_star,service_star;

    /**
     * Both come from the intent; storeId is sent in both modes, masseurId only in masseur mode.
     */
    String  storeId="";
    String  masseurId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.storeId=getIntent().getStringExtra("storeId");
        this.masseurId=getIntent().getStringExtra("masseurId");
        // Extras are read before super.onCreate, so getMap, getHeaderView and getAdapter see the
        // chosen mode when the base calls them.
        this.fromType=getIntent().getIntExtra("fromType",TYPE_SHOP);

        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("评价");
        update(null);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
            // Built with a null initial list; fromType is passed to the adapter along with it.
            mAdapter=new DianCommentListAdapter(null,fromType);
        return mAdapter;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Shop mode queries getStoreRate by store id. Masseur mode queries getRegulaterRate by
        // store and masseur id. Both ask for 20 items from start 1.
        if (fromType==TYPE_SHOP) {
            params.put("module", "Shop");
            params.put("method", "getStoreRate");
            params.put("store_id", storeId);
            params.put("start", "1");
            params.put("total", "20");
        }else{
            params.put("module", "Shop");
            params.put("method", "getRegulaterRate");
            params.put("store_id", storeId);
            params.put("regulater_id", masseurId);
            params.put("start", "1");
            params.put("total", "20");
        }
        return params;
    }

    @Override
    public View getHeaderView() {
        // Only shop mode has the summary header; its rating bars are set non-clickable through
        // setmClickable, so they only display the averages.
        if (fromType==TYPE_SHOP) {
            header = mInflater.inflate(R.layout.dian_commentlist_header, null, false);
            highoption = getView(R.id.dian_commentlist_header_highoption_tv, header);
            env_star = getView(R.id.dian_commentlist_header_env_star_tv, header);
            service_star = getView(R.id.dian_commentlist_header_service_star_tv, header);
            service_rb = getView(R.id.dian_commentlist_header_service_rb, header);
            rate_env = getView(R.id.dian_commentlist_header_env_rb, header);
            service_rb.setmClickable(false);
            rate_env.setmClickable(false);
        }else{
            // Masseur mode has no header, so the header views stay unset; onLoadData touches them
            // only under the same TYPE_SHOP check.
            header=null;
        }
        return header;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                TreeMap<String, String> map=new TreeMap<String, String>();
                // The next window starts one past the rows held; for example, 20 loaded rows
                // request start 21.
                map.put("start",""+(getDataSize()+1));
                loadMore(map);
            }
        };
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TreeMap<String, String> map=new TreeMap<String, String>();
                // Refresh goes back to the first window.
                map.put("start","1");
                update(map);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        // A reply without "list" yields an empty list, which still goes through reloadData and
        // then shows the empty placeholder.
        List<CommentInfo> commentlist=new ArrayList<>();
        if (jsonObject.containsKey("list")) {
            commentlist = CommentInfo.fillDianList(jsonObject.getJSONArray("list"));
        }
        reloadData(isRefresh,commentlist);
        if (ListUtils.isEmpty(commentlist)) {
            onEmptyView(R.drawable.common_list_empty,"暂无评价");
        }
        // The summary values are applied only in shop mode, where the header views exist.
        if (fromType == TYPE_SHOP) {
            if (jsonObject.containsKey("synthesize")) {

                JSONObject syoobject = jsonObject.getJSONObject("synthesize");
                if (syoobject.containsKey("rate_ratio")) {
                    // A blank ratio is shown as 100%.
                    String ratio = TextUtils.isEmpty(syoobject.getString("rate_ratio")) ? "100" : syoobject.getString("rate_ratio");
                    highoption.setText(ratio + "%");
                }
                if (syoobject.containsKey("rate_env")) {
                    // A blank score defaults to 5. A value like 4.6 is shown as the text 4.6 and
                    // rounds to 5 stars, while 4.4 rounds to 4. A non-numeric string makes
                    // Float.parseFloat throw NumberFormatException.
                    float env = 5f;
                    if (!TextUtils.isEmpty(syoobject.getString("rate_env"))) {
                        env = Float.parseFloat(syoobject.getString("rate_env"));
                    }
                    rate_env.setStar(Math.round(env));
                    env_star.setText(""+env);
                }
                if (syoobject.containsKey("rate_service")) {
                    // Same defaulting and rounding as the environment score.
                    float service = 5f;
                    if (!TextUtils.isEmpty(syoobject.getString("rate_service"))) {
                        service = Float.parseFloat(syoobject.getString("rate_service"));
                    }
                    service_rb.setStar(Math.round(service));
                    service_star.setText(""+service);
                }
            }
        }
    }
}
