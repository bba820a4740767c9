package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Consent dialog built entirely in code, with no layout resource. The user can leave it only
 * through one of its two buttons. Each button dismisses the dialog and then reports the choice to
 * the listener.
 */
public class HhDialog extends Dialog {
    final Context context;
    ConsentListener listener;

    /**
     * Receives the user's choice. Exactly one method fires per button tap, and it fires after the
     * dialog has been dismissed.
     */
    interface ConsentListener {
        void onAccept();

        void onDecline();
    }

    public HhDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
     * truncation. At density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28px. At density 3, 35dp gives
     * 105.5, which truncates to 105.
     */
    public int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout parent = new RelativeLayout(this.context);
        // Transparent root so that only the rounded white panel shows in the full-screen window.
        parent.setBackgroundColor(0);
        LinearLayout contentPanel = new LinearLayout(this.context);
        contentPanel.setOrientation(1);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(-1);
        shape.setCornerRadius((float) dip2px(this.context, 10.0f));
        contentPanel.setBackgroundDrawable(shape);
        RelativeLayout.LayoutParams contentPanelParams = new RelativeLayout.LayoutParams(-1, -2);
        // 13 is CENTER_IN_PARENT. The panel is centred both ways, keeps 35dp side margins, and its
        // height wraps its content.
        contentPanelParams.addRule(13);
        contentPanelParams.leftMargin = dip2px(this.context, 35.0f);
        contentPanelParams.rightMargin = dip2px(this.context, 35.0f);
        parent.addView(contentPanel, contentPanelParams);
        TextView title = new TextView(this.context);
        title.setText("用户协议和隐私政策");
        title.setTextSize(16.0f);
        // These paddings are raw pixels, while the margins go through dip2px.
        title.setPadding(0, 10, 0, 10);
        title.setTextColor(-16777216);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(17);
        title.setBackgroundColor(-1);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.gravity = 17;
        titleParams.topMargin = dip2px(this.context, 15.0f);
        titleParams.bottomMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(title, titleParams);
        TextView text = new TextView(this.context);
        text.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通讯、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        text.setTextSize(16.0f);
        text.setPadding(0, 10, 0, 10);
        text.setTextColor(-16777216);
        text.setGravity(3);
        text.setBackgroundColor(-1);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
        textParams.leftMargin = dip2px(this.context, 15.0f);
        textParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(text, textParams);
        LinearLayout layoutAgree = new LinearLayout(this.context);
        layoutAgree.setOrientation(0);
        layoutAgree.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutAgreeParams = new LinearLayout.LayoutParams(-1, -2);
        layoutAgreeParams.leftMargin = dip2px(this.context, 15.0f);
        layoutAgreeParams.topMargin = dip2px(this.context, 25.0f);
        layoutAgreeParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(layoutAgree, layoutAgreeParams);
        TextView TxtUserAgreement = new TextView(this.context);
        TxtUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both links open the same activity and differ only in the "title" and "flg"
                // extras: 2 here, 1 for the privacy link.
                Intent intent = new Intent(context, RActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);
            }
        });
        TxtUserAgreement.setText("《用户协议》");
        TxtUserAgreement.setTextSize(14.0f);
        TxtUserAgreement.setGravity(17);
        TxtUserAgreement.setTextColor(-16776961);
        // Zero width with weight 1 on both links makes them share the row evenly, after the 25dp
        // left margin on the second link.
        LinearLayout.LayoutParams txtUserAgreement = new LinearLayout.LayoutParams(0, -2);
        txtUserAgreement.weight = 1.0f;
        layoutAgree.addView(TxtUserAgreement, txtUserAgreement);
        TextView TxtPrivacy = new TextView(this.context);
        TxtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, RActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("flg", 1);
                context.startActivity(intent);
            }
        });
        TxtPrivacy.setText("《隐私政策》");
        TxtPrivacy.setTextSize(14.0f);
        TxtPrivacy.setGravity(17);
        TxtPrivacy.setTextColor(-16776961);
        LinearLayout.LayoutParams txtPrivacy = new LinearLayout.LayoutParams(0, -2);
        txtPrivacy.leftMargin = dip2px(this.context, 25.0f);
        txtPrivacy.weight = 1.0f;
        layoutAgree.addView(TxtPrivacy, txtPrivacy);
        LinearLayout layoutListener = new LinearLayout(this.context);
        layoutListener.setOrientation(0);
        layoutListener.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutListenerParams = new LinearLayout.LayoutParams(-1, dip2px(this.context, 40.0f));
        layoutListenerParams.bottomMargin = dip2px(this.context, 30.0f);
        layoutListenerParams.topMargin = dip2px(this.context, 25.0f);
        layoutListenerParams.leftMargin = dip2px(this.context, 15.0f);
        layoutListenerParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(layoutListener, layoutListenerParams);
        Button exitBtn = new Button(this.context);
        // The dialog is dismissed first and then the listener is notified, so the listener can
        // show other UI or finish the activity with this dialog already gone. setListener must
        // have been called before any tap, because there is no null check.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HhDialog.this.dismiss();
                listener.onDecline();
            }
        });
        exitBtn.setText("退出");
        exitBtn.setTextSize(12.0f);
        exitBtn.setGravity(17);
        exitBtn.setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(23, 203, 160));
        gradientDrawable.setCornerRadius((float) dip2px(this.context, 20.0f));
        exitBtn.setBackgroundDrawable(gradientDrawable);
        // The buttons use the same zero-width, weight-1 pattern as the links. They share the row
        // equally with a 25dp margin on each side of the gap.
        LinearLayout.LayoutParams exitBtnParams = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        exitBtnParams.weight = 1.0f;
        exitBtnParams.rightMargin = dip2px(this.context, 25.0f);
        layoutListener.addView(exitBtn, exitBtnParams);
        Button agreeBtn = new Button(this.context);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HhDialog.this.dismiss();
                listener.onAccept();
            }
        });
        agreeBtn.setText("同意");
        agreeBtn.setTextSize(12.0f);
        agreeBtn.setGravity(17);
        agreeBtn.setTextColor(-1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.rgb(23, 203, 160));
        gradientDrawable2.setCornerRadius((float) dip2px(this.context, 20.0f));
        agreeBtn.setBackgroundDrawable(gradientDrawable2);
        LinearLayout.LayoutParams agreeBtnParams = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        agreeBtnParams.weight = 1.0f;
        agreeBtnParams.leftMargin = dip2px(this.context, 25.0f);
        layoutListener.addView(agreeBtn, agreeBtnParams);
        setContentView(parent);
        // Order matters here. setCanceledOnTouchOutside(true) also switches cancelable on, and the
        // following setCancelable(false) switches it off again, which disables both outside taps
        // and the back key. Swapping the two lines would let an outside tap close the dialog
        // without calling either listener method.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // The clear window background and match-parent size make the window cover the screen. The
        // panel's margins and rounded corners then form the only visible shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(-1, -1);
    }

    public void setListener(ConsentListener listener2) {
        this.listener = listener2;
    }
}
