package app.tracking;

/** Kind of a native ad's creative part that a placement rule may allow (BaseLoader maps the variant names onto it). */
public enum Category {
    CTA,
    MV,
    TT,
    DCRT,
    IC
}
