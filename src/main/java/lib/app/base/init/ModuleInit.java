/*
 * Two startup phases for a module; each phase receives the base application and returns a boolean.
 */
package lib.app.base.init;

import com.quavovik.base.base.BaseApplication;

/**
 * 模块初始化：Application 先调用每个模块的 onInitAhead，再调用 onInitLow
 */
public interface ModuleInit {

    boolean onInitAhead(BaseApplication application);

    boolean onInitLow(BaseApplication application);
}
