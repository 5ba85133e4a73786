package app.im.api

/**
 * The body "/updateDeviceStatus" answers with; its callers read nothing of it.
 */
class CounterParams
