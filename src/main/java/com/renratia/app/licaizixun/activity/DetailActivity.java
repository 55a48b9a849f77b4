/*
 * Shows one news item: the ListInfo and class id passed by start arrive as extras, the title and
 * publish time come from ListInfo, and the body goes into a WebView. When ListInfo already carries
 * the body text it is loaded at once; otherwise it is fetched from DataServer by sid and class id
 * under a progress dialog. A banner is shown above, and its action is removed in onDestroy.
 */
package com.renratia.app.licaizixun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.bean.ListInfo;
import com.renratia.app.licaizixun.util.BannerUtils;
import com.renratia.app.licaizixun.util.CallBack;
import com.renratia.app.licaizixun.util.DataServer;
import com.renratia.app.utillibrary.base.BaseActivity;
import com.renratia.app.utillibrary.other.MyProgressDialog;
import com.torvatec.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.web_content)
    WebView infoWebView;
    /**
     * Extra keys shared by start and initVariables; both must use the same names.
     */
    static String ID = "id";
    static String INFO = "info";
    @Bind(R.id.rl)
    View rl;
    @Bind(R.id.vp)
    ViewPager vp;
    private BannerUtils mBannerUtils;
    int mId;

    @Override
    protected void initVariables() {
        // initViews and loadData both dereference mListInfo, so it has to be read here; mId falls
        // back to 0 when the extra is absent.
        mListInfo = (ListInfo) getIntent().getSerializableExtra(INFO);
        mId = getIntent().getIntExtra(ID, 0);
    }

    ListInfo mListInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding must come first, since the banner and text calls below use the bound views.
        ButterKnife.bind(this);
        mBannerUtils = new BannerUtils().show(this, rl, null, vp);
        initWEB();
        mTvTitle.setText(mListInfo.getTitle());
        // newstime is a string of seconds; multiplying by 1000 gives milliseconds, e.g.
        // "1500000000" becomes 1500000000000 ms. A non-numeric value throws NumberFormatException.
        mTvTime.setText(DateFormatUtils.formatWithYMDHm(Long.parseLong(mListInfo.getNewstime()) * 1000));

    }

    private void initWEB() {
        // JavaScript is enabled and scripts may open windows; the plain WebViewClient keeps
        // clicked links loading inside this WebView instead of handing them to a browser.
        infoWebView.getSettings().setJavaScriptEnabled(true);
        infoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        infoWebView.getSettings().setBuiltInZoomControls(true);    //显示放大缩小 controler
        infoWebView.setWebChromeClient(new WebChromeClient());
        infoWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // A non-empty newstext means the list already sent the body, so no request is made.
        if (!TextUtils.isEmpty(mListInfo.getNewstext())) {
            infoWebView.loadDataWithBaseURL(null, mListInfo.getNewstext(), "text/html", "UTF-8", null);
        } else {
            MyProgressDialog.dialogShow(this);
            DataServer.requestHomeInfoDatas(mListInfo.getSid(), mId + "", new CallBack() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    // The dialog is hidden before parsing, so it closes even when the JSON is
                    // invalid or zt is not 1.
                    MyProgressDialog.dialogHide();
                    String s = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only zt 1 counts as success; any other value leaves the WebView empty
                        // without a message.
                        if (jsonObject.optInt("zt") == 1) {
                            String newstext = jsonObject.optString("newstext");
                            // With a base URL call the body is taken as is, so '#' and '%' stay text.
                            infoWebView.loadDataWithBaseURL(null, newstext, "text/html", "UTF-8", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(byte[] responseBody, Throwable error) {
                    MyProgressDialog.dialogHide();
                }
            });
        }
    }

    /**
     * Opens a detail page; classId is later sent as the request's id when the body has to be
     * fetched.
     */
    public static void start(Context context, ListInfo listBean, int classId) {
        Intent starter = new Intent(context, DetailActivity.class);
        starter.putExtra(ID, classId);
        starter.putExtra(INFO, listBean);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBannerUtils.removeAction();
    }
}
