/*
 * Shows the user's profile screen and hands its clicks to a MeController. onCreate caches the host
 * MainActivity and reads display metrics into size fields declared outside this class, among them
 * a scale ratio and an avatar size. onCreateView inflates the layout only once, keeps it in mView,
 * and rebinds the annotated views on every call. The controller is made with the screen width on
 * the first call only and set as the click listener of six views. onStart asks the controller to
 * exit whenever the static IsRePWD flag is set.
 */
package com.renratia.app.licaizixun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renratia.app.licaizixun.MainActivity;
import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.controller.MeController;
import com.renratia.app.licaizixun.customview.SelectableRoundedImageView;

public class MeFragment extends BaseFragment {


    @Bind(R.id.myWZList)
    View mMyList;
    @Bind(R.id.nickName)
    public TextView mNickNameTv;
    @Bind(R.id.signature)
    public TextView mSignatureTv;

    UserInfo mUserInfo;


    public MeController mMeController;
    private MainActivity mActivity;


    @Bind(R.id.take_photo_iv)
    SelectableRoundedImageView mTakePhotoBtn;
    @Bind(R.id.setPassword)
    RelativeLayout mSet_pwd;
    @Bind(R.id.about)
    RelativeLayout mAbout;
    @Bind(R.id.exit)
    RelativeLayout mExit;
    @Bind(R.id.rl_personal)
    RelativeLayout mRl_personal;

    @Bind(R.id.shareApp)
    View mShare;



    private View mView;
    private Toolbar toolbar;
    /**
     * Static, so one value is shared by every instance, and nothing here resets it.
     */
    public static boolean IsRePWD = false;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a MainActivity.
        mActivity = (MainActivity) getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        //宽高比
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        //头像的尺寸
        mAvatarSize = (int) (50 * mDensity);
    }
    public MainActivity getmActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, mView);
            mMeController = new MeController(this, mWidth);
            setListener(mMeController);
        } else {
            // The cached view keeps its listeners, but onDestroyView cleared the bound fields, so
            // they must be found again.
            ButterKnife.bind(this,mView);
        }
        return mView;
    }

    public void setListener(View.OnClickListener onClickListener) {
        mSet_pwd.setOnClickListener(onClickListener);
        mAbout.setOnClickListener(onClickListener);
        mExit.setOnClickListener(onClickListener);
        mRl_personal.setOnClickListener(onClickListener);
        mMyList.setOnClickListener(onClickListener);
        mShare.setOnClickListener(onClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (IsRePWD) {
            // onStart follows onCreateView, so mMeController is set by now.
            mMeController.exit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
