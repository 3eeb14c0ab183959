/*
 * Builds the update dialog from a VersionResponse. The title and notes go into two text views, the
 * update button opens this app's page in the market, and isForce both stops back and outside taps
 * from cancelling and hides the close text. The update button does not dismiss, so the dialog is
 * still shown when the user returns from the market.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.networds.responses.VersionResponse;
import com.mb.jiaoguo.utils.ToolUtils;

/**
 * 版本更新: the new version's notes and a button to the app market. A forced update can't be closed.
 */
public class DialogVersion extends Dialog {

    public DialogVersion(Activity mContext, VersionResponse versionResponse) {
        super(mContext, R.style.mydialog);
        // Inflated with a null parent, so the layout's root parameters are not applied until
        // setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version, null);
        setContentView(view);
        // A forced update turns off cancelling, so only the close text can dismiss, and that text
        // is hidden in the forced case.
        setCancelable(!versionResponse.isForce());
        ((TextView) view.findViewById(R.id.tv_version_title)).setText(versionResponse.getTitle());
        ((TextView) view.findViewById(R.id.tv_version_content)).setText(versionResponse.getContent());
        view.findViewById(R.id.bt_version_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the running app's package name, so the market page matches whatever package
                // this build has.
                ToolUtils.toMarket(getContext().getPackageName());
            }
        });
        View tvClose = view.findViewById(R.id.tv_version_close);
        // Example: isForce true gives GONE plus not cancelable, leaving no way to close the
        // dialog; false shows the close text and allows back.
        tvClose.setVisibility(versionResponse.isForce() ? View.GONE : View.VISIBLE);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
