package app.ui.base

/**
 * A screen as its presenter sees it: presenters attach to and detach from screens of this type.
 */
interface ActivityContract
