/*
 * Static setters that write straight into BaseActivity's fields, which therefore must be public to
 * reach them from this package.
 */
package base;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import app.ui.base.BaseActivity;
import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of BaseActivity.
 */
public final class BaseActivityMembersInjector {

    /**
     * Each setter overwrites the field with the value given, null included, without checks.
     */
    public static void injectEventBus(BaseActivity instance, EventBusHelper value) {
        instance.eventBus = value;
    }

    public static void injectJalteroData(BaseActivity instance, JalteroData value) {
        instance.jalteroData = value;
    }

    public static void injectViewModelFactory(BaseActivity instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
