/*
 * Fixed item ids and toolbar positions for the menu entries. The ids start just above Menu.FIRST
 * and rise with order, so no two entries share an id.
 */
package toolbar

import android.view.Menu

/** The toolbar's menu entries: the item id each menu adds and its place in the toolbar. */
enum class MenuEntry(val itemId: Int, val order: Int) {
    RESERVATION(Menu.FIRST + 1, 1),
    INBOX(Menu.FIRST + 2, 2),
    ACCOUNT(Menu.FIRST + 3, 3),
    HYBRID_WORK_SCHEDULE(Menu.FIRST + 4, 4),
    NOTIFICATION_SETTINGS(Menu.FIRST + 5, 5),
    MY_TEAM(Menu.FIRST + 6, 6),
    COMPANY(Menu.FIRST + 7, 7),
    QR_CODE_LOGIN(Menu.FIRST + 8, 8),
    INFO(Menu.FIRST + 9, 9),
    HELP(Menu.FIRST + 10, 10),
}
