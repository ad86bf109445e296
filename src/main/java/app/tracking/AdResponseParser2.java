/*
 * Turns a JSON ad response into an AdResponse5 by reading a status code and message, stopping
 * early on a non-zero code, then reading a flag, extra text, an optional ad config and an array of
 * ad items. Each item goes through AdInfoParser with the slot id and the parsed config. Items that
 * fail are recorded in ResultCache by their 1-based position, and items that succeed are
 * collected. If none succeed an AdException is thrown; otherwise items with a placement ad id are
 * cached under the slot and request ids.
 */
package app.tracking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多个广告数据响应解析
 */
public class AdResponseParser2 {

    /**
     * Passed to AdInfoParser, written into each item's title, and used as the ResultCache key.
     */
    private String slotId;
    /**
     * Used only when caching parsed items through putFromRequest.
     */
    private String requestId;

    public AdResponseParser2(String slotId, String requestId){
        this.slotId = slotId;
        this.requestId = requestId;
    }

    /**
     * 解析广告响应json
     */
    public AdResponse5 parseResponse(String json) throws AdException {
        try{
            AdResponse5 response = new AdResponse5();
            JSONObject jsonObject = new JSONObject(json);
            response.json = json;
            // The -1 default makes a missing code count as non-zero, so such a response returns at
            // the next check.
            response.code = jsonObject.optInt(StringDecoder.decode(""), -1);
            response.message = jsonObject.optString(StringDecoder.decode(""));
            if (response.code != 0) return response;
            response.flag = jsonObject.optBoolean(StringDecoder.decode(""), false);
            response.extra = jsonObject.optString(StringDecoder.decode(""));
            JSONObject adConfigJson = jsonObject.optJSONObject(StringDecoder.decode(""));
            if(adConfigJson != null){
                // Parsed before the items because AdInfoParser receives response.adConfig, which
                // stays null when the object is absent.
                response.adConfig = new AdConfigParser().parse(adConfigJson.toString());
            }
            JSONArray items = jsonObject.optJSONArray(StringDecoder.decode(""));
            // A missing array returns without items and without the no-usable-ad error.
            if(items == null){
                return response;
            }
            AdInfoParser adInfoParser = new AdInfoParser(this.slotId, response.adConfig);
            ArrayList<AdSettings2> adSettings2s = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // This read is outside the inner try, so an exception here aborts the whole parse
                // as a parse error instead of being recorded per item.
                String jsonString = items.getString(i);
                try {
                    AdSettings2 adSettings2 = adInfoParser.parse(jsonString);
                    adSettings2.title = this.slotId;
                    // The index is 1-based: the third entry (i = 2) gets 3, the same position
                    // updateEntry receives on failure.
                    adSettings2.index = i + 1;
                    adSettings2s.add(adSettings2);
                } catch (Exception e) {
                    int errorCode = AdError2.ERROR_PARSE_ERROR.getErrorCode();
                    if(e instanceof AdException){
                        errorCode = ((AdException) e).getError().getErrorCode();
                    }
                    // Records the failed item's position, error code and raw JSON, then the loop
                    // continues with the next entry.
                    ResultCache.getInstance().updateEntry(this.slotId, i + 1,errorCode , jsonString);
                }
            }
            // Reached when the array exists but is empty or every entry failed.
            if(adSettings2s.size() == 0){
                throw new AdException(AdError2.ERROR_NO_USABLE_AD);
            }
            for (AdSettings2 adSettings2: adSettings2s) {
                // Only items with a placement ad id are cached, but all parsed items are returned.
                if(adSettings2 != null && adSettings2.placement != null && adSettings2.placement.adId != null)
                    ResultCache.getInstance().putFromRequest(this.slotId, this.requestId, adSettings2);
            }
            response.items = adSettings2s;
            return response;
        }catch (AdException e){
            throw e;
        }catch (Exception e){
            throw new AdException(AdError2.ERROR_PARSE_ERROR);
        }
    }
}
