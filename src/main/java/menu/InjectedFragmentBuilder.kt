package menu

import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.BaseMenu

/** The first link of the home's menu chain; it adds no entries of its own. */
class InjectedFragmentBuilder(
    decorator: ComponentBuilder,
    activity: InjectedActivity,
) : BaseMenu(decorator, activity)
