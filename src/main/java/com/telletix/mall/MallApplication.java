/*
 * Starts each module listed in MODULE_INITS in two passes after the base application has set
 * itself up. Every module's onInitAhead runs before any module's onInitLow, and the boolean
 * results are not read.
 */
package com.telletix.mall;

import com.quavovik.base.base.BaseApplication;
import com.quavovik.common.CommonModuleInit;

import lib.app.base.init.ModuleInit;

public class MallApplication extends BaseApplication {

    //各模块的初始化
    public static final ModuleInit[] MODULE_INITS = {new CommonModuleInit()};

    @Override
    public void onCreate() {
        super.onCreate();
        for (ModuleInit init : MODULE_INITS) {
            init.onInitAhead(this);
        }
        for (ModuleInit init : MODULE_INITS) {
            init.onInitLow(this);
        }
    }
}
