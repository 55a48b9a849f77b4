/*
 * Shows five DailyFragment pages, with types 1 to 5, in a ViewPager whose tabs come from a
 * TabLayout. The view is inflated and set up only on the first onCreateView and is cached in
 * mView, so when the fragment's view is rebuilt later the same pager and pages are returned rather
 * than rebuilt.
 */
package com.renratia.app.licaizixun.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.adapter.ViewPagerFgAdapter;

import java.util.ArrayList;

public class BlankFragment extends Fragment {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.content_viewPager)
    ViewPager content_viewPager;


    private ArrayList<DailyFragment> fragmentList;
    private View mView;


    public static BlankFragment newInstance() {
        Bundle args = new Bundle();
        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The whole setup runs only while mView is null, so initTabView runs once for the
        // fragment's lifetime.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_blank, container, false);
            ButterKnife.bind(this,mView);
            initTabView();
        }

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    private View getHeadView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.banner, null);
        return inflate;
    }


    public void initTabView(){




        // Titles pair with pages by position: title i goes with the page created with type i + 1,
        // so both lists must keep the same order and length.
        String[] strings = {"理财故事","股票投资","银行理财","期货课堂","外汇课堂"};
        fragmentList = new ArrayList<>();
        fragmentList.add(DailyFragment.newInstance(1));
        fragmentList.add(DailyFragment.newInstance(2));
        fragmentList.add(DailyFragment.newInstance(3));
        fragmentList.add(DailyFragment.newInstance(4));
        fragmentList.add(DailyFragment.newInstance(5));
        // A limit of 3 keeps up to three pages on each side of the current one alive; from the
        // first page that means pages two to four stay loaded.
        content_viewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the pages live inside this fragment.
        content_viewPager.setAdapter(new ViewPagerFgAdapter(
                getChildFragmentManager(), fragmentList, strings));

        // This is called after the adapter is set so that the tabs are built from the adapter's
        // five pages.
        tabLayout.setupWithViewPager(content_viewPager);
    }
}
