/*
 * Runs a login screen that offers phone-number login with an SMS code, plus WeChat login. Tapping
 * the code button validates the phone number, starts a 60-second chronometer countdown and sends a
 * signed SMS request. When six digits are typed into the code field, a signed mobile-login request
 * is sent. The WeChat path sends an auth request, receives the returned code through a broadcast,
 * requests an access token, and on request code 3 logs in with the stored token bean. The fields
 * canRequestCode, codeResetPending and phoneEditedInCountdown are shared by the text watcher, the
 * delete button and the countdown's end so the button's label and color stay in step.
 */
package com.telletix.mall.login.verification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lib.app.base.storage.SpHelper;
import core.base.device.info.DeviceInfo;
import app.http.util.SignUtils;
import lib.utils.android.ui.ViewClickUtils;
import login.model.WxAccessTokenBean;
import app.login.net.LoginCallback;
import app.login.net.LoginPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavovik.base.activity.BaseMvpActivity;
import com.telletix.mall.login.R;
import com.telletix.mall.login.bindphone.BindPhoneActivity;
import com.telletix.mall.login.databinding.LoginActivityVerificationBinding;

import java.util.HashMap;

import me.jessyan.autosize.AutoSizeCompat;

@Route(path = "/login/Login")
public class VerificationActivity
        extends BaseMvpActivity<LoginActivityVerificationBinding, LoginPresenter>
        implements LoginCallback, View.OnClickListener
{

    public String phone;

    /**
     * Cleared when a countdown starts and restored when it ends; while it is false, phone edits
     * only set phoneEditedInCountdown and leave the button disabled.
     */
    public boolean canRequestCode = true;      //是否可以请求验证码

    /**
     * Set when the delete icon clears the inputs during a countdown, so that when the countdown
     * ends the label reads the initial "获取验证码" instead of "重发验证码".
     */
    public boolean codeResetPending;           //等待重置验证码状态

    public boolean phoneEditedInCountdown;     //倒计时期间手机号输入有变化

    /**
     * One counter is shared by both input watchers, so the skip-every-second-callback rule counts
     * callbacks from the two fields together.
     */
    public long textChangeCount;

    public WeChatCodeReceiver wxReceiver;

    public IWXAPI wxApi;

    @Override
    public Resources getResources()
    {
        // AutoSizeCompat rescales the density of the returned Resources to a 375dp design width on
        // every call, so layouts keep that scaling even when the system resets the density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
        return super.getResources();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.login_activity_verification;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView()
    {
        //修改状态栏背景色
        setStatusBarColor(Color.parseColor("#ffffff"), 0);

        ViewClickUtils.setOnClick(binding.codeTimer, this);
        ViewClickUtils.setOnClick(binding.backButton, this);
        ViewClickUtils.setOnClick(binding.wechatIcon, this);
        ViewClickUtils.setOnClick(binding.termsText, this);
        ViewClickUtils.setOnClick(binding.privacyPolicyText, this);
        ViewClickUtils.setOnClick(binding.deleteIcon, this);
        ViewClickUtils.setOnClick(binding.contentLayout, this);

        binding.phoneInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                //每两次回调只处理一次
                if ((++textChangeCount) % 2 == 0) return;

                //有输入后显示一键删除所有输入按钮x
                binding.deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                //输入内容加粗
                binding.phoneInput.setTypeface(null, s.length() > 0 ? Typeface.BOLD : Typeface.NORMAL);

                // During a countdown the button stays disabled and grey, and the edit is only
                // recorded; updateCountdown uses the flag to pick the color once the countdown
                // finishes.
                if (!canRequestCode)
                {
                    phoneEditedInCountdown = true;
                    //倒计时进行中, 先记录输入变化, 倒计时结束后据此设置颜色

                } else
                {      //手机号输入框有内容时才可点击获取验证码
                    binding.codeTimer.setEnabled(s.length() > 0);
                    binding.codeTimer.setTextColor(s.length() > 0 ? Color.parseColor("#333333") : Color.parseColor("#A3A1A7"));
                }
            }
        });

        binding.verificationInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                //每两次回调只处理一次
                if ((++textChangeCount) % 2 == 0) return;

                binding.verificationInput.setTypeface(null, s.length() > 0 ? Typeface.BOLD : Typeface.NORMAL);

                // Reaching exactly six characters submits at once with no separate login button;
                // pasting a longer string never triggers this branch.
                if (s.length() == 6)
                {
                    hideKeyboard();
                    loginWithSmsCode(s.toString());
                }
            }
        });

        //设置初始值
        binding.codeTimer.setText("获取验证码");

        // Each chronometer tick recomputes the remaining seconds from the deadline stored in the
        // view's tag; see updateCountdown.
        binding.codeTimer.setOnChronometerTickListener(this::updateCountdown);

        // The presenter must be attached before any click or watcher can call sendSms, mobileLogin
        // or login.
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onClick(View view)
    {
        // The keyboard is hidden for every click, before the branch is chosen by view id.
        hideKeyboard();
        if (view.getId() == R.id.login_verification_code)
        {
            if (showNoNetworkTip()) return;
            requestSmsCode();
        }
        else if (view.getId() == R.id.login_wx_iv)
        {
            if (showNoNetworkTip()) return;
            startWeChatLogin();
        }
        else if (view.getId() == R.id.login_verification_back)
        {
            finish();
        }
        else if (view.getId() == R.id.terms_of_service)
        {
            if (showNoNetworkTip()) return;
            //打开服务条款
            Intent intent = new Intent(this, RulesActivity.class);
            intent.putExtra("isService", true);
            startActivity(intent);
        }
        else if (view.getId() == R.id.privacy_policy)
        {
            if (showNoNetworkTip()) return;
            //打开隐私政策
            Intent intent = new Intent(this, RulesActivity.class);
            intent.putExtra("isService", false);
            startActivity(intent);
        }
        else if (view.getId() == R.id.login_delete_iv)
        {
            //清空输入框文本
            binding.verificationInput.setText("");
            binding.phoneInput.setText("");
            //设置获取验证码颜色
            if (canRequestCode)
            {
                binding.codeTimer.setText("获取验证码");
                binding.codeTimer.setTextColor(Color.parseColor("#A3A1A7"));
            }
            else
            {
                // The labels are not touched here because the chronometer keeps rewriting the
                // text; the reset is deferred to the end of the countdown.
                codeResetPending = true;
                // Clearing the field also fires the phone watcher, which may set this flag;
                // resetting it afterwards keeps the clear from counting as a user edit.
                phoneEditedInCountdown = false; //清空不算输入变化
            }

            if (binding.tipText.isShown()) binding.tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initView();
        // initWeChat must run before startWeChatLogin or onDestroy, because both dereference
        // wxApi.
        initWeChat();
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the receiver that initWeChat registered; both wxApi and the receiver are
        // assumed non-null here.
        unregisterReceiver(wxReceiver);
        wxApi.unregisterApp();
        wxApi = null;
        setContentView(R.layout.null_layout);
        super.onDestroy();
    }

    public final void startWeChatLogin()
    {//打开微信应用
        if (!wxApi.isWXAppInstalled())
        {
            ToastUtils toast = ToastUtils.make();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDurationIsLong(true);
            toast.show("您还没有安装微信,请安装微信App");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile scope; WeChat echoes the state string back with the
        // auth response.
        req.scope = "snsapi_userinfo";
        req.state = "lucky_leaf_sport_weixin_login";
        wxApi.sendReq(req);
    }

    /**
     * The error message is always toasted first, and then an error code of 500 gets extra handling
     * by request type: on mobile login (2) it shows an inline wrong-code tip, and on WeChat login
     * (4) it opens BindPhoneActivity and closes this screen.
     */
    @Override
    public void onFailure(int requestCode, int errCode, String errMsg)
    {
        ToastUtils toast = ToastUtils.make();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDurationIsLong(true);
        toast.show(errMsg);
        if (requestCode == 2)
        {
            if (errCode == 500)
            {
                binding.tipText.setVisibility(View.VISIBLE);
                binding.tipText.setText("请输入正确的短信验证码");
            }
        }
        else if (requestCode == 4)
        {
            if (errCode == 500)
            {
                startActivity(new Intent(VerificationActivity.this, BindPhoneActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onSuccess(int requestCode)
    {
        // For request code 3 nothing is shown; it only chains into loginWithWeChat, which expects
        // a WxAccessTokenBean to already be stored in SpHelper.
        if (requestCode == 2)
        {
            if (binding.tipText.isShown()) binding.tipText.setVisibility(View.GONE);
            ToastUtils toast = ToastUtils.make();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDurationIsLong(true);
            toast.show("手机号登陆成功");
            finish();
        }
        else if (requestCode == 3)
        {
            loginWithWeChat();
        }
        else if (requestCode == 4)
        {
            ToastUtils toast = ToastUtils.make();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDurationIsLong(true);
            toast.show("微信登陆成功");
            finish();
        }
    }

    public final void requestSmsCode()
    {
        // validatePhone also fills the phone field that is used in the params below; on failure
        // nothing changes, so the button stays enabled.
        if (!validatePhone()) return;

        // The deadline is stored as whole seconds of elapsedRealtime, which is unaffected by
        // wall-clock changes; for example, started at 1000 s gives a tag of 1060.
        binding.codeTimer.setTag(SystemClock.elapsedRealtime() / 1000 + 60);
        binding.codeTimer.setText("60秒后重新获取");
        binding.codeTimer.setTextColor(Color.parseColor("#A3A1A7"));
        binding.codeTimer.start();
        binding.codeTimer.setEnabled(false);

        binding.verificationInput.setText("");

        // Set before the network call, so the countdown runs even if sendSms later fails.
        canRequestCode = false;

        HashMap<String, String> params = new HashMap<>();
        params.put("plat_type", "app");
        params.put("mobile", phone);
        params.put("type", "4");
        params.put("token", "");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed over every entry put before it, so any new parameter must be added
        // above this line to be covered.
        params.put("sign", SignUtils.getInstance().sign(params));
        presenter.sendSms(params);
    }

    /**
     * Remaining time is deadline minus the current whole seconds; with a tag of 1060, a tick at
     * 1030 shows 30 through the chronometer_time string, and a tick at 1060 or later gives 0 and
     * restores the button.
     */
    private void updateCountdown(Chronometer chronometer)
    {
        long deadline = (long) chronometer.getTag();
        long countdown = deadline - SystemClock.elapsedRealtime() / 1000;
        //倒计时进行中
        if (countdown > 0)
        {
            chronometer.setText(getString(R.string.chronometer_time, countdown));
        }
        else
        {
            //倒计时结束,恢复状态
            chronometer.setText(codeResetPending ? "获取验证码" : "重发验证码");
            // Grey only when the inputs were cleared during the countdown and not retyped; for
            // example, cleared then retyped gives dark "#333333" with the label "获取验证码".
            chronometer.setTextColor(Color.parseColor(phoneEditedInCountdown || !codeResetPending ? "#333333" : "#A3A1A7"));
            chronometer.stop();
            chronometer.setEnabled(true);
            // Resetting all three flags here lets the next countdown start from a clean state.
            canRequestCode = true;
            codeResetPending = false;
            phoneEditedInCountdown = false;
        }
    }

    /**
     * Trims the text and stores it in phone as a side effect, then checks that it is non-empty and
     * passes RegexUtils.isMobileExact, toasting the first failure; the Boolean is unboxed by
     * callers.
     */
    public final Boolean validatePhone()
    {
        phone = binding.phoneInput.getText().toString().trim();
        if (phone.isEmpty())
        {
            ToastUtils toast = ToastUtils.make();
            toast.setDurationIsLong(true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show("手机号不能为空");
            return false;
        }

        if (!RegexUtils.isMobileExact(phone))
        {
            ToastUtils toast = ToastUtils.make();
            toast.setDurationIsLong(true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show("手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Called only from WeChatCodeReceiver with a non-blank code; exchanges that code through the
     * presenter using authorization_code.
     */
    public void requestWxToken(String code)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WX_APP_ID");
        params.put("secret", "YOUR_WX_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        presenter.requestWxAccessToken(params);
    }

    public final void initWeChat()
    {
        wxReceiver = new WeChatCodeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin_action_send_code");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as the handler
        // that forwards WeChat's auth result.
        ContextCompat.registerReceiver(this, wxReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", true);
        // When WeChat is missing, the receiver stays registered and wxApi stays non-null, so
        // onDestroy can still unregister both.
        if (!wxApi.isWXAppInstalled())
        {
            ToastUtils toast = ToastUtils.make();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDurationIsLong(true);
            toast.show("您还没有安装微信,请安装微信App");
            return;
        }

        // 将该app注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public final void loginWithSmsCode(String verificationCode)
    {

        // The network check runs before validation, so with no network an invalid phone gives only
        // the network tip.
        if (showNoNetworkTip()) return;

        if (!validatePhone()) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("plat_type", "app");
        params.put("mcode", verificationCode);
        params.put("mobile", phone);
        // Sends any token saved earlier in storage, or an empty string if there is none.
        params.put("token", SpHelper.getInstance().getStorage().getString("token", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("mobile_system", "Android" + DeviceInfo.getOsVersion());
        params.put("mobile_brand", DeviceInfo.getBrand());
        params.put("mobile_model", DeviceInfo.getModel());
        params.put("sign", SignUtils.getInstance().sign(params));

        presenter.mobileLogin(params);
    }

    public final void loginWithWeChat()
    {
        // Reads the token bean persisted under "Wx_access_token_bean"; if nothing was stored, the
        // calls to getAccessToken below would fail.
        WxAccessTokenBean wxAccessTokenBean = SpHelper.getInstance().getObject("Wx_access_token_bean", WxAccessTokenBean.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("plat_type", "app");
        params.put("code", wxAccessTokenBean.getAccessToken());
        params.put("password", "0");
        params.put("mobile", "0");
        params.put("info", "0");
        params.put("is_ios_login", "0");
        params.put("rawData", "0");
        params.put("userInfo", "0");
        // The JSON is built by string concatenation, so the values go in without escaping.
        params.put("appinfo", "{\"access_token\":\"" + wxAccessTokenBean.getAccessToken() + "\",\"openid\":\"" + wxAccessTokenBean.getOpenId() + "\"}");
        params.put("mobile_system", "Android" + DeviceInfo.getOsVersion());
        params.put("mobile_brand", DeviceInfo.getBrand());
        params.put("mobile_model", DeviceInfo.getModel());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // As in the other requests, signing must come after every other entry, including the
        // timestamp.
        params.put("sign", SignUtils.getInstance().sign(params));

        presenter.login(params);
    }


    public class WeChatCodeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String code = intent.getStringExtra("weixin_value_send_code");
            // Null or blank codes are ignored, so no token request is made without a usable code.
            if (code == null || code.trim().isEmpty()) return;
            requestWxToken(code);
        }
    }
}
