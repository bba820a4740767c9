/*
 * Builds a full-screen consent dialog entirely in code: a white rounded panel holding a title, a
 * block of agreement text, two blue links and two buttons. Each link starts RActivity with a title
 * and flg extra and leaves the dialog open. The exit and agree buttons dismiss the dialog and then
 * report onDecline or onAccept to the ConsentListener. Both buttons call the stored listener
 * without a check, so setListener has to be called before the user can tap them, which means
 * before show(). Cancelling is turned off, so back presses and outside touches do not close the
 * dialog, and within this class only the two buttons dismiss it.
 */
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HhDialog extends Dialog {
    /**
     * Kept so the view constructors, the dp conversion and the link intents all use the Context
     * the dialog was created with.
     */
    final Context context;
    /**
     * Receives the user's answer; it stays null until setListener is called.
     */
    ConsentListener listener;

    /**
     * Each button tap calls one of these methods, after dismiss() has already been called.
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
     * Scales dp by the screen density and adds 0.5 before the int cast, which rounds to nearest
     * for positive input. At density 1.5, 35dp becomes 52.5 + 0.5 = 53px; at density 2.0 it
     * becomes 70.5, truncated to 70.
     */
    public int dip2px(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent root fills the window, through the setLayout call at the end, and exists
        // only to centre the panel.
        RelativeLayout parent = new RelativeLayout(this.context);
        parent.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout contentPanel = new LinearLayout(this.context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        // A white background with a 10dp corner radius, drawn behind every child of the panel.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(dip2px(this.context, 10.0f));
        contentPanel.setBackgroundDrawable(shape);
        RelativeLayout.LayoutParams contentPanelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel is centred both ways, keeps 35dp side margins, and its height wraps its
        // content.
        contentPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentPanelParams.leftMargin = dip2px(this.context, 35.0f);
        contentPanelParams.rightMargin = dip2px(this.context, 35.0f);
        parent.addView(contentPanel, contentPanelParams);
        TextView title = new TextView(this.context);
        title.setText("用户协议和隐私政策");
        title.setTextSize(16.0f);
        // This padding is in raw pixels and is not converted by dip2px, so it looks smaller on
        // denser screens.
        title.setPadding(0, 10, 0, 10);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleParams.topMargin = dip2px(this.context, 15.0f);
        titleParams.bottomMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(title, titleParams);
        TextView text = new TextView(this.context);
        // The body text wraps within the panel width, minus the 15dp margins on each side.
        text.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通讯、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        text.setTextSize(16.0f);
        text.setPadding(0, 10, 0, 10);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.LEFT);
        text.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dip2px(this.context, 15.0f);
        textParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(text, textParams);
        // A row of two links. Each link has width 0 and weight 1, so after the 25dp left margin on
        // the privacy link, they split the remaining width equally.
        LinearLayout layoutAgree = new LinearLayout(this.context);
        layoutAgree.setOrientation(LinearLayout.HORIZONTAL);
        layoutAgree.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutAgreeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutAgreeParams.leftMargin = dip2px(this.context, 15.0f);
        layoutAgreeParams.topMargin = dip2px(this.context, 25.0f);
        layoutAgreeParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(layoutAgree, layoutAgreeParams);
        TextView TxtUserAgreement = new TextView(this.context);
        TxtUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RActivity with title and flg extras while the dialog stays showing
                // underneath it. The agreement link uses flg 2, and the privacy link below uses
                // flg 1.
                Intent intent = new Intent(context, RActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);
            }
        });
        TxtUserAgreement.setText("《用户协议》");
        TxtUserAgreement.setTextSize(14.0f);
        TxtUserAgreement.setGravity(Gravity.CENTER);
        TxtUserAgreement.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams txtUserAgreementParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtUserAgreementParams.weight = 1.0f;
        layoutAgree.addView(TxtUserAgreement, txtUserAgreementParams);
        TextView TxtPrivacy = new TextView(this.context);
        TxtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("flg", 1);
                context.startActivity(intent);
            }
        });
        TxtPrivacy.setText("《隐私政策》");
        TxtPrivacy.setTextSize(14.0f);
        TxtPrivacy.setGravity(Gravity.CENTER);
        TxtPrivacy.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams txtPrivacyParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtPrivacyParams.leftMargin = dip2px(this.context, 25.0f);
        txtPrivacyParams.weight = 1.0f;
        layoutAgree.addView(TxtPrivacy, txtPrivacyParams);
        // The button row has a fixed height of 40dp. The two 35dp buttons inside each have weight
        // 1, and their inner 25dp margins leave a 50dp gap between them.
        LinearLayout layoutListener = new LinearLayout(this.context);
        layoutListener.setOrientation(LinearLayout.HORIZONTAL);
        layoutListener.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutListenerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this.context, 40.0f));
        layoutListenerParams.bottomMargin = dip2px(this.context, 30.0f);
        layoutListenerParams.topMargin = dip2px(this.context, 25.0f);
        layoutListenerParams.leftMargin = dip2px(this.context, 15.0f);
        layoutListenerParams.rightMargin = dip2px(this.context, 15.0f);
        contentPanel.addView(layoutListener, layoutListenerParams);
        Button exitBtn = new Button(this.context);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs; this line relies on
                // setListener having been called.
                HhDialog.this.dismiss();
                listener.onDecline();
            }
        });
        exitBtn.setText("退出");
        exitBtn.setTextSize(12.0f);
        exitBtn.setGravity(Gravity.CENTER);
        exitBtn.setTextColor(Color.WHITE);
        GradientDrawable exitBtnShape = new GradientDrawable();
        // Both buttons use this fill colour and a 20dp radius, but each gets its own
        // GradientDrawable instance.
        exitBtnShape.setColor(Color.rgb(23, 203, 160));
        exitBtnShape.setCornerRadius(dip2px(this.context, 20.0f));
        exitBtn.setBackgroundDrawable(exitBtnShape);
        LinearLayout.LayoutParams exitBtnParams = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        exitBtnParams.weight = 1.0f;
        exitBtnParams.rightMargin = dip2px(this.context, 25.0f);
        layoutListener.addView(exitBtn, exitBtnParams);
        Button agreeBtn = new Button(this.context);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HhDialog.this.dismiss();
                listener.onAccept();
            }
        });
        agreeBtn.setText("同意");
        agreeBtn.setTextSize(12.0f);
        agreeBtn.setGravity(Gravity.CENTER);
        agreeBtn.setTextColor(Color.WHITE);
        GradientDrawable agreeBtnShape = new GradientDrawable();
        agreeBtnShape.setColor(Color.rgb(23, 203, 160));
        agreeBtnShape.setCornerRadius(dip2px(this.context, 20.0f));
        agreeBtn.setBackgroundDrawable(agreeBtnShape);
        LinearLayout.LayoutParams agreeBtnParams = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        agreeBtnParams.weight = 1.0f;
        agreeBtnParams.leftMargin = dip2px(this.context, 25.0f);
        layoutListener.addView(agreeBtn, agreeBtnParams);
        setContentView(parent);
        // setCanceledOnTouchOutside(true) also turns cancelable on, so setCancelable(false) must
        // come after it. In this order, neither back presses nor outside touches cancel the
        // dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // The transparent window background and the match-parent window size let the root layout
        // cover the whole screen while only the rounded panel is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Must be called before either button is tapped; a later call replaces the earlier listener.
     */
    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }
}
