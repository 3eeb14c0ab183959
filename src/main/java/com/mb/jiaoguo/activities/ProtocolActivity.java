/*
 * Shows an HTML document fetched from the server, chosen by the "code" string in the starting
 * Intent. initUI reads the code, sets the title bar text from it, turns on JavaScript in the
 * WebView and requests the content. The returned HTML is loaded straight into the WebView. A
 * loading dialog covers the request and is dismissed on both success and failure.
 */
package com.mb.jiaoguo.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.ProtocolResponse;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.web_protocol)
    WebView webProtocol;
    private String code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.empty, 0, View.GONE);
        // The "code" extra must be present, because getTitle calls equals on it.
        code = getIntent().getStringExtra("code");
        tv_baseTopTitleMiddle.setText(getTitle(code));
        webProtocol.getSettings().setJavaScriptEnabled(true);
        getWeb(code);

    }

    @Override
    protected void initViewListenner() {


    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_backBlackBase) {
            finish();
        }
    }

    public void getWeb(String code) {
        showLoadingDialog();
        UserManager.getWeb(code, new ResponseResultListener<ProtocolResponse>() {
            @Override
            public void success(ProtocolResponse returnMsg, String message) {
                dismissLoadingDialog();
                // The HTML is loaded as a UTF-8 string with no base URL, so relative links in it
                // have nothing to resolve against.
                webProtocol.loadDataWithBaseURL(null, returnMsg.getContentHtml(), "text/html", "UTF-8", null);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Compares the code with each WebCodeEnum code in turn and returns the title paired with the
     * first match. Any other code gives an empty string, which leaves the title bar blank.
     */
    public String getTitle(String code) {
        if (code.equals(WebCodeEnum.Version.getCode())) {
            return WebCodeEnum.Version.getTitle();
        } else if (code.equals(WebCodeEnum.Service.getCode())) {
            return WebCodeEnum.Service.getTitle();
        } else if (code.equals(WebCodeEnum.Privacy.getCode())) {
            return WebCodeEnum.Privacy.getTitle();
        } else if (code.equals(WebCodeEnum.LogoutRemark.getCode())) {
            return WebCodeEnum.Logout.getTitle();
        } else {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
