/*
 * Hosts a stack of full-screen web page fragments inside one container, backed by either the X5 or
 * the H5 fragment array according to a stored install flag read in loadInitialFragment. The intent
 * supplies the first page at slot 0. Later OpenWebEvent and CloseWebEvent messages arrive on the
 * main thread, store the page parameters in fields, and then push, swap or pop fragments.
 * currentIndex marks the visible slot, and each navigation method changes the fragment manager
 * first and then updates the array and currentIndex to match. The back button and onRestart read
 * the same index, so fragmentManager must be set before either of them runs.
 */
package com.quavovik.shop.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavovik.base.activity.MvvmSwipeActivity;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.ShopActivityShopBinding;

import java.util.List;

import lib.app.base.storage.SpHelper;
import lib.app.shop.event.CloseWebEvent;
import lib.app.shop.event.OpenWebEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shop/Shop")
public class ShopActivity extends MvvmSwipeActivity<ShopActivityShopBinding, MvmBaseViewModel> {
    /**
     * Decides for the whole activity whether x5Fragments or h5Fragments is used, and each branch
     * below tests it. It is set from storage in loadInitialFragment.
     */
    public boolean x5Installed;
    public FragmentManager fragmentManager;
    /**
     * Slot of the visible fragment in the active array. Slot 0 is the root page, and pressing back
     * there ends the activity.
     */
    public int currentIndex;
    public int openType; //1:切换tab  2：冒泡模式   3：栈模式
    /**
     * Parameters of the next page to create, set from the intent or from an OpenWebEvent and read
     * by the fragment constructors in the navigation methods.
     */
    public String url;
    public String navTitle;
    public int addNavBar;

    /**
     * Fixed depth of 20 slots. Tab and bubble modes only run while the target slot is below 20; a
     * target of 20 falls back to the stack push, which resets everything to slot 0.
     */
    public H5ModelFragment[] h5Fragments = new H5ModelFragment[20];
    public X5ModelFragment[] x5Fragments = new X5ModelFragment[20];

    @Override
    public int getLayoutId() {
        return R.layout.shop_activity_shop;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null); //页面由 loadInitialFragment 按 intent 重建，不恢复旧的 fragment
        setStatusBarColor(Color.parseColor("#ffffff"),0);
        // Paired with the unregister in onDestroy. The handlers below run on the main thread and
        // use fragmentManager, which loadInitialFragment sets just after this call.
        EventBus.getDefault().register(this);
        loadInitialFragment();
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBackPressed() {//第一个fragment  直接退出该activity
        // At the root slot there is nothing below to show, so the activity closes with the back
        // slide animation. Otherwise exactly one fragment is popped, so a currentIndex of 3
        // becomes 2.
        if (currentIndex == 0) {
            finish();
            overridePendingTransition(R.anim.translate_in_back, R.anim.translate_out_back);
        } else {
            if (x5Installed) {
                popX5Fragments(1,0);
            } else {
                popH5Fragments(1,0);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A stored value of 1 asks for the current fragment to be shown again on return. The value
        // is reset to 0 afterwards, so the re-show happens once each time the value is set.
        int type = SpHelper.getInstance().getStorage().getInt("shop_restart_option_type", 0);
        if (type == 1) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (x5Installed) {
                fragmentTransaction.show(x5Fragments[currentIndex]);
            } else {
                fragmentTransaction.show(h5Fragments[currentIndex]);
            }
            fragmentTransaction.commitAllowingStateLoss();
            SpHelper.getInstance().getStorage().putInt("shop_restart_option_type", 0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases every fragment held in the active array. clearX5Fragments also drops
        // fragmentManager.
        if (x5Installed) {
            clearX5Fragments();
        } else {
            clearH5Fragments(true);//onDestroy commit fragment 会报错
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShopOpenWebView(OpenWebEvent event) {
        // The fields are stored first because navigateX5/H5 and the methods they call read url,
        // navTitle, addNavBar and openType from fields, not from arguments. The target is always
        // the slot one past the visible one.
        this.url = event.getUrl();
        this.addNavBar = event.getAddNavBar();
        this.navTitle = event.getNavTitle();
        this.openType = event.getOpenType();
        if (x5Installed) {
            navigateX5(currentIndex + 1);
        } else {
            navigateH5(currentIndex + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShopCloseWebView(CloseWebEvent event) {
        // A multiple close pops count fragments at once and may finish the activity. A single
        // close drops only the top fragment and does nothing at the root.
        if (event.isMultiple()) {
            if (x5Installed) {
                popX5Fragments(event.getCount(), event.getCloseType());
            } else {
                popH5Fragments(event.getCount(), event.getCloseType());
            }
        } else {
            popCurrentFragment();
        }
    }

    public final void loadInitialFragment() {
        // openType defaults to 1 (tab mode) and addNavBar defaults to 0. The install flag read
        // below fixes which fragment array this activity uses, and the cached fragmentManager is
        // used by every later transaction.
        this.openType = getIntent().getIntExtra("openType", 1); //使用切换模式
        this.url = getIntent().getStringExtra("url");
        this.navTitle = getIntent().getStringExtra("navTitle");
        this.addNavBar = getIntent().getIntExtra("addNavBar", 0);
        x5Installed = SpHelper.getInstance().getStorage().getBoolean("x5_install_state", false);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (x5Installed) {
            x5Fragments[0] = new X5ModelFragment(url, navTitle,addNavBar);
            fragmentTransaction.add(R.id.shop_frame_layout, x5Fragments[0]);
        } else {
            h5Fragments[0] = new H5ModelFragment(url, navTitle,addNavBar);
            fragmentTransaction.add(R.id.shop_frame_layout, h5Fragments[0]);
        }
        fragmentTransaction.commit();
    }

    public final void navigateX5(int tabIndex) {
        // In mode 1 the new fragment is added over the old one, which is kept for back. Mode 2
        // replaces the visible fragment. Mode 3, or a target slot of 20 or more, goes to the stack
        // push. For example, at currentIndex 19 with openType 1 the target is 20, so
        // pushX5Fragment runs and the stack collapses to a single page. Any other openType with a
        // target below 20 does nothing.
        if (tabIndex < 20 && openType != 3) {
            //切换tab
            if (openType == 1) {
                showX5Tab(tabIndex);
            } else if (openType == 2) {
                switchToX5Tab(tabIndex);
            }
        } else {
            //栈模式
            pushX5Fragment();
        }
    }

    public final void navigateH5(int tabIndex) {
        // Same mode selection as navigateX5, acting on h5Fragments.
        if (tabIndex < 20 && openType != 3) {
            //切换tab
            if (openType == 1) {
                showH5Tab(tabIndex);
            } else if (openType == 2) {
                switchToH5Tab(tabIndex);
            }
        } else {
            //栈模式
            pushH5Fragment();
        }
    }

    //h5
    public final void pushH5Fragment() {
        // The new fragment is added in one transaction, and every tracked fragment, including the
        // one just hidden, is removed in a second. The loop cannot remove the new fragment because
        // it is not in the array yet. Afterwards it is the only page, at slot 0, so back from it
        // finishes the activity.
        H5ModelFragment fragment = new H5ModelFragment(url, navTitle,addNavBar);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        fragmentTransaction.hide(h5Fragments[currentIndex]);
        fragmentTransaction.add(R.id.shop_frame_layout, fragment);
        fragmentTransaction.commit();
        //栈顶的fragment肯定是第一个显示的fragment
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        //remove 其他所有的fragment
        for (int i = 0; i < h5Fragments.length; i++) {
            if (h5Fragments[i] != null) {
                removeTransaction.remove(h5Fragments[i]);
                h5Fragments[i] = null;
            }
        }
        removeTransaction.commit();
        //重新赋值
        h5Fragments[0] = fragment;
        currentIndex = 0;
    }

    //X5
    public final void pushX5Fragment() {
        // Same two-transaction reset as pushH5Fragment, acting on x5Fragments.
        X5ModelFragment fragment = new X5ModelFragment(url, navTitle,addNavBar);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        fragmentTransaction.hide(x5Fragments[currentIndex]);
        fragmentTransaction.add(R.id.shop_frame_layout, fragment);
        fragmentTransaction.commit();
        //栈顶的fragment肯定是第一个显示的fragment
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        //remove 其他所有的fragment
        for (int i = 0; i < x5Fragments.length; i++) {
            if (x5Fragments[i] != null) {
                removeTransaction.remove(x5Fragments[i]);
                x5Fragments[i] = null;
            }
        }
        removeTransaction.commit();
        //重新赋值
        x5Fragments[0] = fragment;
        currentIndex = 0;
    }

    public final void showH5Tab(int tabIndex) {
        // A slot that already holds a fragment is reused; otherwise a fragment is built from the
        // current url fields. The previous fragment stays hidden in its own slot so a pop can show
        // it again, and currentIndex advances to tabIndex.
        if (h5Fragments[tabIndex] == null) {
            h5Fragments[tabIndex] = new H5ModelFragment(url, navTitle,addNavBar);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        fragmentTransaction.hide(h5Fragments[currentIndex]);
        fragmentTransaction.add(R.id.shop_frame_layout, h5Fragments[tabIndex]);
        fragmentTransaction.commit();
        currentIndex = tabIndex;
    }

    public final void showX5Tab(int tabIndex) {
        // Same as showH5Tab, acting on x5Fragments.
        if (x5Fragments[tabIndex] == null) {
            x5Fragments[tabIndex] = new X5ModelFragment(url, navTitle,addNavBar);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        fragmentTransaction.hide(x5Fragments[currentIndex]);
        fragmentTransaction.add(R.id.shop_frame_layout, x5Fragments[tabIndex]);
        fragmentTransaction.commit();
        currentIndex = tabIndex;
    }

    public final void switchToH5Tab(int tabIndex) {
        // The new page takes the place of the visible one. The old fragment is hidden and removed,
        // the new fragment is moved into the current slot, and the tabIndex slot is emptied, so
        // currentIndex stays the same. For example, at slot 2, switching to 3 leaves the new page
        // in slot 2 and slot 3 null.
        if (h5Fragments[tabIndex] == null) {
            h5Fragments[tabIndex] = new H5ModelFragment(url, navTitle,addNavBar);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        //hide visible fragment
        fragmentTransaction.hide(h5Fragments[currentIndex]);
        //show target fragment
        fragmentTransaction.add(R.id.shop_frame_layout, h5Fragments[tabIndex]);
        //提交事务
        fragmentTransaction.commit();
        //remove visible fragment
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        removeTransaction.remove(h5Fragments[currentIndex]);
        removeTransaction.commit();//commit第二个事务

        //重新赋值
        h5Fragments[currentIndex] = h5Fragments[tabIndex];
        h5Fragments[tabIndex] = null;
    }

    public final void switchToX5Tab(int tabIndex) {
        // Same replace-in-place flow as switchToH5Tab, acting on x5Fragments.
        if (x5Fragments[tabIndex] == null) {
            x5Fragments[tabIndex] = new X5ModelFragment(url, navTitle,addNavBar);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.translate_in_go, R.anim.translate_out_go);
        //hide visible fragment
        fragmentTransaction.hide(x5Fragments[currentIndex]);
        //show target fragment
        fragmentTransaction.add(R.id.shop_frame_layout, x5Fragments[tabIndex]);
        //提交事务
        fragmentTransaction.commit();
        //remove visible fragment
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        removeTransaction.remove(x5Fragments[currentIndex]);
        removeTransaction.commit();//commit第二个事务

        //重新赋值
        x5Fragments[currentIndex] = x5Fragments[tabIndex];
        x5Fragments[tabIndex] = null;
    }

    //弹出fragment
    public final void popH5Fragments(int count, int closeType) {
        // Closing as many pages as exist, or more, ends the activity, so at currentIndex 2 any
        // count of 3 or above finishes. Otherwise a count of 2 shows slot 0, removes slots 1 and
        // 2, and sets currentIndex to 0. A count of 0 or less changes nothing.
        if (count >= currentIndex + 1) {
            finish();
            overridePendingTransition(R.anim.translate_in_back, R.anim.translate_out_back);
            return;
        }
        if (count > 0) {
            int tabIndex = currentIndex - count;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.translate_in_back, R.anim.translate_out_back);
            fragmentTransaction.hide(h5Fragments[currentIndex]);
            fragmentTransaction.show(h5Fragments[tabIndex]);
            fragmentTransaction.commit();
            //remove others fragment
            FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
            for (int i = tabIndex + 1; i <= currentIndex; i++) {
                removeTransaction.remove(h5Fragments[i]);
                h5Fragments[i] = null;
            }
            removeTransaction.commit();
            currentIndex = tabIndex;
        }
    }

    public final void popX5Fragments(int count, int closeType) {
        // Same rules as popH5Fragments, acting on x5Fragments.
        if (count >= currentIndex + 1) {
            finish();
            overridePendingTransition(R.anim.translate_in_back, R.anim.translate_out_back);
            return;
        }
        if (count > 0) {
            int tabIndex = currentIndex - count;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.translate_in_back, R.anim.translate_out_back);
            fragmentTransaction.hide(x5Fragments[currentIndex]);
            fragmentTransaction.show(x5Fragments[tabIndex]);
            fragmentTransaction.commit();
            //remove others fragment
            FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
            for (int i = tabIndex + 1; i <= currentIndex; i++) {
                removeTransaction.remove(x5Fragments[i]);
                x5Fragments[i] = null;
            }
            removeTransaction.commit();
            currentIndex = tabIndex;
        }
    }

    /**
     * Removes every tracked fragment and empties the slots. When skipCommit is true the removal is
     * built but never committed. fragmentManager stays set afterwards, unlike in clearX5Fragments.
     */
    public final void clearH5Fragments(boolean skipCommit) {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < h5Fragments.length; i++) {
                if (h5Fragments[i] != null) {
                    fragmentTransaction.remove(h5Fragments[i]);
                    h5Fragments[i] = null;
                }
            }
            if (!skipCommit) {
                fragmentTransaction.commitAllowingStateLoss();
            }
            fragments.clear();
        }
    }

    /**
     * Commits the removal with commitAllowingStateLoss and then drops fragmentManager, so a second
     * call does nothing.
     */
    public final void clearX5Fragments() {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < x5Fragments.length; i++) {
                if (x5Fragments[i] != null) {
                    fragmentTransaction.remove(x5Fragments[i]);
                    x5Fragments[i] = null;
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
            fragments.clear();
            fragmentManager = null;
        }
    }

    public final void popCurrentFragment() {
        // At the root there is no page below, so the call is ignored rather than finishing the
        // activity. Otherwise the top fragment is removed and the one below is shown in a single
        // transaction, and currentIndex drops by one.
        if (currentIndex == 0) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (x5Installed) {
            fragmentTransaction.remove(x5Fragments[currentIndex]);
            x5Fragments[currentIndex] = null;
            fragmentTransaction.show(x5Fragments[currentIndex - 1]);
        } else {
            fragmentTransaction.remove(h5Fragments[currentIndex]);
            h5Fragments[currentIndex] = null;
            fragmentTransaction.show(h5Fragments[currentIndex - 1]);
        }
        fragmentTransaction.commit();
        currentIndex--;
    }
}
