/*
 * Runs a screen where the user enters a mobile number, requests an SMS code with a 60-second
 * Chronometer countdown, and types a six-character code that is sent either to bind the phone or
 * to merge accounts. Each request checks the phone field into phoneNumber, builds a signed map
 * with the stored token and a seconds timestamp, and passes it to LoginPresenter. Results come
 * back through onSuccess and showError, keyed by a request type. The flags canSendCode,
 * codeResetPending and phoneEditedInCountdown are shared by the text watchers, the delete button
 * and the tick handler, so the timer's label and colour are settled when a countdown ends.
 */
package com.telletix.mall.login.bindphone;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.http.util.SignUtils;
import lib.app.base.storage.SpHelper;
import lib.utils.android.ui.ViewClickUtils;
import login.model.UserInfoBean;
import login.presenter.LoginPresenter;
import login.presenter.LoginView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavovik.base.activity.BaseMvpActivity;
import com.telletix.mall.login.R;
import com.telletix.mall.login.databinding.LoginActivityBindPhoneBinding;

import java.util.HashMap;

import me.jessyan.autosize.AutoSizeCompat;

public class BindPhoneActivity extends BaseMvpActivity<LoginActivityBindPhoneBinding, LoginPresenter> implements LoginView, View.OnClickListener {


    /**
     * Both watchers increment this one counter and act only when the new value is odd, so change 1
     * is handled and change 2 is skipped, whichever field each came from.
     */
    public long changeCount;
    /**
     * True while no countdown runs; sendCode clears it and the countdown's end in updateCodeTimer
     * sets it again.
     */
    public boolean canSendCode = true;
    public boolean codeResetPending;
    public boolean phoneEditedInCountdown;
    //是否使用动态密码验证
    public boolean useMcodeVerify;

    /**
     * Trimmed phone text from the last checkPhoneNumber call; the request builders read it only
     * after that check has passed.
     */
    public String phoneNumber;

    @Override
    public Resources getResources() {
        // Runs on every call, rescaling the display metrics so the screen width maps to 375 design
        // units; the resources are fetched again so callers see the adjusted metrics.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true);
        return super.getResources();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_bind_phone;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        presenter = new LoginPresenter();
        presenter.attachView(this);

        setStatusBarColor(Color.parseColor("#ffffff"), 0);

        // 点击监听
        ViewClickUtils.setOnClick(binding.codeTimer, this);
        ViewClickUtils.setOnClick(binding.backButton, this);
        ViewClickUtils.setOnClick(binding.deleteIcon, this);
        ViewClickUtils.setOnClick(binding.contentLayout, this);


        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //两个输入框共用计数，每两次输入变化只处理一次
                if (++changeCount % 2 == 0) {
                    return;
                }
                binding.deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding.phoneInput.setTypeface(null, s.length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                // The button is enabled for any non-empty text; the number's format is checked
                // only when a code is requested.
                if (canSendCode) {
                    binding.codeTimer.setEnabled(s.length() > 0);
                    binding.codeTimer.setTextColor(s.length() > 0
                            ? Color.parseColor("#333333")
                            : Color.parseColor("#A3A1A7"));
                } else {
                    phoneEditedInCountdown = true;
                }
            }
        });

        binding.verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //两个输入框共用计数，每两次输入变化只处理一次
                if (++changeCount % 2 == 0) {
                    return;
                }
                binding.verificationInput.setTypeface(null, s.length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
                // Exactly six characters submits at once. useMcodeVerify picks binding over
                // merging until a new "1"-type code is requested.
                if(s.length() == 6){
                    hideKeyboard();
                    if(useMcodeVerify){
                        // Both calls read the phone field again, so the code is sent with whatever
                        // number the field holds now.
                        bindPhone(s.toString());
                    }else{
                        mergeAccount(s.toString());
                    }
                }
            }
        });

        binding.codeTimer.setText("获取验证码");
        // Ticks come roughly once a second after start(); the label is computed from the tag's
        // deadline, not from the chronometer's own elapsed time.
        binding.codeTimer.setOnChronometerTickListener(chronometer -> {
            updateCodeTimer(chronometer);
        });
    }

    private void updateCodeTimer(Chronometer chronometer) {
        // The tag holds a deadline in whole seconds of elapsedRealtime: sent at 1000 s it is 1060,
        // so at 1015 s diff is 45 and at 1060 s the countdown ends.
        long diff = (long) chronometer.getTag() - (SystemClock.elapsedRealtime() / 1000);
        if (diff > 0) {
            chronometer.setText(getString(R.string.chronometer_time, diff));
        } else {
            // codeResetPending is set when the fields are cleared mid-countdown. The label then
            // goes back to the first-time wording and grey text unless a phone edit was recorded
            // in phoneEditedInCountdown.
            chronometer.setText(codeResetPending ? "获取验证码" : "重发验证码");
            chronometer.setTextColor(Color.parseColor(
                    phoneEditedInCountdown || !codeResetPending ? "#333333" : "#A3A1A7"));
            chronometer.stop();
            chronometer.setEnabled(true);
            canSendCode = true;
            // codeResetPending and phoneEditedInCountdown are one-shot. Later countdowns end with
            // the resend wording.
            codeResetPending = false;
            phoneEditedInCountdown = false;
        }
    }

    /**
     * Shows a long, centred toast and returns false for an empty or malformed number; true means
     * phoneNumber is ready for a request.
     */
    public final Boolean checkPhoneNumber(){
        phoneNumber = binding.phoneInput.getText().toString().trim();
        if (phoneNumber.isEmpty()) {
            ToastUtils utils = ToastUtils.make();
            utils.setDurationIsLong(true);
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.show("手机号不能为空");
            return false;
        }

        // RegexUtils.isMobileExact matches the whole string against its mobile pattern, so
        // surrounding text fails (outer spaces were trimmed above).
        if (!RegexUtils.isMobileExact(phoneNumber)) {
            ToastUtils utils = ToastUtils.make();
            utils.setDurationIsLong(true);
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.show("手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * type is sent as the request's "type" field: the code button passes "1" and a 606 reply
     * passes "5". A failed phone check returns before any state changes.
     */
    public final void sendCode(String type){

        if (!checkPhoneNumber()) return;

        // Stores the deadline as a long, which updateCodeTimer casts back; a later call simply
        // replaces it and restarts the countdown.
        binding.codeTimer.setTag((SystemClock.elapsedRealtime() / 1000) + 60);
        binding.codeTimer.setText("60秒后重新获取");
        binding.codeTimer.setTextColor(Color.parseColor("#A3A1A7"));
        binding.codeTimer.start();
        binding.codeTimer.setEnabled(false);
        binding.verificationInput.setText("");
        // While this is false, the phone watcher leaves the timer's colour alone and only records
        // phoneEditedInCountdown. The colour is settled when the countdown ends.
        canSendCode = false;

        // The countdown is already running before the request is made, so it goes on even if the
        // request fails.
        HashMap<String, String> param = new HashMap<>();

        param.put("plat_type", "app");
        param.put("mobile", phoneNumber);
        param.put("type", type);
        // A missing token is sent as an empty string.
        param.put("token", SpHelper.getInstance().getStorage().getString("token", ""));
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // sign is given the map once every other field is in and is put last, so it sees all the
        // fields sent.
        param.put("sign", SignUtils.getInstance().sign(param));

        presenter.sendUser(param);
    }

    public final void bindPhone(String verifyCode){

        // With no network the method returns at once, before the phone check.
        if (showNoNetworkTip()) return;

        if (!checkPhoneNumber()) return;

        HashMap<String, String> param = new HashMap<>();

        param.put("plat_type", "app");
        // Binding sends the code under "mcode", while merging uses "sms_code".
        param.put("mcode", verifyCode);
        param.put("mobile", phoneNumber);
        param.put("token", SpHelper.getInstance().getStorage().getString("token", ""));
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        param.put("sign", SignUtils.getInstance().sign(param));

        presenter.saveUserInfo(param);
    }

    public final void mergeAccount(String verifyCode){
        if (showNoNetworkTip()) return;

        if (!checkPhoneNumber()) return;

        // The stored bean must exist, since its getters are called directly; only its single
        // fields may be null, and each of those is sent as an empty string.
        UserInfoBean bean = SpHelper.getInstance().getObject("wx_login_ok_unbind_bean", UserInfoBean.class);

        HashMap<String, String> param = new HashMap<>();

        param.put("plat_type", "app");
        param.put("sms_code", verifyCode);
        param.put("mobile", phoneNumber);
        param.put("email", "");
        param.put("token", SpHelper.getInstance().getStorage().getString("token", ""));
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        param.put("nickname", bean.getNickname() == null ? "" : bean.getNickname());
        param.put("sex", bean.getSex() == null ? "" : bean.getSex());
        param.put("headimg", bean.getHeadImg() == null ? "" : bean.getHeadImg());
        param.put("birthday", bean.getBirthday() == null ? "" : bean.getBirthday());
        param.put("sign", SignUtils.getInstance().sign(param));

        presenter.changeUser(param);
    }

    @Override
    public void showError(int type, int code, String result) {
        // Type 1 with 500 and type 2 with 606 show a dialog instead of a toast; every other case
        // ends in the toast below.
        if (type == 1) {
            if (code == 500) {
                showTipDialog(result);
                return;
            } else if (code == 606) {
                useMcodeVerify = true;
                // Switches later submissions to bindPhone and restarts the countdown with a type
                // "5" request, then still toasts the server message.
                sendCode("5");
            }
        } else if (type == 2) {
            if (code == 606) {
                showTipDialog(result);
                return;
            }else if (code == 500) {
                // The inline tip stays visible until the delete button hides it.
                binding.errorTip.setVisibility(View.VISIBLE);
                binding.errorTip.setText("请输入正确的短信验证码");
            }
        }

        ToastUtils.showShort(result);
    }

    /*
     *  1: 获取验证码
     *  2: 绑定手机
     *  3：账号合并
     * */
    @Override
    public void onSuccess(int type) {
        // Other types, including a successful code request, need nothing here, as the countdown is
        // already running.
        if (type == 2) {

            ToastUtils utils = ToastUtils.make();
            utils.setDurationIsLong(true);
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.show("手机号绑定成功");
            finish();
        } else if (type == 3) {
            ToastUtils utils = ToastUtils.make();
            utils.setDurationIsLong(true);
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.show("账号合并成功");
            finish();
        }
    }

    public final void showTipDialog(String result){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent, so the layout's root layout_ attributes are not applied;
        // the dialog sizes the title itself.
        View titleView = LayoutInflater.from(this).inflate(R.layout.layout_tip_title, null);

        TextView tv = new TextView(this);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tv.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the top gap is 20 px; setTextSize(18) is in sp.
        tv.setPadding(0, 20, 0, 0);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(18);
        tv.setText(result);

        builder.setCustomTitle(titleView);
        builder.setView(tv);
        builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void onClick(View v) {

        // Runs for every click, so a view whose id matches none of the branches below only hides
        // the keyboard.
        hideKeyboard();

        if (v.getId() == R.id.bind_code_tv) {
            if (showNoNetworkTip()) return;

            // A code typed after this request goes to mergeAccount until a 606 reply switches it
            // back.
            useMcodeVerify = false;
            sendCode("1");
        } else if (v.getId() == R.id.login_bind_back) {
            finish();
        } else if (v.getId() == R.id.bind_delete_iv) {
            // Clearing the fields fires their watchers, which still add to changeCount.
            binding.verificationInput.setText("");
            binding.phoneInput.setText("");

            // When idle the label is reset at once to the grey first-time wording; during a
            // countdown the reset waits for updateCodeTimer.
            if (canSendCode){
                binding.codeTimer.setText("获取验证码");
                binding.codeTimer.setTextColor(Color.parseColor("#A3A1A7"));
            } else {
                codeResetPending = true;
                phoneEditedInCountdown = false; // the clearing above is no edit
            }

            // Removes the "wrong code" tip that a type 2 error with code 500 leaves showing.
            if(binding.errorTip.isShown()){
                binding.errorTip.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so the base class has set things up before the
        // presenter is made and the listeners are set.
        initView();
    }

    @Override
    public void onDestroy() {
        // Swaps in another layout before the base teardown, so super.onDestroy runs with that
        // layout in place of the binding's views.
        setContentView(R.layout.null_layout);
        super.onDestroy();
    }
}
