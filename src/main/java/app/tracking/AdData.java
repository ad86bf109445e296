package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前广告信息的实体
 */
public class AdData {
    public String adId;
    public ClickInfo strategy;
    public String token;
    public ConfigItem landingPage;//着陆页
    public ConfigItem closeTarget;
    public ArrayList<String> clickUrls;//点击地址
    public ArrayList<String> impressionUrls;//展示地址
    public int width;//宽度
    public int height;//高度
    public String cacheKey;
    public String description;//描述
    public AdSlot2 template;//广告类型
    public String imageUrl;
    public AdCreative creative;
    public String title;
    public String button;
    public double duration;//时长
    public ArrayList<String> videoUrls;//视频地址
    public List<Triplet> trackers;
    public String sourceName;
    public String expireTime;
    public String html;//HTML/富媒体广告内容(解码后的标记)
    // Native/splash display fields; AdResponseParser does not fill them yet (their keys are hidden).
    public ConfigItem icon;//图标
    public String actionText;//按钮文字
    public int skipDelay;//跳过按钮延迟(秒)
    public String layout;//布局
    public AdTemplateInfo config;//模板配置
}
