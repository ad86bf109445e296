/*
 * Gson model: the JSON array under sampling_ratio becomes rules, each a type string with a float
 * ratio.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SamplingConfig {
    @SerializedName("sampling_ratio")
    public List<SamplingRule> rules;

    public class SamplingRule {
        @SerializedName("type")
        public String ruleType;
        @SerializedName("ratio")
        public float ratio;
    }
}
