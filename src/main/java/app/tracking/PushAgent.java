package app.tracking;

/**
 * Huawei push agent; the code only names it as the owner of its handler classes PushAgent$1
 * (connect) and PushAgent$3 (notify messages). No push platform creates it.
 */
public class PushAgent {
}
