/*
 * Adds nothing to BasePresenter; its @Inject constructor lets Dagger build it with the data and
 * the event bus.
 */
package colleaguesui;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import app.ui.base.ActivityContract;
import app.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * Holds the colleagues screen while it lives: attached when it is created, detached when it goes.
 */
public class LifecycleHelper extends BasePresenter<ActivityContract> {

    @Inject
    public LifecycleHelper(JalteroData jalteroData, EventBusHelper eventBus) {
        super(jalteroData, eventBus);
    }
}
