package app.tracking;

public class AdInfo3 {
    public LabeledText action;
    public ParamList style;
    public FooterHolder source;
    public TextValue extras;
    public String url;
    public TextHolder3 size;
    public AdLink meta;
    public int width;
    public int height;
}
