package app.tracking;

import java.util.List;

public class SamplingConfig {
    @JsonKey("sampling_ratio")
    public List<SamplingRule> rules;

    public class SamplingRule {
        @JsonKey("type")
        public String ruleType;
        @JsonKey("ratio")
        public float ratio;
    }
}
