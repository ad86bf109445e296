/*
 * Builds queued messages from stored fields. create picks a subclass of Message2 by type code,
 * hands it the id, payload and key, then sets the body value and retry count. Each subclass turns
 * itself into a map through toMap. The JSON variant parses its body lazily into key-value pairs,
 * the plain one wraps its text, and both add the retry count.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    private static final String bodyKey = StringDecoder.decode("");
    private static final String dataKey = StringDecoder.decode("");

    /**
     * Type 0 gives a PlainMessage and 1 a JsonMessage, while any other code returns null, so
     * callers must handle a missing message.
     */
    public static Message2 create(long id, String payload, String key, int type, String value, int retry) {
        if(type == 0) {
            Message2 message = new PlainMessage(id, payload, key);
            message.setPayload(value);
            message.setRetryCount(retry);
            return message;
        }
        if(type == 1) {
            Message2 message = new JsonMessage(id, payload, key);
            message.setPayload(value);
            message.setRetryCount(retry);
            return message;
        }
        return null;
    }

    static public class JsonMessage extends Message2 {
        private String json;
        private Map<String, Object> parsed;
            
        JsonMessage(long id, String payload, String key) {
            super(id, payload, key);
        }
            
        @Override
        void setPayload(String value) {
            json = value;
        }
        
        /**
         * Parses once and caches the result. If the body is not valid JSON the exception is
         * swallowed and parsed stays null, so the next call tries again.
         */
        Map<String, Object> parse() {
            if(json != null && parsed == null) {

                try {
                    Iterator it;
                    String obj;
                    HashMap<String, Object> result = new HashMap<>();
                    JSONObject jsonObject = new JSONObject(json);

                    it = jsonObject.keys();
                    while (it.hasNext()) {
                        obj = (String)it.next();
                        // Values are stored as JSONObject.get returns them, so nested objects and
                        // arrays stay JSON types.
                        result.put(obj, jsonObject.get(obj));
                    }

                    this.parsed = result;
                } catch (JSONException e) {}
            }

            return this.parsed;
        }
        
        @Override
        Map<String, Object> toMap() {
            // On a parse failure the map holds only the retry entry. Otherwise the retry entry
            // goes into the cached map itself, so later parse calls see it too. Example: body
            // {"a":1} with retry 2 gives a=1 plus the retry entry 2.
            Map<String, Object> result = this.parse();
            if(result == null) {
                result = new HashMap<>();
            }

            result.put(StringDecoder.decode(""), this.getRetryCount());
            return result;
        }
    }

    static public class PlainMessage extends Message2 {
        private String text;
            
        PlainMessage(long id, String payload, String key) {
            super(id, payload, key);
        }
        
        @Override
        Map<String, Object> toMap() {
            HashMap<String, Object> result = new HashMap<>();
            result.put(StringDecoder.decode(""), this.text);
            result.put(StringDecoder.decode(""), this.getRetryCount());
            return result;
        }
        
        @Override
        void setPayload(String value) {
            text = value;
        }
    }

    /**
     * Common fields for every message; the constructor's payload is kept apart from the body
     * passed to setPayload.
     */
    abstract static class Message2 {
        private long id;
        private String payload;
        private String key;
        private int retryCount;

        Message2(long id, String payload, String key) {
            this.id = id;
            this.payload = payload;
            this.key = key;
        }
        
        abstract void setPayload(String value);
        
        abstract Map<String, Object> toMap();
        
        void setRetryCount(final int count) {
            retryCount = count;
        }
        
        int getRetryCount() {
            return retryCount;
        }
        
        String getKey() {
            return key;
        }

    }
}
