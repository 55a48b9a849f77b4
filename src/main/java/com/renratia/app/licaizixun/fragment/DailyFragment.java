/*
 * Shows one news category as a pull-to-refresh list that loads more items on demand, with a banner
 * above it. The type argument (1 to 5 from BlankFragment) chooses the first-page request and is
 * the index into ParamsKey.CLASS_ID for paging and for opening details. The first page comes from
 * initData; each later page comes from onLoadMoreRequested, which advances mPager and calls
 * loadData. Both requests append their batch to ComAdapter, and the adapter's data is what the
 * list shows. The view is cached in mView, so a rebuilt view is rebound instead of reloaded.
 */
package com.renratia.app.licaizixun.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.activity.DetailActivity;
import com.renratia.app.licaizixun.adapter.ComAdapter;
import com.renratia.app.licaizixun.bean.BaseModel;
import com.renratia.app.licaizixun.bean.ListInfo;
import com.renratia.app.licaizixun.bean.NewsBean;
import com.renratia.app.licaizixun.util.BannerUtils;
import com.renratia.app.licaizixun.util.DataServer;
import com.renratia.app.licaizixun.util.DividerItemDecoration;
import com.renratia.app.licaizixun.util.ModelCallBack;
import com.renratia.app.licaizixun.util.ParamsKey;
import com.renratia.app.utillibrary.other.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class DailyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.rvCom)
    RecyclerView mRvCom;
    @Bind(R.id.sltCom)
    SwipeRefreshLayout mSltCom;

    @Bind(R.id.vp)
    ViewPager viewPager;
    @Bind(R.id.rl)
    View rl;


    /**
     * Starts as the empty list given to ComAdapter, then is replaced by each batch a response
     * returns; onLoadMoreRequested checks it for null.
     */
    private List<ListInfo> mDataList = new ArrayList<>();

    private ComAdapter mComAdapter;
    private View mView;
    private int type;


    /**
     * The page number counts from 1: load-more raises it before requesting and a failed request
     * lowers it again, so if page 2 fails mPager returns to 1 and the next attempt asks for page 2
     * again.
     */
    int mPager = 1; //当前页面。从1开始

    private BannerUtils mBannerUtils;




    public static DailyFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        DailyFragment fragment = new DailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_daily, container, false);
            ButterKnife.bind(this,mView);
            // rl and viewPager are passed to BannerUtils.show, which must run after
            // ButterKnife.bind so that both fields are set.
            mBannerUtils = new BannerUtils().show(getActivity(),rl,null,viewPager);
            type = getArguments().getInt("type");
            // initData's callbacks use mComAdapter, which initAdapter creates two calls later, so
            // the response must arrive after this method returns.
            initData();
            init();
            initAdapter();
        }else{
            // onDestroyView unbound the fields, so a reused view must be rebound; runAction pairs
            // with the removeAction call made there.
            ButterKnife.bind(this,mView);
            mBannerUtils.runAction();
        }

        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Runs after unbind, and mBannerUtils was created on the first view, so it is set whenever
        // this is reached.
        mBannerUtils.removeAction();
    }

    /**
     * 初始化列表控件
     */
    private void init() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        mRvCom.setLayoutManager(lm);
        mRvCom.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mSltCom.setOnRefreshListener(this);
    }

    private void initAdapter() {
        // The guard keeps a single adapter, and with it the single set of listeners, for the
        // fragment's lifetime.
        if (null == mComAdapter) {
            mComAdapter = new ComAdapter(mDataList);
            mComAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // With the RecyclerView passed in, the adapter calls onLoadMoreRequested when the list
            // is scrolled to its end.
            mComAdapter.setOnLoadMoreListener(this,mRvCom);
            mRvCom.setAdapter(mComAdapter);

            // The empty layout is shown while the adapter has no items; its refresh button runs
            // the same path as a pull-to-refresh.
            mComAdapter.setEmptyView(R.layout.layout_empty);

            mComAdapter.getEmptyView().findViewById(R.id.btnRefush).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });

            mComAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ListInfo listBean = (ListInfo) mComAdapter.getData().get(position);
                    // type is used directly as the index, so ParamsKey.CLASS_ID needs at least six
                    // entries to cover types 1 to 5.
                    DetailActivity.start(getContext(),listBean,ParamsKey.CLASS_ID[type]);
                }
            });
        }

    }

    private void initData() {
        // The dialog is shown only for the page the user sees, so pages loaded offscreen stay
        // silent; both callbacks hide it.
        if (getUserVisibleHint()){
            MyProgressDialog.dialogShow(getActivity());
        }
        DataServer.requestNewsDatas(type,new ModelCallBack() {
            @Override
            public void onSuccess(BaseModel model) {
                MyProgressDialog.dialogHide();
                NewsBean detailEntity = (NewsBean) model;
                // Only a zt of 1 appends the batch and reopens load-more; any other value calls
                // loadMoreEnd, which stops further load-more requests.
                if (detailEntity.getZt()==1) {
                    mDataList = detailEntity.getList();
                    mComAdapter.addData(mDataList);
                    mComAdapter.loadMoreComplete();
                }else {
                    mComAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    @Override
    public void onRefresh() {
        mPager=1;
        // The data is cleared and notifyDataSetChanged is called at once, so the list shows empty
        // until the new first page arrives; the spinner is dismissed at once rather than after the
        // response.
        mComAdapter.getData().clear();
        initData();
        mComAdapter.notifyDataSetChanged();
        mSltCom.setRefreshing(false);
    }

    private void loadData() {

        // Unlike initData, this request sends the page number and the category id from
        // ParamsKey.CLASS_ID.
        DataServer.requestHomeInfoDatasMore(mPager, ParamsKey.CLASS_ID[type],new ModelCallBack() {
            @Override
            public void onSuccess(BaseModel model) {
                MyProgressDialog.dialogHide();
                NewsBean detailEntity = (NewsBean) model;
                if (detailEntity.getZt()==1) {
                    mDataList = detailEntity.getList();
                    mComAdapter.addData(mDataList);
                    mComAdapter.loadMoreComplete();
                }else {
                    mComAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                MyProgressDialog.dialogHide();
                // Undoing the increment keeps mPager on the last page that loaded, and
                // loadMoreFail lets the user retry that same page.
                mPager--;
                mComAdapter.loadMoreFail();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // A null mDataList, left by a response whose list was null, ends load-more instead of
        // asking for another page.
        if(mDataList!=null){
            mPager++;
            loadData();
        } else {
            mComAdapter.loadMoreEnd();
        }
    }
}
