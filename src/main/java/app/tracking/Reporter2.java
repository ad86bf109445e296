/*
 * Abstract sender: subclasses implement send, while name, key and group default to null and
 * priority to -1.
 */
package app.tracking;

import java.util.Map;

public abstract class Reporter2 {

	public abstract void send(String url, String method,
			Map<String, Object> headers);

	public String getName() {
		return null;
	}
	
    public String getKey() {
        return null;
    }

	public int getPriority() {
		return -1;
	}

	public String getGroup() {
		return null;
	}

}
