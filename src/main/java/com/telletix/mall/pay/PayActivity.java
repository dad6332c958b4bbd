/*
 * Shows an order's payment screen with a choice of Alipay or WeChat. onCreate wires the views,
 * then reads the intent. For attach "pluscard" it fills a fixed amount locally; otherwise
 * requestPayInfo asks the presenter for trade data, which returns in onSuccess with code 1. The
 * pay button sends a signed prepay request, and onSuccess code 2 starts the Alipay task on a
 * thread, answered through PayHandler, or sends a WeChat request, answered by broadcast to
 * PayResultReceiver. On success the result page opens, or for pluscard the stack unwinds to index
 * closeType.
 */
package com.telletix.mall.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.http.util.SignUtils;
import app.pay.net.PayCallback;
import app.pay.net.PayPresenter;
import app.pay.core.net.result.AlipayResult;
import lib.app.base.storage.SpHelper;
import lib.app.common.dialog.ConfirmDialog;
import lib.utils.android.ui.ViewClickUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavovik.base.activity.BaseMvpActivity;
import com.telletix.mall.pay.databinding.PayActivityPayBinding;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 支付Activity
 */
@Route(path = "/pay/Pay")
public class PayActivity extends BaseMvpActivity<PayActivityPayBinding, PayPresenter> implements View.OnClickListener, PayCallback {
    /**
     * 微信支付API
     */
	public IWXAPI wxApi;
	/** 微信结果广播*/
    public PayResultReceiver payResultReceiver;
	/**
	 * 订单编号，或交易编号，会员卡接口中传递的参数为trade_id
	 */
	public String orderId;

	/**
	 * 订单编号
	 */
	public String tradeId;

	/**
	 * 用户ID
	 */
	public String userId;
    
	/**
	 * 实际支付金额
	 */
	public String totalPrice;

	/**
	 * 是否是会员卡支付
	 */
	public boolean isPluscard;
    
	/**
	 * Built on the first back press and reused afterwards; dismissed and cleared in onDestroy.
	 */
	public ConfirmDialog exitDialog;

	/**
	 * 是否是支付宝付款
	 */
	public boolean useAlipay = true;

	/**
	 * 会员卡支付返回时，回退到的Activity在Activity列表中的位置
	 */
	public int closeType = 1;

	/**
	 * attach参数
	 */
	public String attach = "mobile";

	/**
	 * Holds this activity only weakly. onDestroy sets it to null, and the Alipay thread checks for
	 * that.
	 */
	public PayHandler handler = new PayHandler(this);

	/**
	 * 进入支付流程
	 */
	public void initData() {
		// The presenter is attached before any request is sent, so its onSuccess and onFailure
		// calls reach this activity.
		presenter = new PayPresenter();
		presenter.attachView(this);
		orderId = getIntent().getStringExtra("buyId");
		// This replaces the "mobile" default with the extra, or with null when the extra is
		// absent. The constant-first equals below copes with null.
		attach = getIntent().getStringExtra("attach");
		// Defaults to 1 when the caller passes no "close" extra.
		closeType = getIntent().getIntExtra("close", 1);
		if ("pluscard".equals(attach)) {//会员卡支付
			isPluscard = true;
			// Pluscard payments make no order-info request, so tradeId, userId and the fixed
			// amount are set here instead of in onSuccess code 1.
			tradeId = orderId;
			userId = "";
			totalPrice = "50.00";
			binding.moneyText.setText("50.00");
			// The button label follows whichever method is currently selected.
			binding.payButton.setText(useAlipay ? getString(R.string.pay_aliapy_text, totalPrice):getString(R.string.pay_weixin_text, totalPrice));
		}else{//正常支付流程
			requestPayInfo();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.pay_activity_pay;
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void initView() {
		setStatusBarColor(Color.parseColor("#F5F5F5"), 0);
		ViewClickUtils.setOnClick(binding.backButton, this);
		ViewClickUtils.setOnClick(binding.payButton, this);
		ViewClickUtils.setOnClick(binding.alipayLayout, this);
		ViewClickUtils.setOnClick(binding.weixinLayout, this);
		// Alipay starts checked and unclickable, so a tap cannot leave no option selected.
		binding.alipayCheckBox.setChecked(true);
		binding.alipayCheckBox.setClickable(false);
		binding.alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked transition acts. The setChecked(false) on the other box fires
				// that box's listener with false, which is ignored, so the two listeners do not
				// call each other in a loop.
				if (isChecked) {
					// 关闭Alipay选项
					binding.alipayCheckBox.setClickable(false);
					// 打开Weixin选项
					binding.weixinCheckBox.setClickable(true);
					binding.payButton.setText(getString(R.string.pay_aliapy_text, totalPrice));
					// Clearing WeChat here keeps exactly one method checked.
					binding.weixinCheckBox.setChecked(false);
					useAlipay = true;
				}
			}
		});
		binding.weixinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 关闭Weixin选项
					binding.weixinCheckBox.setClickable(false);
					// 打开Alipay选项
					binding.alipayCheckBox.setClickable(true);
					binding.payButton.setText(getString(R.string.pay_weixin_text, totalPrice));
					binding.alipayCheckBox.setChecked(false);
					useAlipay = false;
				}
			}
		});
	}
 
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWxApi registers the receiver that onDestroy later unregisters, so it must run on
		// every create.
		initView();
		initData();
		initWxApi();
	}

	/**
	 * 初始化WXApi
	 */
	public final void initWxApi() {
		payResultReceiver = new PayResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("weixin_action_pay_result");
		// With RECEIVER_NOT_EXPORTED, only broadcasts sent from within this app reach the WeChat
		// result receiver.
		ContextCompat.registerReceiver(this, payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// 获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
		// 检查是否安装微信
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils utils = ToastUtils.make();
			utils.setGravity(Gravity.CENTER, 0, 0);
			utils.setDurationIsLong(true);
			utils.show("您还没有安装微信,请安装微信App");
		} else {
			// 将应用的appId注册到微信,注册appId到微信
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	@Override
	public void onFailure(int requestCode, int resultCode, String msg) {
		ToastUtils utils = ToastUtils.make();
		utils.setDurationIsLong(true);
		utils.setGravity(Gravity.CENTER, 0, 0);
		utils.show(msg);
	}

	@Override
	public void onSuccess(int requestCode, HashMap<String, String> result) {
		// requestCode 1 is the order-info reply; it fills tradeId, userId and totalPrice.
		// requestCode 2 is the prepay reply and starts the selected client.
		if (requestCode == 1) {
			// A key missing from the reply leaves the field null, which then shows in moneyText
			// and the button label.
			tradeId = result.get("trade_id");
			userId = result.get("user_id");
			totalPrice = result.get("total_price");
			binding.moneyText.setText(totalPrice);
			binding.payButton.setText(useAlipay ? getString(R.string.pay_aliapy_text, totalPrice): getString(R.string.pay_weixin_text, totalPrice));
		} else if (requestCode == 2) {
			if(useAlipay){
				//启动支付宝
				payByAlipay(result.get("orderInfo"));

			}else{
				//启动微信
				payByWeixin(result);
			}
		}
	}

	@Override
	public Resources getResources() {
		// Density is re-adapted to a 375-unit design width on every resource read, before the
		// resources are returned.
		AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
		return super.getResources();
	}

	/**
	 * 点击
	 *
	 */
	@Override
	public void onClick(View v) {
		// The top back button behaves like the system back key in onBackPressed.
		if (v.getId() == R.id.pay_top_back) {//返回
			if(!isPluscard){
				showCancelDialog();
			}else{
				//从里程卡关闭时，返回至页面关闭地方
				if(closeType>0){
					List<Activity> activities = ActivityUtils.getActivityList();
					// For example, closeType 1 with a list of one activity returns and keeps this
					// screen open. With three activities it finishes back to activities.get(1),
					// keeping that activity (false) and playing the animation (true).
					if(closeType>=activities.size()){
						return;
					}
					ActivityUtils.finishToActivity(activities.get(closeType), false, true);
				}
			}
		} else if (v.getId() == R.id.pay_bt) {//支付
			submitPayment();
		}else if(v.getId() == R.id.pay_alipay_rl){
			//支付宝支付
			binding.alipayCheckBox.setChecked(true);
			binding.weixinCheckBox.setChecked(false);
		}else if(v.getId() == R.id.pay_weixin_rl){
			//微信支付
			binding.weixinCheckBox.setChecked(true);
			binding.alipayCheckBox.setChecked(false);
		}
	}

	/**
	 * 显示弹窗
	 */
	public final void showCancelDialog() {
		if(exitDialog==null){
			exitDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					SharedPreferences sharedPreferences = SpHelper.getInstance().getStorage();
					// 查询订单列表
					boolean useX5Web = sharedPreferences.getBoolean("x5_install_state", false);
					// The stored x5_install_state flag chooses the X5 or plain H5 web route. The
					// order list opens, then this screen finishes.
					ARouter.getInstance().build(useX5Web?"/shop/X5Web":"/shop/H5Web")
							.withString("url","https://m.shop.example/h5_mobile/pages/order/list")
							.withString("navTitle", "订单列表")
							.withInt("addNavBar", 1).navigation();
					finish();
				}
			});
			exitDialog.setContent("确认放弃付款吗？", "超过23小时59分后，订单将被取消哦", "继续支付", "确认离开");
		}
		exitDialog.show();
	}

	@Override
	public void onBackPressed() {
		if(!isPluscard){
			showCancelDialog();
		}else{
			//从里程卡关闭时，返回至页面关闭地方
			if(closeType>0){
				List<Activity> activities = ActivityUtils.getActivityList();
				if(closeType>=activities.size()){
					return;
				}
				ActivityUtils.finishToActivity(activities.get(closeType), false, true);
			}
		}
	}

	/**
	 * 提交预支付
	 */
	public final void submitPayment() {
		// Returns early when showNoNetworkTip reports true, before any request is built.
		if (showNoNetworkTip()) {
			return;
		}
		// tradeId comes from the code-1 reply or the pluscard branch, so it is empty until one of
		// those has run.
		if (tradeId == null || tradeId.trim().isEmpty()) {
			ToastUtils utils = ToastUtils.make();
			utils.setDurationIsLong(true);
			utils.setGravity(Gravity.CENTER, 0, 0);
			utils.show("订单号不能为空");
			return;
		}
		SharedPreferences sharedPreferences = SpHelper.getInstance().getStorage();
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("plat_type", "app");
		paramMap.put("token", sharedPreferences.getString("token", ""));
		// The timestamp is in seconds: 12345678 ms becomes "12345".
		paramMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		paramMap.put("trade_id", tradeId);
		paramMap.put("user_id", userId);
		paramMap.put("attach", attach);
		paramMap.put("is_balance", "0");
		paramMap.put("pay_method", useAlipay?"alipay-app":"weixin-app");
		// The signature covers every parameter put before this line, and it is added last so it is
		// not part of its own input. A parameter added after this line would go out unsigned.
		paramMap.put("sign", SignUtils.getInstance().sign(paramMap));
		presenter.queryPayMethod(paramMap);
	}

	/**
	 * 获取支付交易信息
	 */
	public final void requestPayInfo() {
		// This checks orderId from the intent, while submitPayment checks tradeId from the reply.
		if (orderId == null || orderId.trim().isEmpty()) {
			ToastUtils utils = ToastUtils.make();
			utils.setDurationIsLong(true);
			utils.setGravity(Gravity.CENTER, 0, 0);
			utils.show("交易ID不能为空");
			return;
		}
		SharedPreferences sharedPreferences = SpHelper.getInstance().getStorage();
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("plat_type", "app");
		paramMap.put("token", sharedPreferences.getString("token", ""));
		paramMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		paramMap.put("id", orderId);
		paramMap.put("sign", SignUtils.getInstance().sign(paramMap));
		presenter.createOrder(paramMap);
	}

	@Override
	public void onDestroy() {
		if (exitDialog != null) {
			exitDialog.dismiss();
		}
		exitDialog = null;
		//反注册微信
		wxApi.unregisterApp();
		wxApi = null;
		// Pairs with the registration in initWxApi.
		unregisterReceiver(payResultReceiver);
		payResultReceiver = null;
		//移除支付宝回调
		handler.removeCallbacksAndMessages(null);
		handler = null;
		// The null layout is set before super.onDestroy.
		setContentView(R.layout.null_layout);
		super.onDestroy();
	}

	/**
	 * 支付宝支付
	 */
	public final void payByAlipay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
				// rather than the main thread. The true argument shows the SDK's loading
				// indicator.
				PayTask alipay = new PayTask(PayActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				// What value 1 is the only message PayHandler acts on.
				msg.what = 1;
				msg.obj = result;
				// handler is read when the thread finishes; it is null after onDestroy, and the
				// result is then dropped.
				PayHandler payHandler = handler;
				if (payHandler != null) {
					payHandler.sendMessage(msg);
				}
			}
		};
		new Thread(payRunnable).start();
	}

	/**
	 * 接收微信支付回应
	 */
	public class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 1000, so only an explicit 0 counts as success.
			int code = intent.getIntExtra("weixin_value_pay_result",1000);
			if(code==0){//微信支付完成
				if(!isPluscard){
					SharedPreferences sharedPreferences = SpHelper.getInstance().getStorage();
					// 查询订单列表
					boolean useX5Web = sharedPreferences.getBoolean("x5_install_state", false);
					// The result page receives tradeId as a query parameter, and this screen then
					// finishes.
					ARouter.getInstance().build(useX5Web?"/shop/X5Web":"/shop/H5Web")
							.withString("url","https://m.shop.example/h5_mobile/pages/cart/payResult?tradeid="+tradeId)
							.withString("navTitle", "")
							.withInt("addNavBar", 0).navigation();
					finish();
				}else{
					//从里程卡关闭时，返回至页面关闭地方
					if(closeType>0){
						List<Activity> activities = ActivityUtils.getActivityList();
						if(closeType>=activities.size()){
							return;
						}
						ActivityUtils.finishToActivity(activities.get(closeType), false, true);
					}
				}
			}else{
				//微信支付失败
				ToastUtils utils = ToastUtils.make();
				utils.setDurationIsLong(true);
				utils.setGravity(Gravity.CENTER, 0, 0);
				utils.show("微信支付失败");
			}
		}
	}

    /**
     * 通过weixin接口拉起微信支付
     */
    public final void payByWeixin(HashMap<String, String> payParamMap) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils utils = ToastUtils.make();
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.setDurationIsLong(true);
            utils.show("您还没有安装微信,请安装微信App");
            return;
        }
        PayReq request = new PayReq();
        // Each field is copied from the code-2 prepay reply by key, and a missing key leaves that
        // field null.
        request.appId = payParamMap.get("appId");
        request.partnerId = payParamMap.get("partnerId");
        request.prepayId = payParamMap.get("prepayId");
        request.nonceStr = payParamMap.get("nonceStr");
        request.timeStamp = payParamMap.get("timeStamp");
        request.packageValue = payParamMap.get("packageValue");
        request.sign = payParamMap.get("sign");
        wxApi.sendReq(request);
    }

    /**
     * 支付宝支付Handler
     */
	public static class PayHandler extends Handler {

		/**
		 * The weak reference lets the activity be collected while a message is still queued.
		 * handleMessage returns once the reference is cleared.
		 */
		public WeakReference<PayActivity> activityRef;

		public PayHandler(PayActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			if (msg.what == 1) {
				AlipayResult alipayResult = new AlipayResult((Map<String, String>)msg.obj);
				// Only the status string "9000" counts as success. Any other status, including
				// null, shows the failure toast.
				if("9000".equals(alipayResult.getResultStatus())){
					//支付宝交易成功
					if(!activityRef.get().isPluscard){//正常交易
						SharedPreferences sharedPreferences = SpHelper.getInstance().getStorage();
						// 查询订单列表
						boolean useX5Web = sharedPreferences.getBoolean("x5_install_state", false);
						ARouter.getInstance().build(useX5Web?"/shop/X5Web":"/shop/H5Web")
								.withString("url","https://m.shop.example/h5_mobile/pages/cart/payResult?tradeid="+activityRef.get().tradeId)
								.withString("navTitle", "")
								.withInt("addNavBar", 0).navigation();
						activityRef.get().finish();
					}else{//会员卡返回
						//从里程卡关闭时，返回至页面关闭地方
						if(activityRef.get().closeType>0){
							List<Activity> activities = ActivityUtils.getActivityList();
							if(activityRef.get().closeType>=activities.size()){
								return;
							}
							// This uses the same unwinding rule as the back press in the pluscard
							// case.
							ActivityUtils.finishToActivity(activities.get(activityRef.get().closeType), false, true);
						}
					}
				}else{
					ToastUtils utils = ToastUtils.make();
					utils.setDurationIsLong(true);
					utils.setGravity(Gravity.CENTER, 0, 0);
					utils.show("支付宝支付失败");
				}
			}
		}
	}
}
