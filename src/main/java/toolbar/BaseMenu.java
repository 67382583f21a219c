/*
 * Base class for toolbar menus chained as decorators around a ComponentBuilder. Each callback is
 * forwarded to the wrapped builder, and onMenuItemSelected returns that builder's result
 * unchanged. A subclass that overrides a callback must call super, or the builders further down
 * the chain miss the call.
 */
package toolbar;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import app.injection.ComponentBuilder;
import app.injection.InjectedActivity;

/**
 * A toolbar menu entry that decorates another {@link ComponentBuilder}: every call first goes to
 * the decorated builder, so a chain of menus adds all its entries; a click not handled by a
 * subclass is handed on down the chain.
 */
public abstract class BaseMenu implements ComponentBuilder {
    /**
     * Must not be null, since every callback dereferences it.
     */
    private final ComponentBuilder decorator;
    protected final InjectedActivity activity;
    protected final Context context;

    public BaseMenu(ComponentBuilder decorator, InjectedActivity activity) {
        this.decorator = decorator;
        this.activity = activity;
        // The activity doubles as the Context, so InjectedActivity has to be a Context type for
        // this assignment to compile.
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        decorator.onAttach(context);
    }

    @Override
    public void onCreateMenu(Menu menu) {
        decorator.onCreateMenu(menu);
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        decorator.onPrepareMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return decorator.onMenuItemSelected(item);
    }

    @Override
    public void onDetach(Context context) {
        decorator.onDetach(context);
    }
}
