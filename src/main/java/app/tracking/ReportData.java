/*
 * Plain holder for the fields of one request report: name, url, mode, failure level and message,
 * timing, status and code, retry counts, queue key, source and an extras map keyed by integers.
 * toString writes every field into one string and puts single quotes around the text values.
 */
package app.tracking;

import java.util.HashMap;

/**
 * 请求上报的参数
 * */
public class ReportData {
	public String name; // 上报名
	
	public String url; // 地址
	public int mode; // 请求方式
	public int level; // 失败原因
	public String message; // 失败消息
	public long endTime; // 结束时间 ms
	/**
	 * elapsed starts at 0, and nothing here derives it from startTime and endTime; callers set it.
	 */
	public long elapsed = 0; // 贯穿时间 ms
	public long startTime; // 开始时间 ms
	public String status; // 状态码
	public int retries; // 重试几次
	public int code; // 实际响应结果
	public int height = 0;
	
	public String key; // queue的key
	public String source;
	
	/**
	 * Created with each object, so extras starts empty rather than null.
	 */
	public HashMap<Integer, Object> extras = new HashMap<Integer, Object>(); // 其它需要上报的任意参数
	
	/**
	 * count is kept apart from retries; both are only set by callers.
	 */
	public int count; // 实际重试几次

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringDecoder.decode("")).append(name).append("'").append(StringDecoder.decode(""));
		sb.append(url).append("'").append(StringDecoder.decode("")).append(mode).append(StringDecoder.decode(""));
		sb.append(level).append(StringDecoder.decode("")).append(message).append("'");
		sb.append(StringDecoder.decode("")).append(endTime).append(StringDecoder.decode(""));
		sb.append(elapsed).append(StringDecoder.decode("")).append(status).append("'");
		sb.append(StringDecoder.decode("")).append(retries).append(StringDecoder.decode(""));
		sb.append(startTime).append(StringDecoder.decode("")).append(code);
		sb.append(StringDecoder.decode("")).append(height).append(StringDecoder.decode(""));
		sb.append(key).append("'").append(StringDecoder.decode("")).append(source).append("'");
		sb.append(StringDecoder.decode("")).append(extras).append(StringDecoder.decode("")).append(count).append("}");
		return sb.toString();
	}

}
