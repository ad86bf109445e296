/*
 * Serializable record of one touch sample, with every measurement held as a string and mapped by
 * @SerializedName to a short JSON key for Gson. TouchRecorder gets instances from
 * TouchEventTracker, collects them per gesture, overwrites the accumulated fields of the last
 * event with gesture-wide sums and hands the list to a report. keyword is transient, so both Java
 * serialization and Gson by default skip it, while m_is_ok has no annotation and Gson uses its
 * field name as the key. toString joins selected fields with decoded separators.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class TouchEvent implements Serializable {

    /**
     * TouchRecorder parses this as a long; on a gesture's last event it is replaced by the sum
     * over all of that gesture's events.
     */
    @SerializedName("m_pvs")
    private String accumulated_pressure;
    /**
     * Parsed as a long and summed the same way as accumulated_pressure; it ends up in the last
     * event.
     */
    @SerializedName("m_mas")
    private String accumulated_touch_major_distance;
    /**
     * Summed like the major distance; a value that is null or not a whole number adds nothing to
     * the sum.
     */
    @SerializedName("m_mis")
    private String accumulated_touch_minor_distance;
    @SerializedName("m_act")
    private String action;
    @SerializedName("m_phy")
    private String device_id;
    /**
     * Exposed through getGroup; TouchRecorder passes one shared random id to the creator of every
     * event in a gesture.
     */
    @SerializedName("m_id")
    private String group;
    @SerializedName("m_x")
    private String horizontal_distance;
    @SerializedName("m_in")
    private String in_active_area;
    /**
     * Transient, so it is left out of Java serialization and default Gson output; defaults to 0.
     */
    private transient int keyword;
    private String m_is_ok;
    @SerializedName("m_is")
    private String obscured;
    @SerializedName("m_ps")
    private String press_time;
    @SerializedName("m_pv")
    private String pressure;
    @SerializedName("m_src")
    private String source;
    @SerializedName("m_tool")
    private String tool_type;
    @SerializedName("m_ma")
    private String touch_major_distance;
    @SerializedName("m_mi")
    private String touch_minor_distance;
    @SerializedName("m_y")
    private String vertical_distance;

    public final String getGroup() {
        return this.group;
    }

    public final void setGroup(String str) {
        this.group = str;
    }

    public final String getPress_time() {
        return this.press_time;
    }

    public final void setPress_time(String str) {
        this.press_time = str;
    }

    public final String getPressure() {
        return this.pressure;
    }

    public final void setPressure(String str) {
        this.pressure = str;
    }

    public final String getObscured() {
        return this.obscured;
    }

    public final void setObscured(String str) {
        this.obscured = str;
    }

    public final String getAccumulated_pressure() {
        return this.accumulated_pressure;
    }

    /**
     * TouchRecorder calls this on the final event of a gesture with the summed pressure written as
     * a decimal string.
     */
    public final void setAccumulated_pressure(String str) {
        this.accumulated_pressure = str;
    }

    public final String getHorizontal_distance() {
        return this.horizontal_distance;
    }

    public final void setHorizontal_distance(String str) {
        this.horizontal_distance = str;
    }

    public final String getVertical_distance() {
        return this.vertical_distance;
    }

    public final void setVertical_distance(String str) {
        this.vertical_distance = str;
    }

    public final String getTouch_major_distance() {
        return this.touch_major_distance;
    }

    public final void setTouch_major_distance(String str) {
        this.touch_major_distance = str;
    }

    public final String getAccumulated_touch_major_distance() {
        return this.accumulated_touch_major_distance;
    }

    /**
     * Set by TouchRecorder on the final event to the sum over the gesture, such as 12 + 30 + 8
     * giving "50".
     */
    public final void setAccumulated_touch_major_distance(String str) {
        this.accumulated_touch_major_distance = str;
    }

    public final String getTouch_minor_distance() {
        return this.touch_minor_distance;
    }

    public final void setTouch_minor_distance(String str) {
        this.touch_minor_distance = str;
    }

    public final String getAccumulated_touch_minor_distance() {
        return this.accumulated_touch_minor_distance;
    }

    public final void setAccumulated_touch_minor_distance(String str) {
        this.accumulated_touch_minor_distance = str;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    public final String getTool_type() {
        return this.tool_type;
    }

    public final void setTool_type(String str) {
        this.tool_type = str;
    }

    public final String getDevice_id() {
        return this.device_id;
    }

    public final void setDevice_id(String str) {
        this.device_id = str;
    }

    public final String getIn_active_area() {
        return this.in_active_area;
    }

    public final void setIn_active_area(String str) {
        this.in_active_area = str;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String str) {
        this.action = str;
    }

    public final String getM_is_ok() {
        return this.m_is_ok;
    }

    public final void setM_is_ok(String str) {
        this.m_is_ok = str;
    }

    public final int getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(int i) {
        this.keyword = i;
    }

    /**
     * Appends the fields in a fixed order, each preceded by a decoded string, with one more
     * appended at the end; a null field appears as the text null, and in_active_area and m_is_ok
     * are not included.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.horizontal_distance);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.vertical_distance);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.press_time);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.pressure);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.touch_major_distance);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.obscured);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.accumulated_pressure);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.accumulated_touch_major_distance);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.source);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.tool_type);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.device_id);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.touch_minor_distance);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.accumulated_touch_minor_distance);
        stringBuilder.append(StringDecoder.decode(""));
        // keyword appears here even though both serializers skip it.
        stringBuilder.append(this.keyword);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.group);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(this.action);
        stringBuilder.append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }
}
