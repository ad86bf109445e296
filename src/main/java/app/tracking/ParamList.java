package app.tracking;

import java.util.List;

/**
 * A list of VAST parameters (tracking events, ad parameters, scripts).
 */
public class ParamList {
    public List<KeyValue2> params;
}
