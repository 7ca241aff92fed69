/*
 * Abstract ViewDataBinding base that passes the binding component, root view and observed-field
 * count unchanged to the superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// 数据绑定基类
public abstract class BaseDataBinding extends ViewDataBinding {
    
    public BaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
