/*
 * Plain mutable record of a count, success flag, timestamp and retry count, with no logic.
 */
package app.tracking;

public class RetryState {
    public int count;
    public boolean success;//表示是否为成功的返回，
    public long timestamp;//表示返回的时间
    public int retries;//重试的次数
}
